package com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * <p>Half chord frame shape. No outline is produced for it.</p>
 */
public class HalfChordFrameShape extends DoorWindowFrameShape {
	public static final String SHAPE_NAME = "frame_shape.half_chord";

	private static final String DISPLAY_NAME = "Half Chord";

	/* ---------- CONSTRUCTORS ---------- */

	/**
	 * Creates a new <code>HalfChordFrameShape</code> instance.
	 */
	public HalfChordFrameShape() {
		super(SHAPE_NAME, DISPLAY_NAME);
	}

	/* ---------- SHAPE CALCULATION ---------- */

	/**
	 * {@inheritDoc}
	 */
	protected Shape produceShape(Rectangle2D bounds) {
		// Always null, so no outline is drawn. BasicFrameShapeProvider does not list this shape.
		return null;
	}
}
