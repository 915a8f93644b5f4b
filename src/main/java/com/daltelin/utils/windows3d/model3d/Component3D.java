package com.daltelin.utils.windows3d.model3d;

import com.daltelin.utils.windows3d.model3d.geometry3d.Alignment3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Dimension3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Form3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Point3D;

import java.text.MessageFormat;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Basic virtual graphical component, optionally backed by a geometry delegate.
 */
public class Component3D extends Object3D implements ChangeListener {

	private static final String ERR_NO_ALIGN_BOX = "Missing alignment box for parent component: [{0}]";

	private Container3D parent = null;

	protected Object3D geometry = null;

	/**
	 * The field is final and changed in place, so this point object is never replaced, and
	 * getLocation hands out copies.
	 */
	protected final Point3D location = new Point3D();

	protected final Point3D anchor = new Point3D();

	private Point3D orientation = null;

	private boolean alignmentBoxEnabled = false;

	private Form3D alignmentBox = null;

	/**
	 * setAlignmentBox copies into this point and never replaces it, and getAlignmentTranslate
	 * returns the live point.
	 */
	private final Point3D alignmentTranslate = new Point3D(0.0D, 0.0D, 0.0D);

	/**
	 * Creates a simple component with a defined size.
	 * 
	 * @param width
	 *            of the component
	 * @param height
	 *            of the component
	 * @param depth
	 *            of the component
	 */
	public Component3D(double width, double height, double depth) {
		super(width, height, depth);
	}

	/**
	 * Creates a simple component geometry, to be configured later. Useful for dynamic components without geometry until
	 * the data has been dowloaded or created.
	 */
	protected Component3D() {
		// empty
	}

	/**
	 * Creates a component with a defined size, which may lately be rendered.
	 * 
	 * @param geometry
	 *            the geometry delegate
	 */
	public Component3D(Object3D geometry) {
		super(geometry.getWidth(), geometry.getHeight(), geometry.getDepth());
		this.geometry = geometry;
		// Geometry changes reach stateChanged and are re-fired as this component's events. The
		// size is read only once, here.
		geometry.addChangeListener(this);
	}

	/**
	 * Retrieve the parent of this component.
	 * 
	 * @return the parent of this component
	 */
	public Container3D getParent() {
		return parent;
	}

	/**
	 * Sets the parent of the component, which can be null or another graphical component.
	 * 
	 * @param container
	 *            the parent container or null if is the top-most container or is not yet packed in the container
	 */
	public void setParent(Container3D container) {
		parent = container;
	}

	/**
	 * {@inheritDoc}
	 */
	public Object3D getGeometry() {
		return geometry;
	}

	/**
	 * Retrieves the location of the component.
	 * 
	 * @return the component location as a coordinate point
	 */
	public Point3D getLocation() {
		// This is a copy, so moving the returned point neither moves the component nor skips the
		// change event.
		return (Point3D) location.clone();
	}

	/**
	 * {@inheritDoc}
	 */
	public void setLocation(Point3D pt) {
		location.setLocation(pt);
		// The event fires on every call, even when the point is unchanged, and a parent container
		// listens for it.
		this.fireChangeEvent(defaultChangeEvent);
	}

	/**
	 * Sets the anchor to the point given. The anchor determines the central point from which the component is
	 * constructed.
	 * 
	 * @param pt
	 *            the point to use as anchor
	 */
	public void setAnchor(Point3D pt) {
		anchor.setLocation(pt);
	}

	/**
	 * Returns the anchor of the component.
	 * 
	 * @return the anchor point
	 */
	public Point3D getAnchor() {
		// Unlike getLocation, this returns the live point, so changes to it apply directly.
		return anchor;
	}

	/**
	 * Applies an orientation to the component based on the passed geometric point. This point will be translated and
	 * the implied "heading" will point to the component location.
	 * 
	 * @param pt
	 *            the geometric point to look at
	 */
	public void setOrientation(Point3D pt) {
		// The point is copied so later changes to the argument do not turn the component, and null
		// clears the orientation.
		orientation = (pt != null) ? (Point3D) pt.clone() : null;
	}

	/**
	 * Performs an alignment of the component with respect of another rectangular element.
	 * 
	 * @param base
	 *            the base component for alignment
	 * @param alignment
	 *            the alignment to be used
	 * @exception RuntimeException
	 *                if no alignment box is defined for base component.
	 */
	public void align(Component3D base, Alignment3D alignment) {
		Point3D l_translate = base.getAlignmentTranslate();
		// With the box enabled but never set, the anchor is null and alignment fails below.
		Form3D l_anchor = (base.isAlignmentBoxEnabled()) ? base.getAlignmentBox() : base;
		if (l_anchor == null) {
			throw new RuntimeException(MessageFormat.format(ERR_NO_ALIGN_BOX, base));
		}
		// Only the base's translate is added, after alignment. Example: alignment (4,0,0) with a
		// base translate of (1,2,0) places the component at (5,2,0).
		Point3D l_location = alignment.getTranslate(l_anchor, this);
		l_location.translate(l_translate.getX(), l_translate.getY(), l_translate.getZ());
		setLocation(l_location);
	}

	/**
	 * Sets whether the alignment box of the component is enabled. When it is enabled, the box will be used for
	 * alignment purposes; when it is disabled, the alignment bounding geometry will be ignored and the component will
	 * be used instead as anchoring basis.
	 * 
	 * @param enabled
	 *            the value to set
	 */
	public void setAlignmentBoxEnabled(boolean enabled) {
		alignmentBoxEnabled = enabled;
	}

	/**
	 * Whether the alignment box is enabled or not.
	 * 
	 * @return {@code true} if so, {@code false} in other case
	 */
	public boolean isAlignmentBoxEnabled() {
		return this.alignmentBoxEnabled;
	}

	/**
	 * Alignment and packing uses an alignment box as base figure. This base figure may coincide with the geometric
	 * boundary or may be larger in order to implement dimensional alignments. If a alignment box is defined, it will be
	 * used instead of the regular boundary.
	 * 
	 * @param dimensions
	 *            the alignment box according to the canonical orientation
	 * @param translate
	 *            point for the alignment from the origin system, where {@code (0,0,0)} will properly align the
	 *            component to {@code (0,0)} in X and Y axis, and on top on Z axis.
	 */
	public void setAlignmentBox(Dimension3D dimensions, Point3D translate) {
		this.alignmentBox = new Object3D(dimensions.getWidth(), dimensions.getHeight(), dimensions.getDepth());
		// A null translate resets to the origin. Setting a box does not enable it.
		this.alignmentTranslate.setLocation((translate != null) ? translate : new Point3D(0, 0, 0));
	}

	/**
	 * Returns the alignment box geometry defined for the component. Note that if no alignment box is defined, the
	 * method will return {@code null}.
	 * 
	 * @return the the form of the alignment box geometry
	 */
	public Form3D getAlignmentBox() {
		return alignmentBox;
	}

	/**
	 * Obtain the alignment translation used on layout alignment.
	 * 
	 * @return the alignment translate
	 */
	public Point3D getAlignmentTranslate() {
		return alignmentTranslate;
	}

	/**
	 * Obtain the orientation of the component. If there is no particular orientation set, a null reference is returned.
	 * 
	 * @return the orientation
	 */
	public Point3D getOrientation() {
		return orientation;
	}

	/**
	 * {@inheritDoc}
	 */
	public void stateChanged(ChangeEvent e) {
		// Events from the geometry or, in a container, from its children are re-fired as this
		// component's own event, so changes bubble up to parents.
		fireChangeEvent(defaultChangeEvent);
	}

}
