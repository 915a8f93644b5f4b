package com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * <p>Full chord frame shape. No outline is produced for it.</p>
 */
public class FullChordFrameShape extends DoorWindowFrameShape {
	public static final String SHAPE_NAME = "frame_shape.full_chord";

	private static final String DISPLAY_NAME = "Full Chord";

	/* ---------- CONSTRUCTORS ---------- */

	/**
	 * Creates a new <code>FullChordFrameShape</code> instance.
	 */
	public FullChordFrameShape() {
		super(SHAPE_NAME, DISPLAY_NAME);
	}

	/* ---------- SHAPE CALCULATION ---------- */

	/**
	 * {@inheritDoc}
	 */
	protected Shape produceShape(Rectangle2D bounds) {
		// Returns null for every bounds, so this shape has no outline. It is also not among the
		// shapes BasicFrameShapeProvider lists.
		return null;
	}
}
