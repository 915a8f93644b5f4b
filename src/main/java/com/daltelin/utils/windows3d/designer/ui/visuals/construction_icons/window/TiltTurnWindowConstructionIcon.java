/*
 * Draws a window construction icon as a portrait rectangle, three quarters as wide as it is tall,
 * crossed by two dashed open paths: a V pointing to the middle of the left edge and an inverted V
 * with its apex at the top centre. The first path uses the longer dash stroke and the second uses
 * the shorter one.
 */
package com.daltelin.utils.windows3d.designer.ui.visuals.construction_icons.window;

import com.daltelin.utils.windows3d.designer.ui.components.DecoratedShape;
import com.daltelin.utils.windows3d.designer.ui.components.DecoratedShapeComposite;
import com.daltelin.utils.windows3d.designer.ui.visuals.construction_icons.AbstractConstructionIcon;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

public class TiltTurnWindowConstructionIcon extends AbstractConstructionIcon
{

	private final Rectangle2D	bounds;
	private final Shape		zigzag;
	private final Shape		zigzag2;

	public TiltTurnWindowConstructionIcon(final int p_width, final int p_height) {
		super(p_width, p_height);
		Path2D l_path = new Path2D.Double();
		// zig zag lines
		final int l_height = this.height - (2 * this.gap);
		// Example: width and height 32 with gap 2 give a 21 by 28 rectangle whose left edge is at
		// 2 + 11 / 2 = 7; the first path runs through (28, 30), (7, 16) and (28, 2), and the
		// second through (7, 30), (17.5, 2) and (28, 30).
		final int l_width = (l_height * 3) / 4;
		this.bounds = new Rectangle2D.Double(this.gap + (p_width - l_width)/2, this.gap, l_width, l_height);
        l_path.moveTo(bounds.getMaxX(), bounds.getMaxY());
        l_path.lineTo(bounds.getMinX(), bounds.getCenterY());
        l_path.lineTo(bounds.getMaxX(), bounds.getMinY());
        zigzag = l_path;

        l_path = new Path2D.Double();
		// zig zag lines
        l_path.moveTo(bounds.getMinX(), bounds.getMaxY());
        l_path.lineTo(bounds.getCenterX(), bounds.getMinY());
        l_path.lineTo(bounds.getMaxX(), bounds.getMaxY());
        zigzag2 = l_path;
	}

	@Override
	protected Shape getOutline() {
		return (this.bounds);
	}

	@Override
	protected DecoratedShapeComposite getDecorations() {
		final DecoratedShapeComposite l_composite = new DecoratedShapeComposite();
		l_composite.add(new DecoratedShape(zigzag, this.outlineColor, null, this.dashedStroke));
		// Because the inverted V is added second, it is painted over the first path where the two
		// cross.
		l_composite.add(new DecoratedShape(zigzag2, this.outlineColor, null, this.dashedStroke2));
		return (l_composite);
	}

}
