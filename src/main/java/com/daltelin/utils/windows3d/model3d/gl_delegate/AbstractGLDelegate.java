package com.daltelin.utils.windows3d.model3d.gl_delegate;

import com.daltelin.utils.windows3d.model3d.geometry3d.Form3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Point3D;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractGLDelegate<T extends Form3D, W extends Wrapper3D<?>> implements GLDelegate<T, W> {
	
	/**
	 * Keyed by class name, so lookup matches only the exact runtime class; a subclass needs its
	 * own registration.
	 */
	private final Map<String, GLDelegate<Form3D, W>> delegates = new HashMap<String, GLDelegate<Form3D, W>>();
	
	private final Map<String, Object> renderingHints = new HashMap<String, Object>();
	
	protected static final String MSG_NO_DELEGATE = "GL delegate hasn't been registered for the type: {0}.";
	
	protected AbstractGLDelegate() {
	}

	/**
	 * Override this method to handle properly some rendering hints.
	 * 
	 * @param key
	 *            - hint identifier.
	 * @param value
	 *            - hint value.
	 */
	public void setRenderingHint(String key, Object value) {
		// The hint is stored and passed on to every child registered now. A child registered later
		// does not receive hints set earlier.
		Collection<GLDelegate<Form3D, W>> l_delegates = delegates.values();
		renderingHints.put(key, value);
		for (GLDelegate<Form3D, W> gd : l_delegates) {
			gd.setRenderingHint(key, value);
		}
	}
	
	/**
	 * @param key
	 *            Hint identifier.
	 * @return Hint value for an identifier.
	 */
	public Object getRenderingHint(String key) {
		return renderingHints.get(key);
	}
	
	/**
	 * Registers GL delegate for a class of containers. If there was a delegate for the container class, the delegate
	 * would be rewritten.
	 * 
	 * @param entityClass
	 *            - class of the container.
	 * @param delegate
	 *            - GL delegate.
	 */
	public void registerDelegate(Class<?> entityClass, GLDelegate<? extends Form3D, W> delegate) {
		// The cast is unchecked, and nothing checks that the delegate accepts instances of
		// entityClass.
		delegates.put(entityClass.getName(), (GLDelegate<Form3D, W>) delegate);
	}
	
	protected GLDelegate<Form3D, W> delegateFor(Form3D entity) {
		return delegates.get(entity.getClass().getName());
	}
	
	/**
	 * The shown callers ignore this return value and fetch the result through getModel, so a
	 * subclass must keep the model itself.
	 */
	protected W createModel() {
		return null;
	}
	
	protected W getModel() {
		return null;
	}

	/**
	 * The part is null for container boundaries; cp and orientation are null for solid elements.
	 */
	protected void addPart(W part, Point3D position, Point3D cp, Point3D orientation) {
	}

}
