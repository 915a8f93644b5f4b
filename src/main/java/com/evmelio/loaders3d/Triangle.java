package com.evmelio.loaders3d;

import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

/**
 * One face of a 3DS mesh: its three corners and, when the mesh has them, their texture
 * coordinates.
 */
class Triangle {

	public Point3f p1, p2, p3;
	public Point2f t1, t2, t3;

	Triangle(Point3f p1, Point3f p2, Point3f p3) {
		this.p1 = p1;
		this.p2 = p2;
		this.p3 = p3;
	}

	void setTexCoords(Point2f t1, Point2f t2, Point2f t3) {
		this.t1 = t1;
		this.t2 = t2;
		this.t3 = t3;
	}
}
