package com.daltelin.utils.windows3d.doorwindow_model.common.geom;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * Plane geometry helpers of the door and window model.
 */
public class Geom2D {

	private Geom2D() {
	}

	/**
	 * The point where two line segments that intersect meet. For segments lying on one line, an end point of one
	 * that lies on the other.
	 * 
	 * @param l1
	 *            a segment
	 * @param l2
	 *            a segment that intersects <code>l1</code> ({@link Line2D#intersectsLine(Line2D)})
	 * @return the crossing point
	 */
	public static Point2D intersectsAt(Line2D l1, Line2D l2) {
		double l_dx1 = l1.getX2() - l1.getX1();
		double l_dy1 = l1.getY2() - l1.getY1();
		double l_dx2 = l2.getX2() - l2.getX1();
		double l_dy2 = l2.getY2() - l2.getY1();
		double l_det = l_dx1 * l_dy2 - l_dy1 * l_dx2;
		if (l_det == 0.0D) {
			// Parallel, so overlapping: the first end point found on the other segment.
			if (l1.ptSegDist(l2.getP1()) == 0.0D) {
				return l2.getP1();
			}
			if (l1.ptSegDist(l2.getP2()) == 0.0D) {
				return l2.getP2();
			}
			return (l2.ptSegDist(l1.getP1()) == 0.0D) ? l1.getP1() : l1.getP2();
		}
		double l_t = ((l2.getX1() - l1.getX1()) * l_dy2 - (l2.getY1() - l1.getY1()) * l_dx2) / l_det;
		return new Point2D.Double(l1.getX1() + l_t * l_dx1, l1.getY1() + l_t * l_dy1);
	}
}
