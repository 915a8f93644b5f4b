/*
 * Draws a window construction icon as a landscape rectangle, three quarters as tall as it is wide
 * and centred vertically, with a dashed V running from the top corners down to the bottom centre.
 * The constructor builds both shapes once, and the inherited paintIcon fills, outlines and then
 * decorates.
 */
package com.daltelin.utils.windows3d.designer.ui.visuals.construction_icons.window;

import com.daltelin.utils.windows3d.designer.ui.components.DecoratedShape;
import com.daltelin.utils.windows3d.designer.ui.components.DecoratedShapeComposite;
import com.daltelin.utils.windows3d.designer.ui.visuals.construction_icons.AbstractConstructionIcon;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

public class HopperWindowConstructionIcon extends AbstractConstructionIcon
{

	private final Rectangle2D	bounds;
	private final Shape		zigzag;

	public HopperWindowConstructionIcon(int p_width, int p_height) {
		super(p_width, p_height);
		final Path2D l_path = new Path2D.Double();
		// zig zag lines
		final int l_width = this.width - (2 * this.gap);
		// Example: width and height 32 with gap 2 give a 28 by 21 rectangle at y 7, so the V
		// passes through (2, 7), (16, 28) and (30, 7).
		final int l_height = (l_width * 3) / 4;
		this.bounds = new Rectangle2D.Double(this.gap, this.gap + (height - l_height)/2, l_width, l_height);
        l_path.moveTo(bounds.getMinX(), bounds.getMinY());
        l_path.lineTo(bounds.getCenterX(), bounds.getMaxY());
        l_path.lineTo(bounds.getMaxX(), bounds.getMinY());
        zigzag = l_path;
	}

	@Override
	protected Shape getOutline() {
		final Shape l_shape = this.bounds;
		return (l_shape);
	}

	@Override
	protected DecoratedShapeComposite getDecorations() {
		final DecoratedShapeComposite l_composite = new DecoratedShapeComposite();
		l_composite.add(new DecoratedShape(zigzag, this.outlineColor, null, this.dashedStroke));
		return (l_composite);
	}

}
