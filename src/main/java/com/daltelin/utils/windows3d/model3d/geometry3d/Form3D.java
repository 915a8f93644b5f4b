package com.daltelin.utils.windows3d.model3d.geometry3d;

/**
 * Oriented stack in a three-dimensional coordinate system. This interface defines a big set of public operations. But
 * <code>Form</code> orientation in a space is fixed for all instances. So every <code>Form</code> could be placed in a
 * space in any orientation and position only with the associated {@link Orientation} and {@link Alignment3D} objects.
 * 
 * Width, height and depth of a Form should be defined with 3 <code>Point3D</code> values that specifies upper and lefter
 * closer to zero corner and lower and righter further from zero corner:
 * 
 * <pre>
 *       +----------------+
 *      /:               /|
 *     / :              / |
 *    +----------------+  |
 *    |  :             |  |
 *    |  :             |  |
 *    | 0:             |D |
 *    |  :             |  |
 *    |  :           H |  |
 *    | O:             |  |
 *    |  :             |  |
 *    |  :             | /
 *    |  +  -  -  W  + 
 *    | /        /     |/
 *    +----------------+
 * </pre>
 * 
 * where: 0 - zero corner, O - center, W - upper righter corner, H - lower lefter corner, D - the farther corner.
 * 
 * @see {@link Orientation} & {@link Alignment3D}.
 * 
 */
public interface Form3D {
	
	/**
	 * Six box planes, then the three center planes CX, CY and CZ, then the anchor planes AX, AY
	 * and AZ, which Alignment3D reads only from a Component3D.
	 */
	enum Face {
		LEFT, RIGHT, TOP, BOTTOM, FRONT, BACK, CX, CY, CZ, AX, AY, AZ
	}

	/**
	 * @return Dimension of this <code>Form</code> that contains <b>X</b>, <b>Y</b> and <b>Z</b> sizes.
	 */
	public abstract Dimension3D getDimensions();

	/**
	 * @return X axis size.
	 */
	public abstract double getWidth();

	/**
	 * @return Y axis size.
	 */
	public abstract double getHeight();

	/**
	 * @return Z axis size.
	 */
	public abstract double getDepth();
}
