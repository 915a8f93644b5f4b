/*
 * Defines a double-hung window as two sashes, two cam locks and a sash lift, placed by
 * DoubleHungWindowLayout, and rejects elliptical frame shapes. The constructor passes the naming
 * data and image to the superclass, sets the layout, then registers each part by id.
 */
package com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types;

import com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes.EllipticalFrameShape;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.AbstractWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.layout.DoubleHungWindowLayout;
import com.daltelin.utils.windows3d.model3d.construction.framing.FrameShape;

/**
 * A double-hung window has two sashes that can slide to open.
 * 
 */
public class DoubleHungWindowConstruction extends AbstractWindowConstruction {
	/**
	 * Both cam locks are added with the same second argument, so these distinct ids are what let
	 * DoubleHungWindowLayout find each lock and place it on its own.
	 */
	public static final String INNER_SASH_CAM_LOCK = "window.double_hang.part.inner_sash_cam_lock";
	public static final String OUTER_SASH_CAM_LOCK = "window.double_hang.part.outer_sash_cam_lock";

	// Constants
	public static final String CONSTRUCTION_NAME = "construction.window.double_hung";

	// Configuration for this window that doesn't need to be externalized.
	private static final String CONSTRUCTION_DISPLAYNAME = "Double-Hung";
	private static final String CONSTRUCTION_DESCRIPTION = "Open by sliding one sash vertically past another.";
	private static final String IMAGE_FILE = "double_hung.png";

	/**
	 * Constructor.
	 */
	public DoubleHungWindowConstruction() {
		super(CONSTRUCTION_NAME, CONSTRUCTION_DISPLAYNAME, CONSTRUCTION_DESCRIPTION, getImage(IMAGE_FILE));

		setLayout(new DoubleHungWindowLayout());

		addPart("window.sash.inner", "window.sash.inner");
		addPart("window.sash.outer", "window.sash.outer");
		addPart(DoubleHungWindowConstruction.INNER_SASH_CAM_LOCK, "window.hardware.cam_lock");
		addPart(DoubleHungWindowConstruction.OUTER_SASH_CAM_LOCK, "window.hardware.cam_lock");
		addPart("window.hardware.sash_lift", "window.hardware.sash_lift");
	}

	@Override
	public boolean isCompatible(FrameShape shape) {
		// Elliptical shapes are refused before the superclass is asked; every other shape is
		// decided by super.isCompatible.
		if (shape instanceof EllipticalFrameShape) {
			return false;
		}
		return super.isCompatible(shape);
	}
}
