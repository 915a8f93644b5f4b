/*
 * Describes a frame outline with straight jambs topped by an arch whose rise above the jambs is
 * paramHeight, 0.1524 by default. produceShape builds a closed outline inside given bounds, and
 * combineShape appends the same jamb-arch-jamb run to an existing path. Both clamp the jamb length
 * at zero. The rise is read and written through the generic parameter methods under PARAM_HEIGHT,
 * or as text through getNumberFormat, and outlines built afterwards use the latest value.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.ParseException;

/**
 * <p>Description: Shape for producing full arch door and window frames
 * featuring a full arch-head and a straight bottom, with customizable
 * arch height.</p>
 */
public class FullArchHeadFrameShape extends DoorWindowFrameShape implements Cloneable {
	public static final String SHAPE_NAME = "frame_shape.full_arch_head";
	public static final String PARAM_HEIGHT = SHAPE_NAME + ".param.height";

	/** Default arc height (about 6 inches). */
	protected static final double DEFAULT_ARC_HEIGHT = 0.1524;

	private static final String DISPLAY_NAME = "Full Arch Head";
	private static final float CURVE_RATIO = 0.25f;

	/* ---------- FIELDS ---------- */

	/** Height of the arch above the straight jambs. */
	private double paramHeight;

	/* ---------- CONSTRUCTORS ---------- */

	/**
	 * Creates a new <code>FullArchHeadFrameShape</code> instance.
	 */
	public FullArchHeadFrameShape() {
		super(SHAPE_NAME, DISPLAY_NAME);
		setSize(1.0, 1.5);
		setRectangular(false);
		paramHeight = DEFAULT_ARC_HEIGHT;
	}

	/* ---------- SHAPE CALCULATION ---------- */

	/**
	 * {@inheritDoc}
	 */
	protected Shape produceShape(Rectangle2D bounds) {
		Path2D.Double l_path = new Path2D.Double();
		double x = bounds.getX();
		double y = bounds.getY();
		double width = bounds.getWidth();
		double height = bounds.getHeight();
		// A rise taller than the bounds leaves no jambs, only arch. Example: a height of 1.5 with
		// the default rise gives jambs of 1.3476, and a width of 1.0 gives a control offset l_cdx
		// of 0.25.
		double l = height - paramHeight;  // straight side height, never negative
		double l_cdx = width * CURVE_RATIO;
		if (l < 0)
			l = 0;
		// The outline runs up the right jamb, through two quadratic curves meeting at the top
		// centre (x + width/2, y + height), and down the left jamb, and closePath draws the base.
		l_path.moveTo(x + width, y);
		if (l > 0)
			l_path.lineTo(x + width, y + l);
		l_path.quadTo(x + width - l_cdx, y + height, x + width / 2.0, y + height);
		l_path.quadTo(x + l_cdx, y + height, x, y + l);
		if (l > 0)
			l_path.lineTo(x, y);
		l_path.closePath();
		return l_path;
	}

	/**
	 * {@inheritDoc}
	 */
	public void combineShape(Path2D path, Rectangle2D bounds, int hints) {
		// The path must already have a current point. It is treated as the right base corner,
		// because drawing runs leftward for the bounds width.
		Point2D l_cp = path.getCurrentPoint();
		double x = l_cp.getX();
		double y = l_cp.getY();
		double width = bounds.getWidth();
		double height = bounds.getHeight();
		double l = height - paramHeight;  // straight side height, never negative
		double l_cdx = width * CURVE_RATIO;
		if (l < 0)
			l = 0;
		// The arch is drawn here only when bit 1 of hints is set; other hints go to the
		// superclass.
		if ((hints & 1) > 0) {
			if (l > 0)
				path.lineTo(x, y + l);
			path.quadTo(x - l_cdx, y + height, x - width / 2.0, y + height);
			path.quadTo(x - width + l_cdx, y + height, x - width, y + l);
			if (l > 0)
				path.lineTo(x - width, y);
		}
		else {
			super.combineShape(path, bounds, hints);
		}
	}

	/* ---------- VALUE MANAGEMENT ---------- */

	/**
	 * {@inheritDoc}
	 */
	public Object getParameter(String field) {
		Object l_value;
		if (field.equalsIgnoreCase(PARAM_HEIGHT))
			l_value = new Double(paramHeight);
		else
			l_value = super.getParameter(field);
		return l_value;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setParameter(String field, Object value) {
		// Values for PARAM_HEIGHT must be Doubles, and other names pass to the superclass.
		if (field.equalsIgnoreCase(PARAM_HEIGHT))
			paramHeight = ((Double) value).doubleValue();
		else
			super.setParameter(field, value);
	}

	/**
	 * {@inheritDoc}
	 */
	public String getParamString() {
		return (getNumberFormat().format(paramHeight));
	}

	/**
	 * {@inheritDoc}
	 */
	public void setParamString(String text) {
		// Unparseable text prints a stack trace and leaves the rise unchanged.
		try {
			paramHeight = getNumberFormat().parse(text).doubleValue();
		}
		catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/* ---------- CLONING ---------- */

	/**
	 * {@inheritDoc}
	 */
	public Object clone() {
		return super.clone();
	}
}
