package com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types;

import com.daltelin.utils.windows3d.doorwindow_model.impl_window.AbstractWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.layout.SlidingWindowLayout;
import com.daltelin.utils.windows3d.model3d.construction.framing.FrameShape;

/**
 * A sliding window has one sash that slides to open, moving along a horizontal track and past the other,
 * fixed sash.
 * 
 */
public class SlidingWindowConstruction extends AbstractWindowConstruction {
	// Constants
	public static String CONSTRUCTION_NAME = "construction.window.sliding";

	// Configuration for this window that doesn't need to be externalized.
	private static String CONSTRUCTION_DISPLAYNAME = "Sliding";
	private static String CONSTRUCTION_DESCRIPTION = "Open by sliding one sash horizontally past the other.";
	private static String IMAGE_FILE = "sliding.png";
	
/**
 * Constructor.
 */
public SlidingWindowConstruction() {
	super(CONSTRUCTION_NAME, CONSTRUCTION_DISPLAYNAME, CONSTRUCTION_DESCRIPTION, getImage(IMAGE_FILE));

	setLayout(new SlidingWindowLayout());

	addPart("window.sash.fixed", "window.sash.fixed");
	addPart("window.sash.sliding", "window.sash.sliding");
	addPart("window.hardware.locking_handle", "window.hardware.locking_handle");
	}

/**
 * Reports that the window can be reversed, as the casement and tilt-and-turn types do.
 */
@Override
public boolean canReverse() {
	return true;
	}

/**
 * This replaces the inherited check entirely. Any non-rectangular shape is refused, the base rule
 * is never consulted, and a null shape throws.
 */
@Override
public boolean isCompatible(FrameShape shape) {
	return shape.isRectangular(); // Must have a horizontal track
	}
}
