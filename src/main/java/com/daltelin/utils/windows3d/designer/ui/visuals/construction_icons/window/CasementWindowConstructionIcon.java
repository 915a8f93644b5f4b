/*
 * Draws a window construction icon as a portrait rectangle, three quarters as wide as it is tall,
 * with a dashed open V whose point touches the middle of the left edge and whose ends reach the
 * right corners. Both shapes are built once in the constructor and painted by the inherited
 * paintIcon.
 */
package com.daltelin.utils.windows3d.designer.ui.visuals.construction_icons.window;

import com.daltelin.utils.windows3d.designer.ui.components.DecoratedShape;
import com.daltelin.utils.windows3d.designer.ui.components.DecoratedShapeComposite;
import com.daltelin.utils.windows3d.designer.ui.visuals.construction_icons.AbstractConstructionIcon;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

public class CasementWindowConstructionIcon extends AbstractConstructionIcon
{

	private final Rectangle2D	bounds;
	private final Shape		zigzag;

	public CasementWindowConstructionIcon(int p_width, int p_height) {
		super(p_width, p_height);
		final Path2D l_path = new Path2D.Double();
		// zig zag lines
		final int l_height = this.height - (2 * this.gap);
		// Example: width and height 32 with gap 2 give a height of 28, a width of 84 / 4 = 21 and
		// a left edge at 2 + 11 / 2 = 7, so the rectangle spans x 7 to 28.
		final int l_width = (l_height * 3) / 4;
		this.bounds = new Rectangle2D.Double(this.gap + (width - l_width)/2, this.gap, l_width, l_height);
        l_path.moveTo(bounds.getMaxX(), bounds.getMaxY());
        l_path.lineTo(bounds.getMinX(), bounds.getCenterY());
        l_path.lineTo(bounds.getMaxX(), bounds.getMinY());
        zigzag = l_path;
	}

	@Override
	protected Shape getOutline() {
		return (bounds);
	}

	@Override
	protected DecoratedShapeComposite getDecorations() {
		final DecoratedShapeComposite l_composite = new DecoratedShapeComposite();
		l_composite.add(new DecoratedShape(zigzag, this.outlineColor, null, this.dashedStroke));
		return (l_composite);
	}

}
