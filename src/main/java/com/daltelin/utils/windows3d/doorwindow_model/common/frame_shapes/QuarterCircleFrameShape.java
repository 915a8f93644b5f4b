package com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes;

import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Rectangle2D;

/**
 * <p>Shape for producing quarter circle frames. The shape can be drawn in
 * two orientations, placing the arc on either side of the opening.</p>
 */
public class QuarterCircleFrameShape extends DoorWindowFrameShape {
	public static final String NAME = "frame_shape.quarter_circle";

	private static final String DISPLAY_NAME = "Quarter Circle";
	/**
	 * Orientation 1 applies unless setOrientation is called later.
	 */
	private static final int DEFAULT_ORIENTATION = 1;

	/* ---------- CONSTRUCTORS ---------- */

	/**
	 * Creates a new <code>QuarterCircleFrameShape</code> instance.
	 */
	public QuarterCircleFrameShape() {
		super(NAME, DISPLAY_NAME);
		setOrientation(DEFAULT_ORIENTATION);
	}

	/* ---------- PARAMETER CONTROL ---------- */

	/**
	 * Indicates that the shape may be flipped between its orientations.
	 * @return boolean
	 */
	public boolean canFlip() {
		return (true);
	}

	/* ---------- SHAPE CALCULATION ---------- */

	/**
	 * {@inheritDoc}
	 */
	protected Shape produceShape(Rectangle2D bounds) {
		Shape l_shape = null;
		int l_orientation = getOrientation();
		double x = bounds.getX();
		double y = bounds.getY();
		double width = bounds.getWidth();
		// The radius is the bounds width and the height is ignored. Orientation 1 centres the
		// circle at (x+width, y) and sweeps from (x+width, y+width) to (x, y). Orientation 2
		// centres it at (x, y) and sweeps from (x+width, y) to (x, y+width).
		if (l_orientation == 1) {
			l_shape = new Arc2D.Double(x, y - width, width * 2.0, width * 2.0,
			                             -90, -90, Arc2D.PIE);
		}
		else if (l_orientation == 2) {
			l_shape = new Arc2D.Double(x - width, y - width, width * 2.0, width * 2.0,
			                             0.0, -90, Arc2D.PIE);
		}
		// Any orientation other than 1 or 2 yields null.
		return l_shape;
	}
}
