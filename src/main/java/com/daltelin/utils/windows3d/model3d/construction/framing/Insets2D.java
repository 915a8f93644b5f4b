package com.daltelin.utils.windows3d.model3d.construction.framing;

/**
 * Margins of a 2D area in model units, like {@link java.awt.Insets} with double values.
 */
public class Insets2D {

	public double top;

	public double left;

	public double bottom;

	public double right;

	/**
	 * Creates empty insets.
	 */
	public Insets2D() {
		this(0.0D, 0.0D, 0.0D, 0.0D);
	}

	public Insets2D(double top, double left, double bottom, double right) {
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}

	/**
	 * Copies the values of other insets into these.
	 */
	public void setInsets(Insets2D insets) {
		this.top = insets.top;
		this.left = insets.left;
		this.bottom = insets.bottom;
		this.right = insets.right;
	}
}
