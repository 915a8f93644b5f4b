package com.daltelin.utils.windows3d.designer.ui.visuals.construction_icons;

import com.daltelin.utils.windows3d.designer.ui.components.DecoratedShape;
import com.daltelin.utils.windows3d.designer.ui.components.DecoratedShapeComposite;
import com.daltelin.utils.windows3d.designer.ui.components.ShapeIconEx;
import com.daltelin.utils.windows3d.designer.ui.visuals.AbstractIconBackgroundFactory;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

import javax.swing.Icon;

/**
 * Base for fixed-size Swing icons. Subclasses supply an outline and optional decorations in
 * icon-local coordinates, with 0,0 at the icon's top left. paintIcon moves the outline to the
 * requested position.
 */
public abstract class AbstractConstructionIcon implements Icon
{
	private static final Color DEFAULT_OUTLINE_COLOR = Color.black;
	/**
	 * Dash of 4 pixels on and 4 off with miter limit 8. The mini stroke below uses 2 on and 2 off
	 * with limit 4.
	 */
	private static final Stroke DEFAULT_DASHED_STROKE = new BasicStroke(1F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 8F, new float[] { 4F }, 0F);
	private static final Stroke DEFAULT_DASHED_STROKE_MINI = new BasicStroke(1F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 4F, new float[] { 2F }, 0F);

	/**
	 * Inset in pixels between the icon edge and the outline that subclasses build from it.
	 */
	private static final int DEFAULT_GAP = 2;

	/** the width. */
	protected final int width;
	/** the height. */
	protected final int height;
	/** the gap. */
	protected int gap;
	/** the background. */
	protected final Paint background;
	/** the outline color. */
	protected Color outlineColor;
	/** the dashed stroke. */
	protected Stroke dashedStroke;
	/** the dashed stroke 2. */
	protected Stroke dashedStroke2;

	/**
	 * Create an icon with the specified dimensions.
	 * 
	 * @param p_width
	 *            the width
	 * @param p_height
	 *            the height
	 */
	protected AbstractConstructionIcon(final int p_width, final int p_height)
	{
		this.width = p_width;
		this.height = p_height;
		this.gap = DEFAULT_GAP;
		this.outlineColor = DEFAULT_OUTLINE_COLOR;
		this.dashedStroke = DEFAULT_DASHED_STROKE;
		this.dashedStroke2 = DEFAULT_DASHED_STROKE_MINI;
		// The paint comes from the shared factory. paintIcon skips the fill when it is null.
		this.background = AbstractIconBackgroundFactory.getInstance().createPaint();
	}

	/**
	 * Return the icon width.
	 * 
	 * @return the icon width
	 */
	@Override
	public int getIconWidth()
	{
		return this.width;
	}

	/**
	 * Return the icon height.
	 * 
	 * @return the icon height
	 */
	@Override
	public int getIconHeight()
	{
		return this.height;
	}

	/**
	 * Build the outer shape for the icon.
	 * 
	 * @return the shape for the outside bounds
	 */
	protected abstract Shape getOutline();

	/**
	 * Build the decorations for the icon.
	 * 
	 * @return the decorations for the icon
	 */
	protected abstract DecoratedShapeComposite getDecorations();

	/**
	 * Paint the icon.
	 * 
	 * @param p_comp
	 *            a component
	 * @param p_gr
	 *            a graphics context
	 * @param p_x
	 *            the upper left corner x value
	 * @param p_y
	 *            the upper left corner y value
	 */
	@Override
	public void paintIcon(final Component p_comp, final Graphics p_gr, final int p_x, final int p_y)
	{
		// Draws on a copy so the antialias hint, paint and color set below do not leak into the
		// caller's Graphics.
		final Graphics2D l_gr = (Graphics2D) p_gr.create();

		l_gr.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// The outline is built at 0,0 and must be moved to p_x,p_y before fill and draw.
		// Decorations are not moved here; they receive the offset instead.
		final Shape l_shape = this.translate(this.getOutline(), p_x, p_y);

		if (this.background != null)
		{
			Paint l_paint = this.background;
			// A gradient is passed to ShapeIconEx.adjustGradient with the translated shape before
			// use. Any other paint is used as is.
			if (l_paint instanceof GradientPaint)
			{
				l_paint = ShapeIconEx.adjustGradient(l_shape, (GradientPaint) l_paint);
			}
			l_gr.setPaint(l_paint);
			l_gr.fill(l_shape);
		}
		// A null outline color paints the fill without a border.
		if (this.outlineColor != null)
		{
			l_gr.setColor(this.outlineColor);
			l_gr.draw(l_shape);
		}
		// Decorations are rebuilt on every paint. A null result means nothing is drawn on top.
		final DecoratedShapeComposite l_decor = this.getDecorations();
		if (l_decor != null)
		{
			for (final DecoratedShape ds : l_decor)
			{
				ds.render(p_comp, l_gr, p_x, p_y);
			}
		}
		// Releases only the copy made above; the caller's Graphics stays usable.
		l_gr.dispose();
	}

	/**
	 * Move a shape.
	 * 
	 * @param p_shape
	 *            the shape to move
	 * @param p_x
	 *            the x offset
	 * @param p_y
	 *            the y offset
	 * @return the new shape
	 */
	protected Shape translate(final Shape p_shape, final int p_x, final int p_y)
	{
		// Returns a new shape; the input shape is left as it was.
		return AffineTransform.getTranslateInstance(p_x, p_y).createTransformedShape(p_shape);
	}
}
