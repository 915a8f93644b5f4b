package com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types;

import com.daltelin.utils.windows3d.doorwindow_model.impl_window.AbstractWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.layout.AwningWindowLayout;

/**
 * An awning window opens along its top edge, hinging horizontally to swing outward.
 * 
 */
public class AwningWindowConstruction extends AbstractWindowConstruction {
	// Constants
	public static String CONSTRUCTION_NAME = "construction.window.awning";

	// Configuration for this window that doesn't need to be externalized.
	private static String CONSTRUCTION_DISPLAYNAME = "Awning";
	private static String CONSTRUCTION_DESCRIPTION = "Have a hinge at the top and open outward";
	private static String IMAGE_FILE = "awning.png";
	
/**
 * Constructor.
 */
public AwningWindowConstruction() {
	// Name, display name, description and image go to the base constructor. The layout and the
	// parts are set after it.
	super(CONSTRUCTION_NAME, CONSTRUCTION_DISPLAYNAME, CONSTRUCTION_DESCRIPTION, getImage(IMAGE_FILE));

	setLayout(new AwningWindowLayout());

	// Each part is added as an id and a type, here the same string. AwningWindowLayout looks up
	// the frame, sash, crank and handle by these exact ids, so renaming one breaks its placement.
	addPart("window.frame", "window.frame");
	addPart("window.sash.swinging", "window.sash.swinging");
	addPart("window.hardware.crank", "window.hardware.crank");
	addPart("window.hardware.locking_handle", "window.hardware.locking_handle");
	}
}
