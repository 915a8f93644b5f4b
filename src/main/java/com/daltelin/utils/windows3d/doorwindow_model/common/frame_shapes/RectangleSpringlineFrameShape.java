/*
 * Builds a frame outline made of straight top and side edges closed by a half-circle on the
 * larger-y side, and the corner pieces that lie outside that half-circle. Both paths use a circle
 * of diameter equal to the width, so the straight sides end half a width before the far edge. With
 * width 1 and height 1.5, the sides run to y = 1.0 and the arc reaches y = 1.5.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes;

import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

/**
 * Draws a rectangular frame with a half-round bottom.
 */
public class RectangleSpringlineFrameShape extends DoorWindowFrameShape {

	public static final String SHAPE_NAME = "frame_shape.rectangle_springline";
	private static final String DISPLAY_NAME = "Round glass";

	public RectangleSpringlineFrameShape() {
		super(SHAPE_NAME, DISPLAY_NAME);
		setSize(1.0, 1.5);
	}

	@Override
	public boolean hasRectangleFrame() {
		return true;
	}

	@Override
	public Shape getInset(double fw, double fh) {
		// The path starts at the left side where the arc begins, goes around the two far corners,
		// and returns along the arc. The region it encloses is the rectangle minus the
		// half-circle.
		Path2D inset = new Path2D.Double();
		inset.moveTo(0, fh - fw / 2.0);
		inset.lineTo(0, fh);
		inset.lineTo(fw, fh);
		inset.lineTo(fw, fh - fw / 2.0);
		inset.append(new Arc2D.Double(0, fh - fw, fw, fw, 0, -180, Arc2D.OPEN),
				true);
		inset.closePath();
		return inset;
	}

	@Override
	protected Shape produceShape(Rectangle2D bounds) {
		Path2D shape = new Path2D.Double();

		double x = bounds.getX();
		double y = bounds.getY();
		double w = bounds.getWidth();
		double h = bounds.getHeight();

		// The appended arc starts at (x + w, y + h - w/2), so connecting it draws the right side,
		// and closePath draws the left side back to (x, y).
		shape.moveTo(x, y);
		shape.lineTo(x + w, y);
		shape.append(new Arc2D.Double(x, y + h - w, w, w, 0, -180, Arc2D.OPEN),
				true);
		shape.closePath();

		return shape;
	}
}
