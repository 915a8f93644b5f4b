/*
 * Draws the hopper symbol as a dashed V. The apex is at the bottom centre of the bounds and the
 * legs end at the two top corners. The construction is not read.
 */
package com.daltelin.utils.windows3d.designer.ui.visuals.construction.renderer.window;

import com.daltelin.utils.windows3d.designer.ui.components.DecoratedShape;
import com.daltelin.utils.windows3d.designer.ui.components.DecoratedShapeComposite;
import com.daltelin.utils.windows3d.designer.ui.visuals.construction.renderer.AbstractConstructionRenderer;
import com.daltelin.utils.windows3d.model3d.construction.Construction;

import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

public class HopperWindowConstructionRenderer extends AbstractConstructionRenderer {
	
	@Override
	protected DecoratedShapeComposite createDrawing(Construction construction, Rectangle2D bounds) {
		DecoratedShapeComposite l_composite = new DecoratedShapeComposite();

		Path2D l_path = new Path2D.Double();
		
		// Bounds (0,0,40,40) give (0,0), (20,40), (40,0), because y grows downward.
		l_path.moveTo(bounds.getMinX(), bounds.getMinY());
		l_path.lineTo(bounds.getCenterX(), bounds.getMaxY());
		l_path.lineTo(bounds.getMaxX(), bounds.getMinY());

		l_composite.add(new DecoratedShape(l_path, outlineColor, null, dashedStroke));
		
		return l_composite;
	}
}
