/*
 * Base for renderers that draw a small symbol for a window construction as a Swing icon. A
 * subclass builds a composite of stroked shapes laid out inside the given bounds in createDrawing,
 * using the outline colour and strokes held here. createIcon wraps that composite in an Icon whose
 * size comes from the bounds, and hands painting to the composite.
 */
package com.daltelin.utils.windows3d.designer.ui.visuals.construction.renderer;

import com.daltelin.utils.windows3d.designer.ui.components.DecoratedShapeComposite;
import com.daltelin.utils.windows3d.designer.ui.visuals.AbstractIconBackgroundFactory;
import com.daltelin.utils.windows3d.model3d.construction.Construction;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import javax.swing.Icon;

public abstract class AbstractConstructionRenderer {

	private static final Color DEFAULT_OUTLINE_COLOR = Color.black;
	/**
	 * A single-entry dash array means dashes and gaps of equal length: 4 units on, 4 off, with
	 * miter limit 8.
	 */
	private static final Stroke DEFAULT_DASHED_STROKE = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 8, new float[]{4}, 0);
	/**
	 * Finer dash of 2 on and 2 off, so a second dashed shape can be told apart from the first.
	 */
	private static final Stroke DEFAULT_DASHED_STROKE_MINI = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 4, new float[]{2}, 0);
	private static final Stroke DEFAULT_STROKE = new BasicStroke();
	
	protected final Paint background;
	protected Color outlineColor = DEFAULT_OUTLINE_COLOR;
	protected Stroke dashedStroke = DEFAULT_DASHED_STROKE;
	protected Stroke dashedStroke2 = DEFAULT_DASHED_STROKE_MINI;
	protected Stroke defaultStroke = DEFAULT_STROKE;
	
	/**
	 * Returns a new shape shifted by (x, y); the shape passed in is left as it was.
	 */
	protected Shape translate(Shape s, int x, int y) {
		return AffineTransform.getTranslateInstance(x, y).createTransformedShape(s);
	}
	
	protected AbstractConstructionRenderer() {
		// Each renderer gets its own background paint from the factory singleton when it is
		// constructed.
		background = AbstractIconBackgroundFactory.getInstance().createPaint();
	}
	
	/**
	 * Shapes should use the coordinates of bounds, since the icon built from them takes its size
	 * from bounds.
	 */
	protected abstract DecoratedShapeComposite createDrawing(Construction construction, Rectangle2D bounds);
	
	public Icon createIcon(Construction construction, Rectangle2D bounds) {
		return new IconRenderer(bounds, createDrawing(construction, bounds));
	}
	
	private static class IconRenderer implements Icon {
	
		private final int width;
		private final int height;
		private final DecoratedShapeComposite decor;
		
		IconRenderer(Rectangle2D bounds, DecoratedShapeComposite decor) {
			// Sizes are truncated: a width of 31.7 gives an icon 31 pixels wide.
			width = (int)bounds.getWidth();
			height = (int)bounds.getHeight();
			this.decor = decor;
		}
		
		public int getIconWidth() {
			return width;
		}
	
		public int getIconHeight() {
			return height;
		}
	
		public void paintIcon(Component c, Graphics g, int x, int y) {
			decor.render(c, g, x, y);
		}
		
	}

}
