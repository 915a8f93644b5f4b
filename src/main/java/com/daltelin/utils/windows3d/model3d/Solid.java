package com.daltelin.utils.windows3d.model3d;

import com.daltelin.utils.windows3d.model3d.geometry3d.Alignment3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Point3D;
import com.daltelin.utils.windows3d.model3d.shape3d.GeometryPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

/**
 * Solid composite, made of several geometric primitives, each with its own position and optional material.
 */
public class Solid extends Object3D implements Composite3D<GeometryPrimitive> {

	protected final ArrayList<GeometryPrimitive> geometries = new ArrayList<GeometryPrimitive>();

	protected final HashMap<GeometryPrimitive, Point3D> positions = new HashMap<GeometryPrimitive, Point3D>();

	protected final HashMap<GeometryPrimitive, MaterialWrapper> materials = new HashMap<GeometryPrimitive, MaterialWrapper>();

	private MaterialWrapper material = null;
	
	/**
	 * Defines the size of the object in the space.
	 * 
	 * @param width
	 *            the horizontal size in the space of the model
	 * @param height
	 *            the vertical size in the space
	 * @param depth
	 *            the deepness of the object
	 */
	public Solid(double width, double height, double depth) {
		super(width, height, depth);
	}

	/**
	 * Creates a new model initialized with a base component to derive the first size and position.
	 * 
	 * @param geometry
	 *            the init geometry
	 */
	public Solid(GeometryPrimitive geometry) {
		super(geometry.getWidth(), geometry.getHeight(), geometry.getDepth());
		addGeometry(geometry);
	}

	/**
	 * Creates a new model initialized with a base component to derive the first size and position.
	 * 
	 * @param geometry
	 *            the init geometry
	 * @param material
	 *            the material wrapper
	 */
	public Solid(GeometryPrimitive geometry, MaterialWrapper material) {
		super(geometry.getWidth(), geometry.getHeight(), geometry.getDepth());
		addGeometry(geometry);
		// The material is set after addGeometry, and no change event is fired.
		this.material = material;
	}

	/**
	 * Adds a geometry component to the model.
	 * 
	 * @param component
	 *            the component to add
	 */
	protected void addGeometry(GeometryPrimitive component) {
		// This fires no change event, and the constructors use it.
		geometries.add(component);
		// Primitives added this way start at the origin of the solid.
		positions.put(component, new Point3D());
	}

	/**
	 * {@inheritDoc}
	 */
	public void add(GeometryPrimitive component) {
		addGeometry(component);
		fireChangeEvent(defaultChangeEvent);
	}

	/**
	 * {@inheritDoc}
	 */
	public void remove(GeometryPrimitive component) {
		// This drops the position and one list entry for the primitive.
		positions.remove(component);
		geometries.remove(component);
		fireChangeEvent(defaultChangeEvent);
	}

	/**
	 * {@inheritDoc}
	 */
	public Collection<GeometryPrimitive> getElements() {
		return Collections.unmodifiableCollection(geometries);
	}

	/**
	 * Adds a new composite fragment to the composite model.
	 * 
	 * @param geometry
	 *            the component to add
	 * @param alignment
	 *            the alignment of the component on the composite
	 */
	public void add(GeometryPrimitive geometry, Alignment3D alignment) {
		geometries.add(geometry);
		// The position is computed once against the solid's current size, so later size changes do
		// not move the primitive.
		positions.put(geometry, alignment.getTranslate(this, geometry));
		fireChangeEvent(defaultChangeEvent);
	}

	/**
	 * Adds a new component to the composite model which will be positioned in the place indicated by the point
	 * supplied.
	 * 
	 * @param geometry
	 *            the composite component to add
	 * @param translate
	 *            the translation of upper left corner
	 */
	public void add(GeometryPrimitive geometry, Point3D translate) {
		// Adding the same primitive twice lists it twice but keeps only the latest position.
		geometries.add(geometry);
		// The point is copied so later changes to the argument do not move the primitive.
		positions.put(geometry, (Point3D) translate.clone());
		fireChangeEvent(defaultChangeEvent);
	}

	/**
	 * Sets the material used by geometries without a material of their own.
	 * 
	 * @param material
	 *            the wrapper to add
	 */
	public void setMaterial(MaterialWrapper material) {
		this.material = material;
		fireChangeEvent(defaultChangeEvent);
	}

	/**
	 * Sets the material of a single geometry.
	 * 
	 * @param geometry
	 *            the geometry
	 * @param material
	 *            the material wrapper
	 */
	public void setMaterial(GeometryPrimitive geometry, MaterialWrapper material) {
		materials.put(geometry, material);
		fireChangeEvent(defaultChangeEvent);
	}

	/**
	 * Obtain the material of the solid.
	 * 
	 * @return the material
	 */
	public MaterialWrapper getMaterial() {
		return material;
	}

	/**
	 * Obtain the material of a geometry, falling back to the material of the solid.
	 * 
	 * @param geometry
	 *            the geometry
	 * @return the material of the geometry
	 */
	public MaterialWrapper materialOf(GeometryPrimitive geometry) {
		MaterialWrapper l_material = materials.get(geometry);
		// The result is null when neither the geometry nor the solid has a material.
		return (l_material != null) ? l_material : material;
	}

	/**
	 * Obtains the position attached to the element. If given geometry does not belong to the model, the method returns
	 * {@code null}.
	 * 
	 * @param component
	 *            the component to search. This type of object must be the composite object element which has been added
	 *            to the composite model.
	 * @return the position of the element within the composite.
	 */
	public Point3D positionOf(Object component) {
		// This returns the stored point itself, so changing it moves the primitive without a
		// change event. Unknown elements give null.
		return positions.get(component);
	}

}
