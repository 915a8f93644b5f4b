package com.daltelin.utils.windows3d.model3d;

import com.daltelin.utils.windows3d.model3d.geometry3d.Form3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Point3D;

import java.util.Collection;

/**
 * Interface which represents components groups. This interface is used to define composite objects. A composite is a
 * group of components with arbitrary positions.
 * 
 * @param <T>
 *            the elements of the visual group
 */
public interface Composite3D<T extends Form3D> {

	/**
	 * Adds a new component to the composite model.
	 * 
	 * @param element
	 *            the element to add
	 */
	void add(T element);

	/**
	 * Remove a component of the composite model.
	 * 
	 * @param element
	 *            the element to be removed
	 */
	void remove(T element);

	/**
	 * Find the position attached to the element.
	 * 
	 * @param object
	 *            the object to search. This type of object must be the composite object element which has been added to
	 *            the composite model.
	 * @return the position of the element within the composite.
	 */
	Point3D positionOf(Object object);

	/**
	 * Obtain the elements registered on the composite.
	 * 
	 * @return a collection with all the geometry elements found
	 */
	Collection<T> getElements();

}
