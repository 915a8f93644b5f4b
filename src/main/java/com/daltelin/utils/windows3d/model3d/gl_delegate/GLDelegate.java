/*
 * Contract for turning one Form3D into a wrapped GL model, with rendering hints.
 */
package com.daltelin.utils.windows3d.model3d.gl_delegate;

import com.daltelin.utils.windows3d.model3d.geometry3d.Form3D;

public interface GLDelegate<T extends Form3D, W extends Wrapper3D<?>> {

	void setRenderingHint(String key, Object value);

	W produce3D(T entity);

}
