package com.daltelin.utils.windows3d.model3d;

import java.util.Collection;

/**
 * Visitor class prepared for dynamic traversal of graphical components.
 * </p>
 * <p>
 * This class is prepared to be specialized in order to extract information from the component hierarchy, or simply to
 * call to native methods on custom components without having to implement that logic on the component itself.
 * </p>
 */
public abstract class ComponentExplorer {

	private boolean skipComponents = false;

	/** Default constructor. */
	public ComponentExplorer() {
		// empty
	}

	/**
	 * Performs a recursive traversal of the passed component. Every container found is in turn explored through its
	 * elements, and every other component is passed to {@link #componentExplore(Component3D)}.
	 * 
	 * @param component
	 *            the component to parse
	 */
	public void explore(Component3D component) {
		// Traversal is depth-first, and all of a container's elements are explored between its
		// begin and end callbacks.
		if (component instanceof Container3D) {
			Container3D l_container = (Container3D) component;
			Collection<Component3D> l_elements = l_container.getElements();
			// The flag is reset before each begin, so a skip set in containerBegin affects only
			// that container, and nested calls reset it only after the check below.
			skipComponents = false;
			containerBegin(l_container);
			if (!skipComponents) {
				for (Component3D e : l_elements) {
					explore(e);
				}
			}
			// This is called even when the elements were skipped.
			containerEnd(l_container);
		} else {
			// Containers never reach componentExplore.
			componentExplore(component);
		}
	}

	/**
	 * Sets the flag to skip the current container. Called from a container begin operation, this will skip its
	 * elements and continue with the next element.
	 */
	protected void skipComponents() {
		skipComponents = true;
	}

	/**
	 * Callback to initiate the exploration of a container element.
	 * 
	 * @param container
	 *            the container to explore
	 */
	protected void containerBegin(Container3D container) {
		// empty
	}

	/**
	 * Callback to finish exploration of a container element.
	 * 
	 * @param container
	 *            the container that has finished their exploration
	 */
	protected void containerEnd(Container3D container) {
		// empty
	}

	/**
	 * Callback to explore a non-container component.
	 * 
	 * @param component
	 *            the component to explore
	 */
	protected abstract void componentExplore(Component3D component);

}
