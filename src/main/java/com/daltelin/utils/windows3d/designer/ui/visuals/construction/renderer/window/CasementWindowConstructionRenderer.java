/*
 * Draws the casement symbol as a dashed V lying on its side. The construction's reversed flag
 * picks the side: by default the apex is at the left-middle edge and the legs run to the
 * right-hand corners, and when reversed this is mirrored.
 */
package com.daltelin.utils.windows3d.designer.ui.visuals.construction.renderer.window;

import com.daltelin.utils.windows3d.designer.ui.components.DecoratedShape;
import com.daltelin.utils.windows3d.designer.ui.components.DecoratedShapeComposite;
import com.daltelin.utils.windows3d.designer.ui.visuals.construction.renderer.AbstractConstructionRenderer;
import com.daltelin.utils.windows3d.doorwindow_model.common.FramedUnitConstruction;
import com.daltelin.utils.windows3d.model3d.construction.Construction;

import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

// Casement Window
public class CasementWindowConstructionRenderer extends AbstractConstructionRenderer {
	
	@Override
	protected DecoratedShapeComposite createDrawing(Construction construction, Rectangle2D bounds) {
		DecoratedShapeComposite l_composite = new DecoratedShapeComposite();
		
		// The construction must be a FramedUnitConstruction, or this cast throws
		// ClassCastException.
		boolean l_reverse = ((FramedUnitConstruction)construction).isReversed();

		Path2D l_path = new Path2D.Double();
		
		// Bounds (0,0,40,40), not reversed: (40,40), (0,20), (40,0). Reversed: (0,40), (40,20),
		// (0,0).
		if (!l_reverse) {
			l_path.moveTo(bounds.getMaxX(), bounds.getMaxY());
			l_path.lineTo(bounds.getMinX(), bounds.getCenterY());
			l_path.lineTo(bounds.getMaxX(), bounds.getMinY());
		}
		else {
			l_path.moveTo(bounds.getMinX(), bounds.getMaxY());
			l_path.lineTo(bounds.getMaxX(), bounds.getCenterY());
			l_path.lineTo(bounds.getMinX(), bounds.getMinY());
		}
	
		l_composite.add(new DecoratedShape(l_path, outlineColor, null, dashedStroke));
		
		return l_composite;
	}
}
