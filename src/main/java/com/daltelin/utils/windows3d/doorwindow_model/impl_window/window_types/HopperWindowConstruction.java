package com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types;

import com.daltelin.utils.windows3d.doorwindow_model.impl_window.AbstractWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.layout.HopperWindowLayout;

/**
 * A hopper window is the inverse of an awning window.
 * This windows layout is somewhat similar to a PictureWindowLayout.
 * 
 */
public class HopperWindowConstruction extends AbstractWindowConstruction {
	// Constants
	public static String CONSTRUCTION_NAME = "construction.window.hopper";

	// Configuration for this window that doesn't need to be externalized.
	private static String CONSTRUCTION_DISPLAYNAME = "Hoper";
	private static String CONSTRUCTION_DESCRIPTION = "Is the reverse of an awning window.";
	private static String IMAGE_FILE = "";

/**
 * Constructor.
 */
public HopperWindowConstruction() {
	// Name, display name, description and image go to the base constructor. The layout and the
	// parts are set after it.
	super(CONSTRUCTION_NAME, CONSTRUCTION_DISPLAYNAME, CONSTRUCTION_DESCRIPTION, getImage(IMAGE_FILE));

	// HopperWindowLayout only places the swinging sash. The frame falls through to the base
	// layout.
	setLayout(new HopperWindowLayout());

	// No crank or locking handle is added, so the layout has no hardware to move after the base
	// layout runs.
	addPart("window.frame", "window.frame");
	addPart("window.sash.swinging", "window.sash.swinging");
	}
}
