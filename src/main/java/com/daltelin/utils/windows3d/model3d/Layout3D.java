package com.daltelin.utils.windows3d.model3d;

import com.daltelin.utils.windows3d.model3d.geometry3d.Alignment3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Dimension3D;

/**
 * The layout associated to a container is defined here. Every container will have a layout to position its components
 * in space. A layout implementation must manage the component's positioning but this implementation may be more or less
 * complex.
 * </p>
 * <p>
 * A layout manager implementation may not be stateless.
 * </p>
 */
public interface Layout3D {

	/**
	 * Sets a container on the layout. This operation will make possible to access to necessary information about the
	 * container, like runtime geometry details, etc. Implementers should ensure that the state would not be changed if
	 * this method is called again to replace the container.
	 * 
	 * @param container
	 *            the new container to be registered by the layout.
	 */
	public void setContainer(Container3D container);

	/**
	 * Invokes the layout to update the position of the elements of the given container.
	 * 
	 * @param container
	 *            the container to re-layout
	 */
	public void layoutContainer(Container3D container);

	/**
	 * Invalidate the layout using an internal flag.
	 * 
	 * @param target
	 *            another invalidated component if the component does not manage the invalidation of the container
	 *            itself.
	 */
	public void invalidateLayout(Container3D target);

	/**
	 * Adds a new component to the layout manager. If the manager needs additional information about the component use
	 * the constrained form.
	 * 
	 * @param component
	 *            the new component to be managed in the layout
	 */
	public void addLayoutComponent(Component3D component);

	/**
	 * Adds a new component to the layout with a generic constraint to the layout manager. A constraint is a discrete
	 * restriction to be applied and is arbitrary about their domain.
	 * 
	 * @param component
	 *            the new component to be managed in the layout
	 * @param constraint
	 *            the constraint to be applied
	 */
	public void addLayoutComponent(Component3D component, Object constraint);

	/**
	 * Adds a new component to the layout with the alignment to be applied to it.
	 * 
	 * @param component
	 *            the new component to be managed in the layout
	 * @param alignment
	 *            the alignment to be applied
	 */
	public void addLayoutComponent(Component3D component, Alignment3D alignment);

	/**
	 * Adds a new component to the layout managed identified by a symbolic name.
	 * 
	 * @param fragment
	 *            the name of the key
	 * @param component
	 *            the component to put in the layout
	 */
	public void addLayoutComponent(String fragment, Component3D component);

	/**
	 * Remove a component from the layout.
	 * 
	 * @param component
	 *            the component to be removed from the active container.
	 */
	public void removeLayoutComponent(Component3D component);

	/**
	 * Calculate the size of the whole set of components of the container to be used as the base geometry of the
	 * container.
	 * 
	 * @param parent
	 *            the container to pack
	 * @return the measurement for the whole container
	 */
	public Dimension3D layoutSize(Container3D parent);

}
