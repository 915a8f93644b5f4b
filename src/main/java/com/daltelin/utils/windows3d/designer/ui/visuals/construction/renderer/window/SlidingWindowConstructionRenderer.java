/*
 * Draws the sliding-window symbol: a vertical divider through the centre of the bounds, and a
 * horizontal double-headed arrow in one half. The construction's reversed flag picks the half,
 * left by default and right when reversed. Sizes come from an eighth of the width.
 */
package com.daltelin.utils.windows3d.designer.ui.visuals.construction.renderer.window;

import com.daltelin.utils.windows3d.designer.ui.components.DecoratedShape;
import com.daltelin.utils.windows3d.designer.ui.components.DecoratedShapeComposite;
import com.daltelin.utils.windows3d.designer.ui.visuals.construction.renderer.AbstractConstructionRenderer;
import com.daltelin.utils.windows3d.doorwindow_model.common.FramedUnitConstruction;
import com.daltelin.utils.windows3d.model3d.construction.Construction;

import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

public class SlidingWindowConstructionRenderer extends AbstractConstructionRenderer {
	
	@Override
	protected DecoratedShapeComposite createDrawing(Construction construction, Rectangle2D bounds) {
		DecoratedShapeComposite l_composite = new DecoratedShapeComposite();
		
		// The construction must be a FramedUnitConstruction, or this cast throws
		// ClassCastException.
		boolean l_reverse = ((FramedUnitConstruction)construction).isReversed();
		
		Path2D l_path = new Path2D.Double();
		
		Shape l_divider = new Line2D.Double(bounds.getCenterX(), bounds.getMinY(), bounds.getCenterX(), bounds.getMaxY());
		
		// Width 80 from x 0 gives l_w8 = 10. Not reversed, the arrow runs from x 10 to 30;
		// reversed, it runs from 50 to 70. Widths under 8 collapse it.
		int l_w8 = (int)(bounds.getWidth() / 8d);
		int l_x0 = (int)((!l_reverse ? bounds.getMinX() : bounds.getCenterX()) + l_w8);
		int l_x1 = l_x0 + l_w8 * 2;
		int l_y0 = (int)bounds.getCenterY();
		// The wings to the right of l_x0 make a left-pointing head; the wings to the left of l_x1
		// make a right-pointing head.
		l_path.moveTo(l_x0 + l_w8 / 2, l_y0 + l_w8 / 2);
		l_path.lineTo(l_x0, l_y0);
		l_path.lineTo(l_x0 + l_w8 / 2, l_y0 - l_w8 / 2);
		l_path.moveTo(l_x0, l_y0);
		l_path.lineTo(l_x1, l_y0);
		l_path.moveTo(l_x1 - l_w8 / 2, l_y0 + l_w8 / 2);
		l_path.lineTo(l_x1, l_y0);
		l_path.lineTo(l_x1 - l_w8 / 2, l_y0 - l_w8 / 2);
		Shape l_arrow = l_path;
		
		l_composite.add(new DecoratedShape(l_divider, outlineColor, null, defaultStroke));
		l_composite.add(new DecoratedShape(l_arrow, outlineColor, null, defaultStroke));
	
		return l_composite;
	}
}
