package com.daltelin.utils.windows3d.model3d;

import com.daltelin.utils.windows3d.model3d.geometry3d.Dimension3D;

/**
 * A 3D model kept in a file, placed in the model at a given size (hardware items, for example).
 */
public class Link3D extends Object3D {

	private final String reference;

	/**
	 * @param size
	 *            the size the model is fitted into
	 * @param reference
	 *            the name of the model file
	 */
	public Link3D(Dimension3D size, String reference) {
		super(size.getWidth(), size.getHeight(), size.getDepth());
		this.reference = reference;
	}

	/**
	 * @return the name of the model file
	 */
	public String getReference() {
		return reference;
	}
}
