/*
 * Draws a window construction icon as a square at the gap offset, sized from the width alone,
 * split by a vertical divider at its centre, with one double-headed horizontal arrow in the left
 * half. The shapes are built once in the constructor, and getDecorations wraps them in a new
 * composite each time it is called.
 */
package com.daltelin.utils.windows3d.designer.ui.visuals.construction_icons.window;

import com.daltelin.utils.windows3d.designer.ui.components.DecoratedShape;
import com.daltelin.utils.windows3d.designer.ui.components.DecoratedShapeComposite;
import com.daltelin.utils.windows3d.designer.ui.visuals.construction_icons.AbstractConstructionIcon;

import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

public class SlidingWindowConstructionIcon extends AbstractConstructionIcon
{

	private final Rectangle2D	bounds;
	private final Shape		divider;
	private final Shape		arrow;

	public SlidingWindowConstructionIcon(final int p_width, final int p_height) {
		super(p_width, p_height);
		final Path2D l_path = new Path2D.Double();

		final int l_width = p_width - (2 * this.gap);
		final int l_height = l_width;

		this.bounds = new Rectangle2D.Double(this.gap, this.gap, l_width, l_height);

		// Window divider (line)
		this.divider = new Line2D.Double(
			this.bounds.getCenterX(),
			this.bounds.getMinY(),
			this.bounds.getCenterX(),
			this.bounds.getMaxY());

		// one of the arrows (left or right)
		final int l_w8 = l_width / 8;
		// The arrow starts one eighth of the square's width in from its left edge and is two
		// eighths long. Example: width 32 and gap 2 give a 28 square and an eighth of 3, so the
		// arrow runs from x 5 to 11 at y 16, left of the divider at x 16, with heads 1 unit deep.
		final int l_x0 = this.gap + l_w8;
		final int l_x1 = l_x0 + (l_w8 * 2);
		final int l_y0 = (int) this.bounds.getCenterY();

		// a "<" at left
		l_path.moveTo(l_x0 + (l_w8 / 2), l_y0 + (l_w8 / 2));
		l_path.lineTo(l_x0, l_y0);
		l_path.lineTo(l_x0 + (l_w8 / 2), l_y0 - (l_w8 / 2));

		l_path.moveTo(l_x0, l_y0);
		l_path.lineTo(l_x1, l_y0); // horizontal: -

		// a ">" at the right
		l_path.moveTo(l_x1 - (l_w8 / 2), l_y0 + (l_w8 / 2));
		l_path.lineTo(l_x1, l_y0);
		l_path.lineTo(l_x1 - (l_w8 / 2), l_y0 - (l_w8 / 2));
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
