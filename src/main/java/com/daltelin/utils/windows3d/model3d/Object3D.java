package com.daltelin.utils.windows3d.model3d;

import com.daltelin.utils.windows3d.model3d.geometry3d.Dimension3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Form3D;

import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Base of every element of the 3D model: a named box-shaped {@link Form3D} whose size changes are announced to change
 * listeners. Equality is identity, so instances can serve as map keys while their size changes.
 */
public class Object3D implements Form3D {

	private double width;

	private double height;

	private double depth;

	private String name = null;

	private final ArrayList<ChangeListener> listeners = new ArrayList<ChangeListener>();

	/**
	 * The event sent by this object for its own changes.
	 */
	protected final ChangeEvent defaultChangeEvent = new ChangeEvent(this);

	/**
	 * Creates an object of no size.
	 */
	public Object3D() {
		this(0.0D, 0.0D, 0.0D);
	}

	/**
	 * Creates an object of the given size.
	 * 
	 * @param width
	 *            X axis size
	 * @param height
	 *            Y axis size
	 * @param depth
	 *            Z axis size
	 */
	public Object3D(double width, double height, double depth) {
		this.width = width;
		this.height = height;
		this.depth = depth;
	}

	/**
	 * {@inheritDoc}
	 */
	public double getWidth() {
		return width;
	}

	/**
	 * {@inheritDoc}
	 */
	public double getHeight() {
		return height;
	}

	/**
	 * {@inheritDoc}
	 */
	public double getDepth() {
		return depth;
	}

	/**
	 * @return a copy of the size of this object
	 */
	public Dimension3D getDimensions() {
		return new Dimension3D(width, height, depth);
	}

	/**
	 * Sets the size of this object and sends a change event.
	 * 
	 * @param dimensions
	 *            the new size
	 */
	public void setDimensions(Dimension3D dimensions) {
		setDimensions(dimensions.getWidth(), dimensions.getHeight(), dimensions.getDepth());
	}

	/**
	 * Sets the size of this object and sends a change event.
	 */
	public void setDimensions(double width, double height, double depth) {
		this.width = width;
		this.height = height;
		this.depth = depth;
		fireChangeEvent(defaultChangeEvent);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void addChangeListener(ChangeListener listener) {
		listeners.add(listener);
	}

	public void removeChangeListener(ChangeListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Sends the event to every registered listener.
	 * 
	 * @param event
	 *            the event to send
	 */
	protected void fireChangeEvent(ChangeEvent event) {
		// A copy, so listeners may register or unregister while being notified.
		ArrayList<ChangeListener> l_listeners = new ArrayList<ChangeListener>(listeners);
		for (ChangeListener l : l_listeners) {
			l.stateChanged(event);
		}
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + name + ", " + width + " x " + height + " x " + depth + "]";
	}
}
