package com.daltelin.utils.windows3d.model3d.geometry3d;

/**
 * Size of a {@link Form3D} along the X, Y and Z axes.
 */
public class Dimension3D {

	private final double width;

	private final double height;

	private final double depth;

	/**
	 * Creates a dimension with the given sizes.
	 * 
	 * @param width
	 *            X axis size
	 * @param height
	 *            Y axis size
	 * @param depth
	 *            Z axis size
	 */
	public Dimension3D(double width, double height, double depth) {
		this.width = width;
		this.height = height;
		this.depth = depth;
	}

	/**
	 * @return X axis size.
	 */
	public double getWidth() {
		return width;
	}

	/**
	 * @return Y axis size.
	 */
	public double getHeight() {
		return height;
	}

	/**
	 * @return Z axis size.
	 */
	public double getDepth() {
		return depth;
	}
}
