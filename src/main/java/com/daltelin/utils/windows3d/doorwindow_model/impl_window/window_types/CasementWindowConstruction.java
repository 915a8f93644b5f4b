/*
 * Defines a casement window as a frame, a casement sash, a crank and a locking handle, placed by a
 * CasementWindowLayout and marked as reversible. The constructor passes the naming data and image
 * to the superclass, then sets the default pivot position and the layout before the parts are
 * added.
 */
package com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types;

import com.daltelin.utils.windows3d.doorwindow_model.impl_window.AbstractWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.layout.CasementWindowLayout;

/**
 * A casement window opens along its side, hinging vertically to swing outward.
 * 
 */
public class CasementWindowConstruction extends AbstractWindowConstruction {
	// Constants
	public static String CONSTRUCTION_NAME = "construction.window.casement";

	// Configuration for this window that doesn't need to be externalized.
	private static String CONSTRUCTION_DISPLAYNAME = "Casement";
	private static String CONSTRUCTION_DESCRIPTION = "Have a hinge at the side and crank out to open.";
	private static String IMAGE_FILE = "casement.png";
	
/**
 * Constructor.
 */
public CasementWindowConstruction() {
	super(CONSTRUCTION_NAME, CONSTRUCTION_DISPLAYNAME, CONSTRUCTION_DESCRIPTION, getImage(IMAGE_FILE));

	// When the pivot position is 1, CasementWindowLayout puts the locking handle 0.01 inside the
	// frame's right face; any other value puts it on the left face.
	setDefaultPivotPosition(1);
	setLayout(new CasementWindowLayout());

	addPart("window.frame", "window.frame");
	addPart("window.sash.casement", "window.sash.casement");
	addPart("window.hardware.crank", "window.hardware.crank");
	addPart("window.hardware.locking_handle", "window.hardware.locking_handle");
	}

@Override
public boolean canReverse() {
	return true;
	}
}
