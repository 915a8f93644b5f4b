/*
 * Draws a window construction icon as a landscape rectangle, three quarters as tall as it is wide
 * and centred vertically, crossed by a dashed inverted V whose apex sits at the top centre. The
 * constructor builds both shapes once, and the inherited paintIcon fills and outlines the
 * rectangle before drawing the V.
 */
package com.daltelin.utils.windows3d.designer.ui.visuals.construction_icons.window;

import com.daltelin.utils.windows3d.designer.ui.components.DecoratedShape;
import com.daltelin.utils.windows3d.designer.ui.components.DecoratedShapeComposite;
import com.daltelin.utils.windows3d.designer.ui.visuals.construction_icons.AbstractConstructionIcon;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

public class AwningWindowConstructionIcon extends AbstractConstructionIcon
{

	private final Rectangle2D	bounds;
	private final Shape		zigzag;

	public AwningWindowConstructionIcon(int p_width, int p_height) {
		super(p_width, p_height);
		final Path2D l_path = new Path2D.Double();
		// zig zag lines
		final int l_width = this.width - (2 * this.gap);
		// Example: width and height 32 with gap 2 give a width of 28, a height of 84 / 4 = 21 and
		// a top edge at 2 + 11 / 2 = 7.
		final int l_height = (l_width * 3) / 4;
		this.bounds = new Rectangle2D.Double(this.gap, this.gap + (height - l_height)/2, l_width, l_height);
        l_path.moveTo(bounds.getMinX(), bounds.getMaxY());
        l_path.lineTo(bounds.getCenterX(), bounds.getMinY());
        l_path.lineTo(bounds.getMaxX(), bounds.getMaxY());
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
