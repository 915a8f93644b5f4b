/*
 * Builds a right triangle inside the bounds. The orientation value picks which top corner holds
 * the right angle, and the constructor starts it at 1.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

public class TriangleFrameShape extends DoorWindowFrameShape {

	public static final String SHAPE_NAME = "frame_shape.triangle";
	private static final String DISPLAY_NAME = "Triangle";

	public TriangleFrameShape() {
		super(SHAPE_NAME, DISPLAY_NAME);
		setOrientation(1);
	}

	@Override
	public boolean canFlip() {
		return true;
	}

	@Override
	protected Shape produceShape(final Rectangle2D bounds) {
		int orientation = getOrientation();
		double x = bounds.getX();
		double y = bounds.getY();
		double w = bounds.getWidth();
		double h = bounds.getHeight();
		Path2D path = new Path2D.Double();
		// Orientation 1 gives vertices (x, y), (x + w, y) and (x + w, y + h), with the right angle
		// at the top-right corner. Orientation 2 puts the right angle at (x, y) instead.
		if (orientation == 1) {
			path.moveTo(x, y);
			path.lineTo(x + w, y);
			path.lineTo(x + w, y + h);

		} else {
			if (orientation == 2) {
				path.moveTo(x, y);
				path.lineTo(x + w, y);
				path.lineTo(x, y + h);
			}
		}
		// For any other orientation the path has no moveTo, so closePath adds nothing and the
		// result is an empty path.
		path.closePath();
		return path;
	}

}
