/*
 * Draws a window construction icon as a portrait rectangle at the top-left gap offset, split by a
 * horizontal divider at its vertical centre, with one double-headed vertical arrow in each half.
 * The constructor builds all three decorations, and every getDecorations call wraps them in a new
 * composite using the two-argument DecoratedShape constructor.
 */
package com.daltelin.utils.windows3d.designer.ui.visuals.construction_icons.window;

import com.daltelin.utils.windows3d.designer.ui.components.DecoratedShape;
import com.daltelin.utils.windows3d.designer.ui.components.DecoratedShapeComposite;
import com.daltelin.utils.windows3d.designer.ui.visuals.construction_icons.AbstractConstructionIcon;

import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

public class DoubleHungWindowConstructionIcon extends AbstractConstructionIcon
{

	private final Rectangle2D	bounds;
	private final Shape		divider;
	private final Shape		arrow;
	private final Shape		arrow2;

	public DoubleHungWindowConstructionIcon(int p_width, int p_height) {
		super(p_width, p_height);
		Path2D l_path = new Path2D.Double();

		final int l_height = this.height - (2 * this.gap);
		final int l_width = (l_height * 3) / 4;
		this.bounds = new Rectangle2D.Double(this.gap, this.gap, l_width, l_height);

		// Window divider (horizontal line)
		//
		this.divider = new Line2D.Double(
			this.bounds.getMinX(),
			this.bounds.getCenterY(),
			this.bounds.getMaxX(),
			this.bounds.getCenterY());

		// vertical bars
		int l_h8 = l_height / 8;

		// Arrow sizes come from an eighth of the rectangle height, and each head reaches half of
		// that to either side. Example: height 32 and gap 2 give a 21 by 28 rectangle, centre x
		// 12.5 truncated to 12, centre y 16 and an eighth of 3, so this lower arrow runs from y 19
		// to 25 with heads 1 unit wide.
		int l_x0 = (int) this.bounds.getCenterX();
		int l_y0 = (int) this.bounds.getCenterY() + l_h8;
		int l_y1 = l_y0 + (l_h8 * 2);

		// a "^" at top
		l_path.moveTo(l_x0 - (l_h8 / 2), l_y0 + (l_h8 / 2));
		l_path.lineTo(l_x0, l_y0);
		l_path.lineTo(l_x0 + (l_h8 / 2), l_y0 + (l_h8 / 2));

		l_path.moveTo(l_x0, l_y0);
		l_path.lineTo(l_x0, l_y1); // vertical: |

		// a "v" at bottom
		l_path.moveTo(l_x0 - (l_h8 / 2), l_y1 - (l_h8 / 2));
		l_path.lineTo(l_x0, l_y1);
		l_path.lineTo(l_x0 + (l_h8 / 2), l_y1 - (l_h8 / 2));
		this.arrow = l_path;

		l_path = new Path2D.Double();

		// Moving both ends up by four eighths places the same arrow in the upper half; in the
		// example it runs from y 7 to 13, mirroring the lower arrow about the divider.
		l_y0 = l_y0 - (l_h8 * 4);
		l_y1 = l_y1 - (l_h8 * 4);

		// a "^" at top
		l_path.moveTo(l_x0 - (l_h8 / 2), l_y0 + (l_h8 / 2));
		l_path.lineTo(l_x0, l_y0);
		l_path.lineTo(l_x0 + (l_h8 / 2), l_y0 + (l_h8 / 2));

		l_path.moveTo(l_x0, l_y0);
		l_path.lineTo(l_x0, l_y1); // vertical: |

		// a "v" at bottom
		l_path.moveTo(l_x0 - (l_h8 / 2), l_y1 - (l_h8 / 2));
		l_path.lineTo(l_x0, l_y1);
		l_path.lineTo(l_x0 + (l_h8 / 2), l_y1 - (l_h8 / 2));
		this.arrow2 = l_path;
	}

	@Override
	protected Shape getOutline() {
		return (this.bounds);
	}

	@Override
	protected DecoratedShapeComposite getDecorations() {

		final DecoratedShapeComposite l_composite = new DecoratedShapeComposite();
		l_composite.add(new DecoratedShape(this.divider, this.outlineColor));
		l_composite.add(new DecoratedShape(this.arrow2, this.outlineColor));
		l_composite.add(new DecoratedShape(this.arrow, this.outlineColor));
		return (l_composite);
	}

}
