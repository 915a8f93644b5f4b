/*
 * Builds a round-top outline, with two straight sides of length h - w/2 capped by a half-circle of
 * radius w/2 on the larger-y side. It can also append that same contour to a path that is already
 * being drawn. The straight part never goes below zero. With w = 1 and h = 1.5, r = 0.5 and rect_h
 * = 1.0, so the arc peaks at y + 1.5.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes;

import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class SpringlineFrameShape extends DoorWindowFrameShape {

	public static final String SHAPE_NAME = "frame_shape.springline";
	private static final String DISPLAY_NAME = "Round-top";

	public SpringlineFrameShape() {
		super(SHAPE_NAME, DISPLAY_NAME);
		setSize(1.0, 1.5);
		setRectangular(false);
	}

	@Override
	protected Shape produceShape(Rectangle2D bounds) {
		Path2D shape = new Path2D.Double();
		double rect_h;

		double x = bounds.getX();
		double y = bounds.getY();
		double w = bounds.getWidth();
		double h = bounds.getHeight();
		double r = w / 2.0;
		rect_h = h - r;

		// When h < w/2 (for example w = 1 and h = 0.4), rect_h becomes 0 but the arc keeps radius
		// 0.5, so the outline reaches y + 0.5.
		if (rect_h < 0.0)
			rect_h = 0.0;

		shape.moveTo(x + w, y);
		// The arc is connected only when there is a straight right side to draw. With rect_h = 0,
		// its start point (x + w, y) already equals the current point.
		shape.append(new Arc2D.Double(x, y + rect_h - r, w, r * 2.0, 0, -180,
				Arc2D.OPEN), (rect_h > 0.0));
		if (rect_h > 0.0)
			shape.lineTo(x, y);
		shape.closePath();

		return shape;
	}

	@Override
	public void combineShape(Path2D shape, Rectangle2D bounds, int hints) {
		// The current point is treated as the right-hand end of the contour. Only the width and
		// height of bounds are used, so the shape must already have a current point.
		Point2D pt = shape.getCurrentPoint();
		double x = pt.getX();
		double y = pt.getY();
		double w = bounds.getWidth();
		double h = bounds.getHeight();
		double r = w / 2.0;
		double rect_h = h - r;

		if (rect_h < 0.0)
			rect_h = 0.0;

		// bit 1: draw the rounded contour continuing from the current point
		if ((hints & 1) > 0) {
			if (rect_h > 0.0)
				shape.lineTo(x, y + rect_h);
			// The arc box starts at x - w, so the contour runs from the current point to a point
			// one width to its left.
			shape.append(new Arc2D.Double(x - w, y + rect_h - r, w, r * 2.0, 0,
					-180, Arc2D.OPEN), true);
			if (rect_h > 0.0)
				shape.lineTo(x - w, y);
		} else
			super.combineShape(shape, bounds, hints);
	}
}
