package com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes;

import com.daltelin.utils.windows3d.model3d.construction.framing.CustomFrameShape;

/**
 * <p>Common superclass for custom door and window frame shapes.</p>
 */
public abstract class DoorWindowFrameShape extends CustomFrameShape implements Cloneable {

	/* ---------- CONSTRUCTORS ---------- */

	/**
	 * Creates a new <code>DoorWindowFrameShape</code> instance.
	 *
	 * @param name String
	 * @param displayName String
	 */
	protected DoorWindowFrameShape(String name, String displayName) {
		super();
		// BasicFrameShapeProvider.getEntry matches shapes by the name set here.
		setName(name);
		setDisplayName(displayName);
	}
}
