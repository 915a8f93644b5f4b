package com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes;

import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Rectangle2D;

/**
 * <p>Shape for producing semicircular frames for doors and windows.</p>
 */
public class HalfCircleFrameShape extends DoorWindowFrameShape {
	public static final String SHAPE_NAME = "frame_shape.half_circle";

	private static final String DISPLAY_NAME = "Half Circle";

	/* ---------- CONSTRUCTORS ---------- */

	/**
	 * Creates a new <code>HalfCircleFrameShape</code> instance.
	 */
	public HalfCircleFrameShape() {
		super(SHAPE_NAME, DISPLAY_NAME);
	}

	/* ---------- SHAPE CALCULATION ---------- */

	/**
	 * {@inheritDoc}
	 */
	protected Shape produceShape(Rectangle2D bounds) {
		double x = bounds.getX();
		double y = bounds.getY();
		double width = bounds.getWidth();
		// The circle box is width square and centred on y. The sweep keeps the half toward larger
		// y, and the pie closes through the centre, so the height is width/2 whatever the bounds
		// height.
		return new Arc2D.Double(x, y - width / 2.0, width, width,
		                        0, -180, Arc2D.PIE);
	}
}
