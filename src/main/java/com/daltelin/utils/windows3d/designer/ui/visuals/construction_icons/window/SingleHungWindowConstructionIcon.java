/*
 * Draws a window construction icon as a portrait rectangle at the top-left gap offset, three
 * quarters as wide as it is tall, split by a horizontal divider at its centre, with one
 * double-headed vertical arrow in the lower half. The divider and arrow are built once in the
 * constructor and wrapped in a new composite on each getDecorations call.
 */
package com.daltelin.utils.windows3d.designer.ui.visuals.construction_icons.window;

import com.daltelin.utils.windows3d.designer.ui.components.DecoratedShape;
import com.daltelin.utils.windows3d.designer.ui.components.DecoratedShapeComposite;
import com.daltelin.utils.windows3d.designer.ui.visuals.construction_icons.AbstractConstructionIcon;

import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

public class SingleHungWindowConstructionIcon extends AbstractConstructionIcon
{

	private final Rectangle2D	bounds;

	private final Shape		divider;
	private final Shape		arrow;

	public SingleHungWindowConstructionIcon(int p_width, int p_height) {
		super(p_width, p_height);
		final Path2D l_path = new Path2D.Double();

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

		// one of the arrows (up or down)
		final int l_h8 = l_height / 8;
		// The arrow starts one eighth of the height below the centre and is two eighths long.
		// Example: height 32 and gap 2 give a 21 by 28 rectangle, an eighth of 3 and a centre of
		// (12, 16) after truncation, so the arrow spans y 19 to 25 with heads reaching 1 unit to
		// each side.
		final int l_x0 = (int) this.bounds.getCenterX();
		final int l_y0 = (int) this.bounds.getCenterY() + l_h8;
		final int l_y1 = l_y0 + (l_h8 * 2);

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
	}

	@Override
	protected Shape getOutline() {
		return (this.bounds);
	}

	@Override
	protected DecoratedShapeComposite getDecorations() {

		final DecoratedShapeComposite l_composite = new DecoratedShapeComposite();
		l_composite.add(new DecoratedShape(this.divider, this.outlineColor));
		l_composite.add(new DecoratedShape(this.arrow, this.outlineColor));
		return (l_composite);
	}

}
