/*
 * Draws the awning symbol as a dashed inverted V. The apex is at the top centre of the bounds and
 * the legs end at the two bottom corners. The construction is not read and nothing is filled.
 */
package com.daltelin.utils.windows3d.designer.ui.visuals.construction.renderer.window;

import com.daltelin.utils.windows3d.designer.ui.components.DecoratedShape;
import com.daltelin.utils.windows3d.designer.ui.components.DecoratedShapeComposite;
import com.daltelin.utils.windows3d.designer.ui.visuals.construction.renderer.AbstractConstructionRenderer;
import com.daltelin.utils.windows3d.model3d.construction.Construction;

import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

public class AwningWindowConstructionRenderer extends AbstractConstructionRenderer {
	
	@Override
	protected DecoratedShapeComposite createDrawing(Construction construction, Rectangle2D bounds) {
		DecoratedShapeComposite l_composite = new DecoratedShapeComposite();
		Path2D l_path = new Path2D.Double();
		
		// Java2D y grows downward, so minY is the top. Bounds (0,0,40,40) give (0,40), (20,0),
		// (40,40).
		l_path.moveTo(bounds.getMinX(), bounds.getMaxY());
		l_path.lineTo(bounds.getCenterX(), bounds.getMinY());
		l_path.lineTo(bounds.getMaxX(), bounds.getMaxY());
		l_composite.add(new DecoratedShape(l_path, outlineColor, null, dashedStroke));
		
		return l_composite;
	}
}
