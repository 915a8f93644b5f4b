package com.daltelin.utils.windows3d.model3d;

import com.daltelin.utils.windows3d.model3d.geometry3d.Alignment3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Dimension3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Point3D;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Base class for layout managers.
 * </p>
 * <p>
 * This class provides some basic functionality of general use for layout managers, like component alignment and
 * dimension calculus.
 * </p>
 */
public abstract class AbstractLayout3D implements Layout3D {

	private static final String MSG_NO_ALIGNMENT = "No alignment defined for component: {0}";

	/**
	 * Presets are read only when a component is added by name, so changing a preset later does not
	 * update components already added.
	 */
	private HashMap<String, Alignment3D> alignmentPreset = new HashMap<String, Alignment3D>();

	/**
	 * Only components added by name or with an alignment are listed here, so components added
	 * through the plain form are never moved by layoutContainer.
	 */
	private HashMap<Component3D, Alignment3D> componentAlignment = new HashMap<Component3D, Alignment3D>();

	private Container3D container;

	private boolean invalidated;

	/**
	 * Default constuctor.
	 */
	protected AbstractLayout3D() {
		container = null;
		invalidated = false;
	}

	/**
	 * Sets a component with an alignment preset.
	 * 
	 * @param name
	 *            the name of the preset
	 * @param alignment
	 *            of the preset
	 */
	protected void setComponentAlignment(String name, Alignment3D alignment) {
		alignmentPreset.put(name, alignment);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setContainer(Container3D container) {
		this.container = container;
	}

	/**
	 * Obtain the container of the layout manager.
	 * 
	 * @return the container
	 */
	protected Container3D getContainer() {
		return container;
	}

	/**
	 * {@inheritDoc}
	 */
	public void invalidateLayout(Container3D target) {
		invalidated = true;
	}

	/**
	 * Sets the invalidated state of the container.
	 * 
	 * @param invalidated
	 *            the state of the layout manager
	 */
	protected void setInvalidated(boolean invalidated) {
		this.invalidated = invalidated;
	}

	/**
	 * Whether the layout manager is invalidated or not.
	 * 
	 * @return the invalidated state of the container
	 */
	protected boolean isInvalidated() {
		return invalidated;
	}

	/**
	 * {@inheritDoc}
	 */
	public void addLayoutComponent(Component3D component) {
		// Empty implementation.
	}

	/**
	 * {@inheritDoc}
	 */
	public void addLayoutComponent(String name, Component3D component) {
		// A name with no preset stores a null alignment, and layoutContainer then throws for that
		// component.
		componentAlignment.put(component, alignmentPreset.get(name));
	}

	/**
	 * {@inheritDoc}
	 */
	public void addLayoutComponent(Component3D component, Alignment3D alignment) {
		componentAlignment.put(component, alignment);
	}

	/**
	 * {@inheritDoc}
	 */
	public void addLayoutComponent(Component3D component, Object constraint) {
		// By default, not supported.
		throw new UnsupportedOperationException();
	}

	/**
	 * {@inheritDoc}
	 */
	public void removeLayoutComponent(Component3D component) {
		// Empty implementation.
	}

	/**
	 * {@inheritDoc}
	 */
	public void layoutContainer(Container3D container) {
		Set<Map.Entry<Component3D, Alignment3D>> l_entries = componentAlignment.entrySet();
		for (Map.Entry<Component3D, Alignment3D> entry : l_entries) {
			Component3D l_component = entry.getKey();
			Alignment3D l_alignment = entry.getValue();
			if (l_alignment == null) {
				// The flag stays invalidated, and entries after this one in hash order (not
				// insertion order) are left unaligned.
				throw new IllegalArgumentException(MessageFormat.format(MSG_NO_ALIGNMENT, l_component));
			} else {
				l_component.align(container, l_alignment);
			}
		}
		// This is reached only after every listed component has been aligned.
		invalidated = false;
	}

	/**
	 * {@inheritDoc}
	 */
	public Dimension3D layoutSize(Container3D parent) {

		// Sizes come from the elements of the container registered through setContainer.
		Collection<Component3D> l_components = container.getElements();
		Extent l_width = new Extent();
		Extent l_height = new Extent();
		Extent l_depth = new Extent();

		// Example: on X, segments starting at 2 with width 3 and at -1 with width 2 span -1 to 5,
		// so the width is 6. An empty container yields 0 on every axis.
		for (Component3D c : l_components) {
			Point3D l_pnt = c.getLocation();
			// Subclasses can substitute sizes here without overriding the whole measurement.
			Dimension3D l_dim = getComponentDimensions(c);
			l_width.add(l_pnt.getX(), l_dim.getWidth());
			l_height.add(l_pnt.getY(), l_dim.getHeight());
			l_depth.add(l_pnt.getZ(), l_dim.getDepth());
		}

		return new Dimension3D(l_width.getExtent(), l_height.getExtent(), l_depth.getExtent());
	}

	/**
	 * Retrieves the dimensions of a component on which alignment will be applied. This method is an extension point for
	 * layouts, which alter the logic for obtaining dimensions of components during container layout placement.
	 * 
	 * @param component
	 *            the component whose dimensions are requested
	 * @return the dimensions of the component
	 */
	protected Dimension3D getComponentDimensions(Component3D component) {
		return component.getDimensions();
	}

	/**
	 * Simple layout using a default implementation.
	 * 
	 * @param container
	 *            the container
	 * @return the layout with the passed container registered
	 */
	public static Layout3D createDefaultLayout(Container3D container) {
		AbstractLayout3D l_layout = new DefaultLayout3D();
		// A null container leaves the layout unbound, and layoutSize cannot be used until
		// setContainer is called.
		if (container != null) {
			l_layout.setContainer(container);
		}
		return l_layout;
	}

	/**
	 * Layout relying entirely on the base implementation.
	 */
	private static class DefaultLayout3D extends AbstractLayout3D {
	}

	/**
	 * Accumulates the range covered by a set of segments along one axis.
	 */
	protected static class Extent {

		/**
		 * The first segment sets both bounds and only later ones are compared, so a negative start
		 * is kept rather than clipped to zero.
		 */
		private boolean empty = true;

		private double minimum, maximum;

		Extent() {
			// Default constructor.
		}

		/**
		 * Registers a given extent to calculate spaces.
		 * 
		 * @param start
		 *            the start offset
		 * @param extent
		 *            the length size
		 */
		public void add(double start, double extent) {
			double l_end = (start + extent);
			if (!empty) {
				if (start < minimum) {
					minimum = start;
				}
				if (l_end > maximum) {
					maximum = l_end;
				}
			} else {
				minimum = start;
				maximum = l_end;
				empty = false;
			}
		}

		/**
		 * Provides the minimum "offset" of the set of extents.
		 * 
		 * @return the start of the set registered
		 */
		public double getStart() {
			return minimum;
		}

		/**
		 * Obtain the extent of the registered set.
		 * 
		 * @return the extent measured
		 */
		public double getExtent() {
			// This is zero while empty, since both bounds are still 0.
			return maximum - minimum;
		}
	}

}
