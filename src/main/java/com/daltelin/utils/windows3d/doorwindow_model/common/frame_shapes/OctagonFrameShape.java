package com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * <p>Octagon frame shape. No outline is produced for it.</p>
 */
public class OctagonFrameShape extends DoorWindowFrameShape {
	public static final String SHAPE_NAME = "frame_shape.octagon";

	private static final String DISPLAY_NAME = "Octagon";

	/* ---------- CONSTRUCTORS ---------- */

	/**
	 * Creates a new <code>OctagonFrameShape</code> instance.
	 */
	public OctagonFrameShape() {
		super(SHAPE_NAME, DISPLAY_NAME);
	}

	/* ---------- SHAPE CALCULATION ---------- */

	/**
	 * {@inheritDoc}
	 */
	protected Shape produceShape(Rectangle2D bounds) {
		// Always null, so nothing is outlined. BasicFrameShapeProvider does not list it.
		return null;
	}
}
