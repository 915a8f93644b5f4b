/*
 * Draws the single-hung symbol: a horizontal divider through the middle of the bounds, plus one
 * vertical double-headed arrow in the lower half only. Its sizes come from an eighth of the
 * height, and both shapes use the plain stroke.
 */
package com.daltelin.utils.windows3d.designer.ui.visuals.construction.renderer.window;

import com.daltelin.utils.windows3d.designer.ui.components.DecoratedShape;
import com.daltelin.utils.windows3d.designer.ui.components.DecoratedShapeComposite;
import com.daltelin.utils.windows3d.designer.ui.visuals.construction.renderer.AbstractConstructionRenderer;
import com.daltelin.utils.windows3d.model3d.construction.Construction;

import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

public class SingleHungWindowConstructionRenderer extends AbstractConstructionRenderer {
	
	@Override
	protected DecoratedShapeComposite createDrawing(Construction construction, Rectangle2D bounds) {
		DecoratedShapeComposite l_composite = new DecoratedShapeComposite();
		Path2D l_path = new Path2D.Double();
		
		Shape l_divider = new Line2D.Double(bounds.getMinX(), bounds.getCenterY(), bounds.getMaxX(), bounds.getCenterY());
		
		// Height 80 and centre (40,40) give l_h8 = 10, so the arrow runs from (40,50) to (40,70)
		// with 5-unit wings. Heights under 8 give 0, and the arrow shrinks to a point.
		int l_h8 = (int)(bounds.getHeight() / 8d);
		int l_x0 = (int)bounds.getCenterX();
		int l_y0 = (int)bounds.getCenterY() + l_h8;
		int l_y1 = l_y0 + l_h8 * 2;
		// The wings below l_y0 make an upward head; the wings above l_y1 further down make a
		// downward head.
		l_path.moveTo(l_x0 - l_h8 / 2, l_y0 + l_h8 / 2);
		l_path.lineTo(l_x0, l_y0);
		l_path.lineTo(l_x0 + l_h8 / 2, l_y0 + l_h8 / 2);
		l_path.moveTo(l_x0, l_y0);
		l_path.lineTo(l_x0, l_y1);
		l_path.moveTo(l_x0 - l_h8 / 2, l_y1 - l_h8 / 2);
		l_path.lineTo(l_x0, l_y1);
		l_path.lineTo(l_x0 + l_h8 / 2, l_y1 - l_h8 / 2);
		Shape l_arrow = l_path;
		
		l_composite.add(new DecoratedShape(l_divider, outlineColor, null, defaultStroke));
		l_composite.add(new DecoratedShape(l_arrow, outlineColor, null, defaultStroke));
		
		return l_composite;
	}
}
