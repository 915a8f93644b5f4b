package com.daltelin.utils.windows3d.model3d;

import com.daltelin.utils.windows3d.model3d.geometry3d.Alignment3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Point3D;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

/**
 * A container is a component which is itself composed by other components and may be even another container, etc. It
 * has a layout to be used to place the elements correctly if no subcomponent overrides the positioning of itself within
 * the container. The container has an invalidated state that provokes a re-layout of the components on demand. To
 * invalidate the layout it should call the {@link #invalidate} method.
 */
public class Container3D extends Component3D implements Composite3D<Component3D> {

	private final ArrayList<Component3D> components = new ArrayList<Component3D>();

	private final HashMap<String, Component3D> parts = new HashMap<String, Component3D>();

	/**
	 * The layout is built during field initialization with this partly constructed instance.
	 */
	private Layout3D layout = AbstractLayout3D.createDefaultLayout(this);

	private boolean invalidated = false;

	/**
	 * Default constructor.
	 */
	public Container3D() {
		// Default constructor.
	}

	/**
	 * Sets the size of the container.
	 * 
	 * @param width
	 *            horizontal size of the container
	 * @param height
	 *            vertical size of the container
	 * @param depth
	 *            deepness of the container
	 */
	public Container3D(double width, double height, double depth) {
		super(width, height, depth);
	}

	/**
	 * Defines a new layout for the container.
	 * 
	 * @param layout
	 *            the layout to set
	 */
	public void setLayout(Layout3D layout) {
		this.layout = layout;
		// A null layout fails here. Components added earlier are not registered with the new
		// layout.
		this.layout.setContainer(this);
	}

	/**
	 * Obtain the current layout of the container.
	 * 
	 * @return the layout of the container
	 */
	public Layout3D getLayout() {
		return layout;
	}

	/**
	 * Invalidate the container to perform a recalculation of the position of the internal components. The layout size
	 * of the component will not change until a call to pack method.
	 */
	public void invalidate() {
		Container3D l_parent = getParent();
		// The layout is marked before the parents. Invalidation walks up to the root, so packing
		// any ancestor relays this container.
		layout.invalidateLayout(this);
		if (l_parent != null) {
			l_parent.invalidate();
		}
		invalidated = true;
	}

	/**
	 * Simple accessor to detect when the component is already invalidated and needs a validation.
	 * 
	 * @return {@code true} if the component is invalid, {@code false} if not.
	 */
	protected boolean isInvalidated() {
		return invalidated;
	}

	/**
	 * Validates the component and its internal contents. After a validation, the children layouts are calculated.
	 */
	public void validate() {
		doLayout();
		invalidated = false;
	}

	/**
	 * Packs the container and recalculates the layout of the internal component. After that packing, the size of the
	 * component will suit the view required by the layout chosen
	 * 
	 * @see #setLayout(Layout3D)
	 */
	public void pack() {
		// Layout runs only when the container is invalid, but the size is measured on every call
		// from the current locations.
		if (isInvalidated()) {
			validate();
		}
		this.setDimensions(layout.layoutSize(this));
	}

	/**
	 * Calculate again the layout of the container as well as their child components if these have been invalidated
	 * before.
	 */
	public void doLayout() {
		// Invalidated child containers are laid out first, so their own elements are placed before
		// this layout aligns them.
		for (Component3D c : components) {
			if (c instanceof Container3D) {
				Container3D l_container = (Container3D) c;
				if (l_container.isInvalidated()) {
					l_container.doLayout();
				}
			}
		}
		layout.layoutContainer(this);
	}

	/**
	 * {@inheritDoc}
	 */
	public void add(Component3D component) {
		layout.addLayoutComponent(component);
		componentAdd(component);
	}

	/**
	 * Adds a new component with an associated name so it can be identified from the component space.
	 * 
	 * @param name
	 *            the name associated to the component
	 * @param component
	 *            the component to be associated with the name
	 */
	public void add(String name, Component3D component) {
		layout.addLayoutComponent(name, component);
		parts.put(name, component);
		componentAdd(component);
	}

	/**
	 * Adds a new component with an associated layout constraint.
	 * 
	 * @param component
	 *            the component to be added to the container
	 * @param constraint
	 *            the constraint to be applied
	 */
	public void add(Component3D component, Object constraint) {
		// With the default layout this throws before componentAdd, so the component is not added.
		layout.addLayoutComponent(component, constraint);
		componentAdd(component);
	}

	/**
	 * Adds a component with its associated alignment.
	 * 
	 * @param component
	 *            the component to be added
	 * @param alignment
	 *            the alignment to be applied
	 */
	public void add(Component3D component, Alignment3D alignment) {
		layout.addLayoutComponent(component, alignment);
		componentAdd(component);
	}

	/**
	 * Add a component dependent actions to the main container.
	 * 
	 * @param component
	 *            the component to add
	 */
	protected void componentAdd(Component3D component) {
		// Duplicates are not checked, so adding a component twice lists it twice.
		components.add(component);
		component.setParent(this);
		component.addChangeListener(this);
		// invalidate runs before the event, so listeners see the container already marked invalid.
		invalidate();
		fireChangeEvent(defaultChangeEvent);
	}

	/**
	 * Executes a complete removal of the component.
	 * 
	 * @param component
	 *            the component to be removed from the container
	 * @param silent
	 *            whether the change event should be avoided
	 */
	protected void componentRemove(Component3D component, boolean silent) {
		components.remove(component);
		parts.values().removeAll(Collections.singleton(component));
		component.removeChangeListener(this);
		component.setParent(null);
		layout.removeLayoutComponent(component);
		invalidate();
		// Silent removal lets removeAll send a single event for the whole batch.
		if (!silent) {
			fireChangeEvent(defaultChangeEvent);
		}
	}

	/**
	 * Removes a component on the container.
	 * 
	 * @param component
	 *            the component to be removed
	 */
	public void remove(Component3D component) {
		componentRemove(component, false);
	}

	/**
	 * Removes a named component from the container by its name.
	 * 
	 * @param name
	 *            the logical name explicitly specified in the {@link #add(String, Component3D)} for the component to be
	 *            removed
	 */
	public void remove(String name) {
		Component3D l_component = parts.get(name);
		if (l_component != null) {
			parts.remove(name);
			remove(l_component);
		}
	}

	/**
	 * Clears the container of every element.
	 */
	public void removeAll() {
		// The list is copied because componentRemove edits it, and iterating it directly would
		// throw ConcurrentModificationException.
		ArrayList<Component3D> l_components = new ArrayList<Component3D>();
		l_components.addAll(components);
		for (Component3D c : l_components) {
			componentRemove(c, true);
		}
		invalidate();
		fireChangeEvent(defaultChangeEvent);
	}

	/**
	 * Searches a named component recursively over the container internal elements and their sub-containers. This method
	 * performs a recursive search over the whole component map, that may take considerable time over big maps.
	 * 
	 * @param name
	 *            the name to search
	 * @return the named object or {@code null} if the part name was not found.
	 */
	public Component3D getComponent(String name) {
		// Components are matched by getName, not by the names given to add(String, Component3D).
		// The first depth-first match wins, so a match nested in an earlier child beats a later
		// direct child.
		for (Component3D c : components) {
			String l_name = c.getName();
			if ((l_name != null) && l_name.equals(name)) {
				return c;
			} else if (c instanceof Container3D) {
				Component3D l_component = ((Container3D) c).getComponent(name);
				if (l_component != null) {
					return l_component;
				}
			}
		}
		return null;
	}

	/**
	 * Retrieves the actual count of components of the container.
	 * 
	 * @return the number of components found
	 */
	public int getComponentCount() {
		return components.size();
	}

	/**
	 * Obtain the current set of internal components. This components set will be read-only to avoid alterations of the
	 * state without going through the composite operations
	 * 
	 * @return an immutable collection of the components of the container
	 */
	public Collection<Component3D> getComponents() {
		return Collections.unmodifiableCollection(components);
	}

	/**
	 * {@inheritDoc}
	 */
	public Collection<Component3D> getElements() {
		return Collections.unmodifiableCollection(components);
	}

	/**
	 * {@inheritDoc}
	 */
	public Point3D positionOf(Object component) {
		// getLocation returns a copy, so the translations below do not move the component.
		Point3D l_offset = ((Component3D) component).getLocation();
		Container3D l_parent = ((Component3D) component).getParent();
		// The locations of ancestors below this container are summed, for example (1,0,0) inside a
		// child at (2,3,0) yields (3,3,0). If this container is not an ancestor, every ancestor up
		// to the root is added.
		while ((l_parent != null) && (l_parent != this)) {
			Point3D l_pt = l_parent.getLocation();
			l_offset.translate(l_pt.getX(), l_pt.getY(), l_pt.getZ());
			l_parent = l_parent.getParent();
		}
		return l_offset;
	}

}
