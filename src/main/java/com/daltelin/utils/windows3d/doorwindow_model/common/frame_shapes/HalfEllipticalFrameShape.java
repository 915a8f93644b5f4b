package com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * <p>Half elliptical frame shape. No outline is produced for it.</p>
 */
public class HalfEllipticalFrameShape extends DoorWindowFrameShape {
	public static final String SHAPE_NAME = "frame_shape.half_elliptical";

	private static final String DISPLAY_NAME = "Half Elliptical";

	/* ---------- CONSTRUCTORS ---------- */

	/**
	 * Creates a new <code>HalfEllipticalFrameShape</code> instance.
	 */
	public HalfEllipticalFrameShape() {
		super(SHAPE_NAME, DISPLAY_NAME);
	}

	/* ---------- SHAPE CALCULATION ---------- */

	/**
	 * {@inheritDoc}
	 */
	protected Shape produceShape(Rectangle2D bounds) {
		// Always returns null, leaving no outline. This shape is not among the shapes in
		// BasicFrameShapeProvider.
		return null;
	}
}
