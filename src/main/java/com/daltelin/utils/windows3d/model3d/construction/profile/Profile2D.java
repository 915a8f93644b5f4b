package com.daltelin.utils.windows3d.model3d.construction.profile;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * The 2D section of a bar (frame, sash, casing...). It holds its outline as a path and is itself a {@link Shape}.
 */
public class Profile2D implements Shape, Cloneable {

	private Path2D path;

	/**
	 * @param shape
	 *            the outline, or {@code null} to set it later
	 */
	public Profile2D(Shape shape) {
		setShape(shape);
	}

	/**
	 * Replaces the outline with a copy of the given shape; {@code null} leaves an empty outline.
	 */
	public void setShape(Shape shape) {
		this.path = (shape != null) ? new Path2D.Double(shape) : new Path2D.Double();
	}

	/**
	 * Transforms the outline in place.
	 */
	public void transform(AffineTransform at) {
		path.transform(at);
	}

	/**
	 * A copy whose outline can be changed without changing this one.
	 */
	@Override
	public Object clone() {
		try {
			Profile2D l_clone = (Profile2D) super.clone();
			l_clone.path = (Path2D) path.clone();
			return l_clone;
		} catch (CloneNotSupportedException e) {
			throw new InternalError();
		}
	}

	public Rectangle getBounds() {
		return path.getBounds();
	}

	public Rectangle2D getBounds2D() {
		return path.getBounds2D();
	}

	public boolean contains(double x, double y) {
		return path.contains(x, y);
	}

	public boolean contains(Point2D p) {
		return path.contains(p);
	}

	public boolean intersects(double x, double y, double w, double h) {
		return path.intersects(x, y, w, h);
	}

	public boolean intersects(Rectangle2D r) {
		return path.intersects(r);
	}

	public boolean contains(double x, double y, double w, double h) {
		return path.contains(x, y, w, h);
	}

	public boolean contains(Rectangle2D r) {
		return path.contains(r);
	}

	public PathIterator getPathIterator(AffineTransform at) {
		return path.getPathIterator(at);
	}

	public PathIterator getPathIterator(AffineTransform at, double flatness) {
		return path.getPathIterator(at, flatness);
	}
}
