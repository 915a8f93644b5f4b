/*
 * Draws a window construction icon as a plain square whose side is the icon width minus both gaps,
 * placed at the gap offset; the height argument only sets the reported icon height.
 */
package com.daltelin.utils.windows3d.designer.ui.visuals.construction_icons.window;

import com.daltelin.utils.windows3d.designer.ui.components.DecoratedShapeComposite;
import com.daltelin.utils.windows3d.designer.ui.visuals.construction_icons.AbstractConstructionIcon;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

public class PictureWindowConstructionIcon extends AbstractConstructionIcon
{

	private final Rectangle2D	bounds;

	public PictureWindowConstructionIcon(int p_width, int p_height) {
		super(p_width, p_height);
		final int l_width = this.width - (2 * this.gap);
		final int l_height = l_width;
		this.bounds = new Rectangle2D.Double(this.gap, this.gap, l_width, l_height);
	}

	@Override
	protected Shape getOutline() {
		return (this.bounds);
	}

	@Override
	protected DecoratedShapeComposite getDecorations() {
		// A null composite makes the inherited paintIcon skip decorations, so only the filled and
		// outlined square is drawn.
		final DecoratedShapeComposite l_composite = null;
		return (l_composite);
	}

}
