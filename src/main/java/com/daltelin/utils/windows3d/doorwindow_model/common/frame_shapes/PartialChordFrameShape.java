package com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * <p>Partial chord frame shape. No outline is produced for it.</p>
 */
public class PartialChordFrameShape extends DoorWindowFrameShape {
	public static final String SHAPE_NAME = "frame_shape.partial_chord";

	private static final String DISPLAY_NAME = "Partial Chord";

	/* ---------- CONSTRUCTORS ---------- */

	/**
	 * Creates a new <code>PartialChordFrameShape</code> instance.
	 */
	public PartialChordFrameShape() {
		super(SHAPE_NAME, DISPLAY_NAME);
	}

	/* ---------- SHAPE CALCULATION ---------- */

	/**
	 * {@inheritDoc}
	 */
	protected Shape produceShape(Rectangle2D bounds) {
		// Returns null whatever the bounds, giving no outline. BasicFrameShapeProvider does not
		// include it.
		return null;
	}
}
