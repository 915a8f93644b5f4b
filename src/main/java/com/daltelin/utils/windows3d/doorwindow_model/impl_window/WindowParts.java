/*
 * Defines the string keys that name window parts: interior trim, frame, sash kinds, blind, the
 * units, boards and fillers of bay, bow and box assemblies, and hardware. They are interface
 * constants, so any type that implements this interface can use them unqualified. The nested
 * Helper tells whether a key belongs to the hardware group by scanning a fixed array of the five
 * hardware keys. Adding a hardware constant does not change that answer unless the key is also
 * listed in the array.
 */
package com.daltelin.utils.windows3d.doorwindow_model.impl_window;

import com.daltelin.utils.windows3d.doorwindow_model.common.DoorWindowCommonParts;

public interface WindowParts extends DoorWindowCommonParts {

	// window component part
	public static final String WINDOW_INTERIOR_APRON = "window.interior.apron";
	public static final String WINDOW_STOOL = "window.interior.stool";
	public static final String WINDOW_CASING = "window.interior.casing";
	public static final String WINDOW_FRAME = "window.frame";
	// window sash part
	public static final String WINDOW_INNER_SASH = "window.sash.inner";
	public static final String WINDOW_OUTER_SASH = "window.sash.outer";
	public static final String WINDOW_FIXED_SASH = "window.sash.fixed";
	public static final String WINDOW_SLIDING_SASH = "window.sash.sliding";
	public static final String WINDOW_SWINGING_SASH = "window.sash.swinging";
	public static final String WINDOW_CASEMENT_SASH = "window.sash.casement";
	public static final String WINDOW_PICTURE = "window.picture";
	public static final String WINDOW_TILTTURN_SASH = "window.sash.tilt_turn";
	// window blind part
	public static final String WINDOW_BLIND = "window.blind";
	// bay window parts
	public static final String BAY_WINDOW_CENTER_UNIT = "window.bay.center_unit";
	/**
	 * BayWindowConstruction groups these keys: L0 and R0 are the two units of a two-unit center,
	 * and L1 and R1 sit on either side of the plain center unit in a three-unit center.
	 */
	public static final String BAY_WINDOW_CENTER_UNIT_L0 = "window.bay.center_unit.l0";
	public static final String BAY_WINDOW_CENTER_UNIT_R0 = "window.bay.center_unit.r0";
	public static final String BAY_WINDOW_CENTER_UNIT_L1 = "window.bay.center_unit.l1";
	public static final String BAY_WINDOW_CENTER_UNIT_R1 = "window.bay.center_unit.r1";
	public static final String BAY_WINDOW_LEFT_FLANKER = "window.bay.left_flanker";
	public static final String BAY_WINDOW_RIGHT_FLANKER = "window.bay.right_flanker";
	public static final String BAY_WINDOW_HEAD_BOARD = "window.bay.head_board";
	public static final String BAY_WINDOW_SEAT_BOARD = "window.bay.seat_board";
	public static final String BAY_WINDOW_LEFT_INSIDE_FILLER = "window.bay.filler.inside.left";
	public static final String BAY_WINDOW_LEFT_OUTSIDE_FILLER = "window.bay.filler.outside.left";
	public static final String BAY_WINDOW_RIGHT_INSIDE_FILLER = "window.bay.filler.inside.right";
	public static final String BAY_WINDOW_RIGHT_OUTSIDE_FILLER = "window.bay.filler.outside.right";
	// bow window parts
	public static final String BOW_WINDOW_UNIT = "window.bow.unit";
	public static final String BOW_WINDOW_HEAD_BOARD = "window.bow.head_board";
	public static final String BOW_WINDOW_SEAT_BOARD = "window.bow.seat_board";
	public static final String BOW_WINDOW_LEFT_INSIDE_FILLER = "window.bow.filler.inside.left";
	public static final String BOW_WINDOW_RIGHT_INSIDE_FILLER = "window.bow.filler.inside.right";
	public static final String BOW_WINDOW_OUTSIDE_FILLER = "window.bow.filler.outside";
	// box window parts
	public static final String BOX_WINDOW_CENTER_UNIT = "window.box.center_unit";
	/**
	 * These keys mirror the bay set one for one, with "box" in place of "bay".
	 */
	public static final String BOX_WINDOW_CENTER_UNIT_L0 = "window.box.center_unit.l0";
	public static final String BOX_WINDOW_CENTER_UNIT_R0 = "window.box.center_unit.r0";
	public static final String BOX_WINDOW_CENTER_UNIT_L1 = "window.box.center_unit.l1";
	public static final String BOX_WINDOW_CENTER_UNIT_R1 = "window.box.center_unit.r1";
	public static final String BOX_WINDOW_LEFT_FLANKER = "window.box.left_flanker";
	public static final String BOX_WINDOW_RIGHT_FLANKER = "window.box.right_flanker";
	public static final String BOX_WINDOW_HEAD_BOARD = "window.box.head_board";
	public static final String BOX_WINDOW_SEAT_BOARD = "window.box.seat_board";
	public static final String BOX_WINDOW_LEFT_INSIDE_FILLER = "window.box.filler.inside.left";
	public static final String BOX_WINDOW_LEFT_OUTSIDE_FILLER = "window.box.filler.outside.left";
	public static final String BOX_WINDOW_RIGHT_INSIDE_FILLER = "window.box.filler.inside.right";
	public static final String BOX_WINDOW_RIGHT_OUTSIDE_FILLER = "window.box.filler.outside.right";
	// hardware
	public static final String WINDOW_HARDWARE_CAM_LOCK = "window.hardware.cam_lock";
	public static final String  WINDOW_HARDWARE_SASH_LIFT = "window.hardware.sash_lift";
	public static final String  WINDOW_HARDWARE_CRANK = "window.hardware.crank";
	public static final String  WINDOW_HARDWARE_NESTING_CRANK = "window.hardware.nesting_crank";
	public static final String  WINDOW_HARDWARE_LOCKING_HANDLE = "window.hardware.locking_handle";

	public static class Helper {

		/**
		 * Holds every hardware key declared above. Order does not matter to the lookup, but a key
		 * missing from this array is reported as non-hardware.
		 */
		private static String[] hardware = { WINDOW_HARDWARE_CAM_LOCK,
				WINDOW_HARDWARE_CRANK, WINDOW_HARDWARE_LOCKING_HANDLE,
				WINDOW_HARDWARE_NESTING_CRANK, WINDOW_HARDWARE_SASH_LIFT };

		/**
		 * Linear scan that returns true only when partName equals one of the listed keys. For
		 * example, "window.hardware.crank" gives true and "window.frame" gives false. Because
		 * equals is called on partName, a null argument throws NullPointerException.
		 */
		public static boolean isHardwarePart(String partName) {
			final String[] parts = hardware;
			final int length = parts.length;
			for (int i = 0; i < length; i++) {
				String name = parts[i];
				if (partName.equals(name)) {
					return true;
				}
			}
			return false;
		}

	}

}
