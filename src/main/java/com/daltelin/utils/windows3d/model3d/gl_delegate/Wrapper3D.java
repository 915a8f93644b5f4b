package com.daltelin.utils.windows3d.model3d.gl_delegate;

import com.daltelin.utils.windows3d.model3d.MaterialWrapper;

/**
 * Wrapper for all 3D primitives. Allows to associate GL model, rendered by GL with corresponding <code>Form3D</code>
 * 
 */
public interface Wrapper3D<T> {
	
	/**
	 * Returns the GL model object held by this wrapper.
	 */
	T unwrap();

	void setMaterial(MaterialWrapper material);

}
