package com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * <p>Pentagon frame shape. No outline is produced for it.</p>
 */
public class PentagonFrameShape extends DoorWindowFrameShape {
	public static final String SHAPE_NAME = "frame_shape.pentagon";

	private static final String DISPLAY_NAME = "Pentagon";

	/* ---------- CONSTRUCTORS ---------- */

	/**
	 * Creates a new <code>PentagonFrameShape</code> instance.
	 */
	public PentagonFrameShape() {
		super(SHAPE_NAME, DISPLAY_NAME);
	}

	/* ---------- SHAPE CALCULATION ---------- */

	/**
	 * {@inheritDoc}
	 */
	protected Shape produceShape(Rectangle2D bounds) {
		// Null for every bounds, so no outline is produced. It is not among
		// BasicFrameShapeProvider's shapes.
		return null;
	}
}
