package com.daltelin.utils.windows3d.model3d.geometry3d;

import java.awt.geom.Point2D;

/**
 * A mutable point in the three-dimensional coordinate system of the model.
 */
public class Point3D implements Cloneable {

	private double x;

	private double y;

	private double z;

	/**
	 * Creates a point at the origin.
	 */
	public Point3D() {
		this(0.0D, 0.0D, 0.0D);
	}

	/**
	 * Creates a point at the given coordinates.
	 */
	public Point3D(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	/**
	 * Moves this point to the coordinates of another one.
	 * 
	 * @param pt
	 *            the point to copy the coordinates from
	 */
	public void setLocation(Point3D pt) {
		this.x = pt.x;
		this.y = pt.y;
		this.z = pt.z;
	}

	/**
	 * Moves this point by the given offsets.
	 */
	public void translate(double dx, double dy, double dz) {
		this.x += dx;
		this.y += dy;
		this.z += dz;
	}

	/**
	 * Angle of the line from <code>initial</code> to <code>terminal</code>, in degrees, measured from the positive X
	 * axis towards the positive second coordinate. Plan points carry X and Z as x and y.
	 * 
	 * @param initial
	 *            the start of the line
	 * @param terminal
	 *            the end of the line
	 * @return the angle in degrees, in (-180, 180]
	 */
	public static double getRotate(Point2D initial, Point2D terminal) {
		return Math.toDegrees(Math.atan2(terminal.getY() - initial.getY(), terminal.getX() - initial.getX()));
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError();
		}
	}
}
