package com.daltelin.controls;

import com.daltelin.utils.LineStyle;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

import javax.swing.JPanel;

/**
 * {@link LineStyle LineStyle} rendering component with adjustable thickness, color and white background.
 */
public class LineStylePreview extends JPanel {
	private static final long serialVersionUID = 1L;
	protected float thickness;
	protected Color color;
	protected LineStyle style;

	/**
	 * Constructs the preview with {@link LineStyle#STYLE_SOLID LineStyle.STYLE_SOLID} and line width of 1.0f.
	 * 
	 */
	public LineStylePreview() {
		this(LineStyle.STYLE_SOLID, 1.0f, null);
	}

	/**
	 * Initializes the panel.
	 * 
	 * @param l_style
	 *            the line style
	 * @param l_width
	 *            the line width
	 * @param l_color
	 *            the line color or use the panel's {@link #getForeground() foreground} when <code>null</code>
	 */
	public LineStylePreview(LineStyle l_style, float l_width, Color l_color) {
		super();

		setBackground(Color.WHITE);

		this.style = l_style;
		this.thickness = l_width;
		this.color = l_color;
	}

	/**
	 * Sets the line style.
	 * 
	 * @param style
	 *            the LineStyle
	 * @see LineStyle
	 */
	public void setStyle(LineStyle style) {
		this.style = style;
		// Each setter repaints so the preview follows the change at once.
		repaint();
	}

	/**
	 * Sets the thickness of the line.
	 * 
	 * @param thickness
	 *            the line thickness
	 */
	public void setThickness(float thickness) {
		this.thickness = thickness;
		repaint();
	}

	/**
	 * Sets the color of the line.
	 * 
	 * @param color
	 *            the line color or <code>null</code> for using the panel's {@link #getForeground() foreground}
	 */
	public void setColor(Color color) {
		this.color = color;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		// Fills the white background first, so the previous line is cleared before the new one is
		// drawn.
		super.paintComponent(g);

		int w = getWidth();
		int h = getHeight();

		// Nothing is drawn while the panel has no area, for example before layout.
		if (w > 0 && h > 0) {
			Graphics2D g2 = (Graphics2D) g.create();
			// Style must not be null when painting, because it is called without a null check.
			style.setStroke(g2, thickness);
			if (color != null) {
				g2.setColor(color);
			} else {
				g2.setColor(getForeground());
			}

			// h / 2 is integer division, so a height of 25 puts the line at y = 12.
			g2.draw(new Line2D.Double(0, h / 2, w, h / 2));

			g2.dispose();
		}
	}
}
