package com.daltelin.utils.windows3d.model3d.shape3d;

import com.daltelin.utils.windows3d.model3d.Object3D;

import java.util.HashMap;

/**
 * Base of the geometric primitives a {@link com.daltelin.utils.windows3d.model3d.Solid} is made of. Free-form
 * properties (such as rendering hints) travel with the primitive to its geometry delegate.
 */
public abstract class GeometryPrimitive extends Object3D {

	private final HashMap<String, Object> properties = new HashMap<String, Object>();

	protected GeometryPrimitive(double width, double height, double depth) {
		super(width, height, depth);
	}

	/**
	 * @return the value of the property, or {@code null} if it was never set
	 */
	public Object getProperty(String key) {
		return properties.get(key);
	}

	public void setProperty(String key, Object value) {
		properties.put(key, value);
	}
}
