package com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * <p>Partial arch-head frame shape. No outline is produced for it.</p>
 */
public class PartialArchHeadFrameShape extends DoorWindowFrameShape {
	public static final String SHAPE_NAME = "frame_shape.partial_arch_head";

	private static final String DISPLAY_NAME = "Partial Arch Head";

	/* ---------- CONSTRUCTORS ---------- */

	/**
	 * Creates a new <code>PartialArchHeadFrameShape</code> instance.
	 */
	public PartialArchHeadFrameShape() {
		super(SHAPE_NAME, DISPLAY_NAME);
	}

	/* ---------- SHAPE CALCULATION ---------- */

	/**
	 * {@inheritDoc}
	 */
	protected Shape produceShape(Rectangle2D bounds) {
		// Null for any bounds, so there is no outline. The shape is absent from
		// BasicFrameShapeProvider.
		return null;
	}
}
