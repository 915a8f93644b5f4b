package com.daltelin.controls;

import com.daltelin.utils.LineStyle;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Line2D;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * LineStyle model icon which is a representation of the line with a provided {@link LineStyle} and color.
 */
public class LineStyleIcon implements Icon {
	/** 1.3f width stroke. */
	public static final Stroke BOLD_STROKE = new BasicStroke(1.3f);

	private int width = 0;
	private int height = 0;
	private LineStyle style;
	private float thickness;
	private Color color;

	/**
	 * Constructs a {@link LineStyle} icon of specified width and height.
	 * 
	 * @param icon_width
	 *            the width of the icon
	 * @param icon_height
	 *            the height of the icon
	 * @param line_style
	 *            the {@link LineStyle} of the icon
	 * @param line_width
	 *            the width of the line
	 * @param line_color
	 *            the color of the line
	 */
	public LineStyleIcon(int icon_width, int icon_height, LineStyle line_style,
			float line_width, Color line_color) {
		this.width = icon_width;
		this.height = icon_height;
		this.style = line_style;
		this.thickness = line_width;
		this.color = line_color;
	}

	@Override
	public int getIconHeight() {
		return height;
	}

	@Override
	public int getIconWidth() {
		return width;
	}

	/**
	 * Sets the color for the icon
	 * 
	 * @param c
	 *            the line color
	 */
	public void setColor(Color c) {
		this.color = c;
	}

	/**
	 * Gets the line color.
	 * 
	 * @return line color
	 */
	public Color getColor() {
		return color;
	}

	/**
	 * Sets the line style.
	 * 
	 * @param s
	 *            the line style
	 */
	public void setStyle(LineStyle s) {
		this.style = s;
	}

	/**
	 * Gets the line style.
	 * 
	 * @return the line style
	 */
	public LineStyle getStyle() {
		return style;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		// Paint on a copy so the antialiasing hint, stroke and color set below do not carry over
		// into the caller's Graphics; the copy is released by dispose() at the end.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		// With a null color the line takes whatever color the passed Graphics already holds.
		if (color != null) {
			g2.setColor(color);
		}

		// With a null style the copy keeps its inherited stroke, so thickness is then not applied.
		if (style != null) {
			style.setStroke(g2, thickness);
		}

		// The line sits half a thickness below the vertical middle: height 30 and thickness 5 give
		// (30 + 5) / 2 = 17.5.
		double h = y + (height + thickness) / 2.0f;
		g2.draw(new Line2D.Double(x, h, x + width, h));

		g2.dispose();
	}

	/**
	 * Demo window showing one 200x30 icon per style, each with a 5.0 line width.
	 */
	public static void main(String[] args) {
		JFrame f = new JFrame();
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		JPanel stylesPane = new JPanel();
		stylesPane.add(new JLabel(new LineStyleIcon(200, 30,
				LineStyle.STYLE_SOLID, 5.0f, Color.RED)));
		stylesPane.add(new JLabel(new LineStyleIcon(200, 30,
				LineStyle.STYLE_DASHED, 5.0f, Color.DARK_GRAY)));
		stylesPane.add(new JLabel(new LineStyleIcon(200, 30,
				LineStyle.STYLE_DASH_DOT, 5.0f, Color.GREEN)));
		stylesPane.add(new JLabel(new LineStyleIcon(200, 30,
				LineStyle.STYLE_DOTTED, 5.0f, Color.BLUE)));

		f.getContentPane().add(stylesPane, BorderLayout.CENTER);

		f.pack();
		f.setLocationRelativeTo(null);
		f.setVisible(true);
	}
}
