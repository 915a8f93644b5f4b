/*
 * Defines the named line patterns available for drawing, each with a key, a localized title and a
 * dash pattern, and applies them to a Graphics2D as a stroke scaled to the line width. The fixed
 * styles are built during class initialization, so their titles come from whatever LCStrings has
 * loaded at that moment. They are then indexed by key in a map for getStyle. main opens a window
 * listing every style through LineStyleCellRenderer for a visual check.
 */
package com.daltelin.utils;

import com.daltelin.controls.LineStyleCellRenderer;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Graphics2D;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.JList;

public class LineStyle {
	/**
	 * Dash patterns in units of line width: alternating opaque and clear lengths, multiplied by
	 * the width in setStroke.
	 */
	private static final float[] F_DASH_SPACE = { 5.0f, 5.0f };
	private static final float[] F_DASH = { 5.0f, 2.0f };
	private static final float[] F_DOT_SPACE = { 1.0f, 5.0f };
	private static final float[] F_DOT = { 1.0f, 2.0f };
	private static final float[] F_DASH_DOT = { 10.0f, 2.0f, 1.0f, 2.0f };
	private static final float[] F_DASH_DOT_DOT = { 10.0f, 2.0f, 1.0f, 2.0f,
			1.0f, 2.0f };

	public static final LineStyle STYLE_SOLID = new LineStyle("solid",
	       LCStrings.instance().get("com.daltelin.utils.LineStyle0"), null);

	public static final LineStyle STYLE_DASHED = new LineStyle("dash-space",
    	       LCStrings.instance().get("com.daltelin.utils.LineStyle1"),
			F_DASH_SPACE);

	public static final LineStyle STYLE_DASHED_COMPACT = new LineStyle("dash",
    	       LCStrings.instance().get("com.daltelin.utils.LineStyle2"),
			F_DASH);

	public static final LineStyle STYLE_DOTTED = new LineStyle("dot-space",
	         LCStrings.instance().get("com.daltelin.utils.LineStyle3"),
			F_DOT_SPACE);

	public static final LineStyle STYLE_DOTTED_COMPACT = new LineStyle("dot",
    	       LCStrings.instance().get("com.daltelin.utils.LineStyle4"),
			F_DOT);

	public static final LineStyle STYLE_DASH_DOT = new LineStyle("dash-dot",
    	       LCStrings.instance().get("com.daltelin.utils.LineStyle5"),
			F_DASH_DOT);

	public static final LineStyle STYLE_DASH_DOT_DOT = new LineStyle(
			"dash-dot-dot",  LCStrings.instance().get("com.daltelin.utils.LineStyle6"),
			F_DASH_DOT_DOT);

	/**
	 * Order in which getAvailableStyles lists the styles. These declarations must stay after the
	 * constants, since static fields initialize top to bottom.
	 */
	private static final LineStyle[] styles = { STYLE_SOLID,
			STYLE_DASHED_COMPACT, STYLE_DASHED, STYLE_DOTTED_COMPACT,
			STYLE_DOTTED, STYLE_DASH_DOT, STYLE_DASH_DOT_DOT };
	

	private static final HashMap<String, LineStyle> hStyles = new HashMap<String, LineStyle>();

	static {
		// A null key maps to solid, so getStyle(null) yields STYLE_SOLID, while an unknown key
		// yields null.
		hStyles.put(null, STYLE_SOLID);

		for (LineStyle style : styles) {
			hStyles.put(style.getKey(), style);
		}
	}

	/**
	 * @return array of System available styles
	 */
	public final static LineStyle[] getAvailableStyles() {
		// Returns the internal array itself, so writes to it change the list every caller sees.
		return styles;
	}

	/**
	 * return LineStyle from unique key
	 * 
	 * @param key
	 *            String
	 * @return LineStyle
	 */
	public static LineStyle getStyle(String key) {
		return hStyles.get(key);
	}

	private String title;
	private String key;
	private float[] dash;

	/**
	 * create new LineStyle
	 * 
	 * @param akey
	 *            String unique str_key of this style
	 * @param aname
	 *            String title of style to dysplay
	 * @param adash
	 *            float[] pattern of dash-dot
	 */
	public LineStyle(String akey, String aname, float[] adash) {
		title = aname;
		key = akey;
		dash = adash;
	}

	/**
	 * @param g2
	 *            Graphics2D
	 * @param width
	 *            int
	 */
	public void setStroke(Graphics2D g2, int width) {
		setStroke(g2, (float) width);
	}

	/**
	 * set style of Graphics2D object
	 * 
	 * @param g2
	 *            Graphics2D
	 * @param width
	 *            float
	 */
	public void setStroke(Graphics2D g2, float width) {
		// A null pattern means solid. Otherwise each length is scaled by the width, with width 0
		// treated as 1: width 2 turns {5,2} into {10,4}.
		if (dash != null) {
			float[] d = new float[dash.length];
			for (int i = 0; i < dash.length; i++) {
				d[i] = dash[i] * (width == 0 ? 1.0f : width);
			}

			// Butt caps keep dash ends square. Miter limit is 10, and phase 0 starts the pattern
			// at the line's beginning.
			g2.setStroke(new BasicStroke(width, BasicStroke.CAP_BUTT,
					BasicStroke.JOIN_ROUND, 10.0f, d, 0.0f));
		} else {
			g2.setStroke(new BasicStroke(width));
		}
	}

	/**
	 * get unique key
	 * 
	 * @return String
	 */
	public String getKey() {
		return key;
	}

	/**
	 * return title of this style
	 * 
	 * @return String
	 */
	public String toString() {
		return title;
	}

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		// Compares class names rather than using instanceof, so a subclass instance never equals a
		// plain LineStyle. Only the key is compared, not the title or pattern.
		if (!getClass().getName().equals(obj.getClass().getName())) {
			return false;
		}

		if (!key.equals(((LineStyle) obj).key)) {
			return false;
		}

		return true;
	}

	/**
	 * for testing
	 * 
	 * @param args
	 *            String[]
	 */
	public static void main(String[] args) {
		JList<LineStyle> l = new JList<LineStyle>(getAvailableStyles());
		l.setCellRenderer(new LineStyleCellRenderer());

		JFrame f = new JFrame();
		f.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		f.getContentPane().add(l, BorderLayout.CENTER);
		f.pack();
		f.setLocationRelativeTo(null);
		f.setVisible(true);
	}
}
