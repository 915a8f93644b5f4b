/*
 * Defines a tilt-and-turn window as a frame and one tilt-turn sash, placed by TiltTurnWindowLayout
 * and marked as reversible. The image file name is empty and is passed to getImage like the
 * others.
 */
package com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types;

import com.daltelin.utils.windows3d.doorwindow_model.impl_window.AbstractWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.layout.TiltTurnWindowLayout;

/**
 * This Tilt'n'turn - a European-style window.
 * 
 */
public class TiltTurnWindowConstruction extends AbstractWindowConstruction {
	// Constants
	public static String CONSTRUCTION_NAME = "construction.window.tilt_n_turn";

	// Configuration for this window that doesn't need to be externalized.
	private static String CONSTRUCTION_DISPLAYNAME = "Tilt & Turn";
	private static String CONSTRUCTION_DESCRIPTION = "European windows.";
	private static String IMAGE_FILE = "";

/**
 * Constructor.
 */
public TiltTurnWindowConstruction() {
	super(CONSTRUCTION_NAME, CONSTRUCTION_DISPLAYNAME, CONSTRUCTION_DESCRIPTION, getImage(IMAGE_FILE));

	setLayout(new TiltTurnWindowLayout());

	addPart("window.frame", "window.frame");
	addPart("window.sash.tilt_turn", "window.sash.tilt_turn");
	}

/**
 * Returns true, as the casement and sliding constructions also do.
 */
@Override
public boolean canReverse() {
	return true;
	}
}
