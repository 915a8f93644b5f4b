package com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types;

import com.daltelin.utils.windows3d.doorwindow_model.impl_window.AbstractWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.layout.PictureWindowLayout;
import com.daltelin.utils.windows3d.model3d.construction.framing.FrameShape;

/**
 * A picture window has no sashes and does not open.
 * 
 */
public class PictureWindowConstruction extends AbstractWindowConstruction {
	// Constants
	public static String CONSTRUCTION_NAME = "construction.window.picture";

	// Configuration for this window that doesn't need to be externalized.
	private static String CONSTRUCTION_DISPLAYNAME = "Fixed";
	private static String CONSTRUCTION_DESCRIPTION = "Stationary window maximizes unobstructed view.";
	private static String IMAGE_FILE = "picture.png";

/**
 * Constructor.
 */
public PictureWindowConstruction() {
	super(CONSTRUCTION_NAME, CONSTRUCTION_DISPLAYNAME, CONSTRUCTION_DESCRIPTION, getImage(IMAGE_FILE));

	setLayout(new PictureWindowLayout());
	// This single part is centred on all three axes by PictureWindowLayout, which matches this id
	// case-insensitively.
	addPart("window.picture", "window.picture");
	}

/**
 * Unlike the hung and sliding types, no shape is refused here and the inherited check is never
 * consulted.
 */
@Override
public boolean isCompatible(FrameShape shape) {
	return true; // Picture windows fit any frame shape.
	}
}
