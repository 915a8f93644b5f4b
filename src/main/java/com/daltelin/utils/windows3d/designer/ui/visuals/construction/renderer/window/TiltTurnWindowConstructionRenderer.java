/*
 * Draws the tilt-turn symbol as two dashed Vs. The first is the side-opening V whose direction
 * follows the construction's reversed flag. The second has its apex at the top centre and its legs
 * on the bottom corners, and uses the finer dash so the two can be told apart.
 */
package com.daltelin.utils.windows3d.designer.ui.visuals.construction.renderer.window;

import com.daltelin.utils.windows3d.designer.ui.components.DecoratedShape;
import com.daltelin.utils.windows3d.designer.ui.components.DecoratedShapeComposite;
import com.daltelin.utils.windows3d.designer.ui.visuals.construction.renderer.AbstractConstructionRenderer;
import com.daltelin.utils.windows3d.doorwindow_model.common.FramedUnitConstruction;
import com.daltelin.utils.windows3d.model3d.construction.Construction;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

public class TiltTurnWindowConstructionRenderer extends AbstractConstructionRenderer {
	
	@Override
	protected DecoratedShapeComposite createDrawing(Construction construction, Rectangle2D bounds) {
		DecoratedShapeComposite l_composite = new DecoratedShapeComposite();

		// The construction must be a FramedUnitConstruction, or this cast throws
		// ClassCastException.
		boolean l_reverse = ((FramedUnitConstruction)construction).isReversed();
		
		Path2D l_path = new Path2D.Double();
		
		// Not reversed, the apex is at the left-middle edge; reversed, it moves to the
		// right-middle edge, with the legs at the opposite corners.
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
		Shape zigzag = l_path;
		
		// Zigzag decorator
		l_path = new Path2D.Double();
		// Bounds (0,0,40,40) give (0,40), (20,0), (40,40).
		l_path.moveTo(bounds.getMinX(), bounds.getMaxY());
		l_path.lineTo(bounds.getCenterX(), bounds.getMinY());
		l_path.lineTo(bounds.getMaxX(), bounds.getMaxY());
		Shape zigzag2 = l_path;

		// The side V uses the 4-unit dash and the top V the 2-unit dash, drawn in that order.
		l_composite.add(new DecoratedShape(zigzag, outlineColor, null, dashedStroke));
		l_composite.add(new DecoratedShape(zigzag2, outlineColor, null, dashedStroke2));

		return l_composite;
	}
}
