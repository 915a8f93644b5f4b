/*
 * Draws the double-hung symbol: a horizontal divider across the middle of the bounds, with one
 * vertical double-headed arrow centred in each half. Every size is derived from an eighth of the
 * height, and all three shapes use the plain stroke.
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

public class DoubleHungWindowConstructionRenderer extends AbstractConstructionRenderer {
	
	@Override
	protected DecoratedShapeComposite createDrawing(Construction construction, Rectangle2D bounds) {
		DecoratedShapeComposite l_composite = new DecoratedShapeComposite();
		
		Path2D l_path = new Path2D.Double();
		
		Shape divider = new Line2D.Double(bounds.getMinX(), bounds.getCenterY(), bounds.getMaxX(), bounds.getCenterY());
		
		// Height 80 gives l_h8 = 10. The lower arrow then runs from centreY+10 to centreY+30, with
		// heads 5 wide on each side. A height below 8 gives 0, and the arrows collapse to a point.
		int l_h8 = (int)(bounds.getHeight() / 8d);
		int l_x0 = (int)bounds.getCenterX();
		int l_y0 = (int)bounds.getCenterY() + l_h8;
		int l_y1 = l_y0 + l_h8 * 2;
		// The wings sit below l_y0, so this head points up; the head at l_y1 has its wings above,
		// so it points down.
		l_path.moveTo(l_x0 - l_h8 / 2, l_y0 + l_h8 / 2);
		l_path.lineTo(l_x0, l_y0);
		l_path.lineTo(l_x0 + l_h8 / 2, l_y0 + l_h8 / 2);
		l_path.moveTo(l_x0, l_y0);
		l_path.lineTo(l_x0, l_y1);
		l_path.moveTo(l_x0 - l_h8 / 2, l_y1 - l_h8 / 2);
		l_path.lineTo(l_x0, l_y1);
		l_path.lineTo(l_x0 + l_h8 / 2, l_y1 - l_h8 / 2);
		Shape arrow = l_path;
		
		l_path = new Path2D.Double();
		// Moving both ends up by four eighths mirrors the arrow about the divider: with l_h8 = 10
		// it spans centreY-30 to centreY-10.
		l_y0 -= l_h8 * 4;
		l_y1 -= l_h8 * 4;
		l_path.moveTo(l_x0 - l_h8 / 2, l_y0 + l_h8 / 2);
		l_path.lineTo(l_x0, l_y0);
		l_path.lineTo(l_x0 + l_h8 / 2, l_y0 + l_h8 / 2);
		l_path.moveTo(l_x0, l_y0);
		l_path.lineTo(l_x0, l_y1);
		l_path.moveTo(l_x0 - l_h8 / 2, l_y1 - l_h8 / 2);
		l_path.lineTo(l_x0, l_y1);
		l_path.lineTo(l_x0 + l_h8 / 2, l_y1 - l_h8 / 2);
		Shape arrow2 = l_path;
		
		// Shapes are added in the order divider, upper arrow, lower arrow.
		l_composite.add(new DecoratedShape(divider, outlineColor, null, defaultStroke));
		l_composite.add(new DecoratedShape(arrow2, outlineColor, null, defaultStroke));
		l_composite.add(new DecoratedShape(arrow, outlineColor, null, defaultStroke));
		
		return l_composite;
	}
}
