/*
 * Returns an empty composite, so a picture window's icon still takes its size from the bounds but
 * draws no symbol. The construction is ignored.
 */
package com.daltelin.utils.windows3d.designer.ui.visuals.construction.renderer.window;

import com.daltelin.utils.windows3d.designer.ui.components.DecoratedShapeComposite;
import com.daltelin.utils.windows3d.designer.ui.visuals.construction.renderer.AbstractConstructionRenderer;
import com.daltelin.utils.windows3d.model3d.construction.Construction;

import java.awt.geom.Rectangle2D;

// Picture Window
public class PictureWindowConstructionRenderer extends AbstractConstructionRenderer {
	
	@Override
	protected DecoratedShapeComposite createDrawing(Construction construction, Rectangle2D bounds) {
		DecoratedShapeComposite l_composite = new DecoratedShapeComposite();
		return l_composite;
	}
}
