package com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

/**
 * <p>Shape for producing circular frames whose diameter is the width of
 * the bounds.</p>
 */
public class FullCircleFrameShape extends DoorWindowFrameShape {
	public static final String SHAPE_NAME = "frame_shape.full_circle";

	private static final String DISPLAY_NAME = "Full Circle";

	/* ---------- CONSTRUCTORS ---------- */

	/**
	 * Creates a new <code>FullCircleFrameShape</code> instance.
	 */
	public FullCircleFrameShape() {
		super(SHAPE_NAME, DISPLAY_NAME);
		setRectangular(false);
	}

	/* ---------- SHAPE CALCULATION ---------- */

	/**
	 * {@inheritDoc}
	 */
	protected Shape produceShape(Rectangle2D bounds) {
		// The diameter is the bounds width and the height is ignored. Example: width 0.8 gives a
		// 0.8 circle starting at x, y.
		return new Ellipse2D.Double(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getWidth());
	}
}
