/*
 * Supplies a triangular frame outline whose base lies along y across the full bounds width, with
 * the apex centred at y + height.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

/**
 * <p>Shape for producing isosceles triangular frames.</p>
 */
public class IsoscelesTriangleFrameShape extends DoorWindowFrameShape {
	public static final String SHAPE_NAME = "frame_shape.isosceles_triangle";

	private static final String DISPLAY_NAME = "Isosceles Triangle";

	/* ---------- CONSTRUCTORS ---------- */

	/**
	 * Creates a new <code>IsoscelesTriangleFrameShape</code> instance.
	 */
	public IsoscelesTriangleFrameShape() {
		super(SHAPE_NAME, DISPLAY_NAME);
	}

	/* ---------- SHAPE CALCULATION ---------- */

	/**
	 * {@inheritDoc}
	 */
	protected Shape produceShape(Rectangle2D bounds) {
		Path2D l_path = new Path2D.Double();
		double x = bounds.getX();
		double y = bounds.getY();
		double width = bounds.getWidth();
		double height = bounds.getHeight();
		// The path runs from the left base corner to the apex and on to the right base corner, and
		// closePath adds the base. Example: bounds (0, 0, 2, 1) give an apex at (1, 1).
		l_path.moveTo(x, y);
		l_path.lineTo(x + width / 2.0, y + height);
		l_path.lineTo(x + width, y);
		l_path.closePath();
		return l_path;
	}
}
