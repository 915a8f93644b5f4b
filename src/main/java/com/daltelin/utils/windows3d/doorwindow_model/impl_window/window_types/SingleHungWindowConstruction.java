/*
 * Defines a single-hung window with inner and outer sashes, one cam lock and a sash lift, placed
 * by SingleHungWindowLayout. The constructor passes the naming data and image to the superclass,
 * sets the layout, then registers the parts. isCompatible rejects elliptical frame shapes and
 * leaves all other shapes to the superclass.
 */
package com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types;

import com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes.EllipticalFrameShape;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.AbstractWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.layout.SingleHungWindowLayout;
import com.daltelin.utils.windows3d.model3d.construction.framing.FrameShape;

/**
 * A single-hung window is like a double-hung window, with an inner and an outer sash.
 * 
 */
public class SingleHungWindowConstruction extends AbstractWindowConstruction {
	// Constants
	public static String CONSTRUCTION_NAME = "construction.window.single_hung";

	// Configuration for this window that doesn't need to be externalized.
	private static String CONSTRUCTION_DISPLAYNAME = "Single-Hung";
	private static String CONSTRUCTION_DESCRIPTION = "Open by sliding one sash vertically past another.";
	private static String IMAGE_FILE = "single_hung.png";

/**
 * Constructor.
 */
public SingleHungWindowConstruction() {
	super(CONSTRUCTION_NAME, CONSTRUCTION_DISPLAYNAME, CONSTRUCTION_DESCRIPTION, getImage(IMAGE_FILE));

	setLayout(new SingleHungWindowLayout());

	addPart("window.sash.inner", "window.sash.inner");
	addPart("window.sash.outer", "window.sash.outer");
	// Unlike the double-hung construction, only one cam lock is added, with the plain cam-lock
	// string as both arguments.
	addPart("window.hardware.cam_lock", "window.hardware.cam_lock");
	addPart("window.hardware.sash_lift", "window.hardware.sash_lift");
	}

@Override
public boolean isCompatible(FrameShape shape) {
	// This test runs first, so an elliptical shape is refused whatever the superclass would
	// return.
	if (shape instanceof EllipticalFrameShape) {
		return false;
		}
	return super.isCompatible(shape);
	}
}
