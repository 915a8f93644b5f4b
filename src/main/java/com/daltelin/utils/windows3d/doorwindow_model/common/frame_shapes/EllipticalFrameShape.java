package com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes;

import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * <p>Shape for producing semi-elliptical frames for doors and windows.
 * This shape is a non-rectangular shape.</p>
 */
public class EllipticalFrameShape extends DoorWindowFrameShape {
	public static final String SHAPE_NAME = "frame_shape.elliptical";

	private static final String DISPLAY_NAME = "Elliptical";

	/* ---------- CONSTRUCTORS ---------- */

	/**
	 * Creates a new <code>EllipticalFrameShape</code> instance.
	 */
	public EllipticalFrameShape() {
		super(SHAPE_NAME, DISPLAY_NAME);
		// Default proportions are three wide to one high.
		setSize(3.0, 1.0);
		setRectangular(false);
	}

	/* ---------- SHAPE CALCULATION ---------- */

	/**
	 * {@inheritDoc}
	 */
	protected Shape produceShape(Rectangle2D bounds) {
		Path2D.Double l_path = new Path2D.Double();
		l_path.moveTo(bounds.getX(), bounds.getY());
		// The ellipse box is twice the bounds height and centred on the bounds' y edge. The 0 to
		// -180 sweep keeps only the half toward y plus height, so the arc fills the bounds,
		// running from the right end to the left.
		l_path.append(new Arc2D.Double(bounds.getX(), bounds.getY() - bounds.getHeight(),
		                               bounds.getWidth(), bounds.getHeight() * 2.0,
		                               0, -180, Arc2D.OPEN), false);
		l_path.closePath();
		return l_path;
	}

	/**
	 * {@inheritDoc}
	 */
	public void combineShape(Path2D path, Rectangle2D bounds, int hints) {
		Point2D l_cp = path.getCurrentPoint();
		// Hint bit 1 traces the arc leftwards from the current point, which is taken as the right
		// end. Other hints defer to the superclass.
		if ((hints & 1) > 0) {
			// append a half-ellipse arc ending left of the current point
			path.append(new Arc2D.Double(l_cp.getX() - bounds.getWidth(), l_cp.getY() - bounds.getHeight(),
			                               bounds.getWidth(), bounds.getHeight() * 2.0,
			                               0, -180, Arc2D.OPEN), true);
		}
		else {
			super.combineShape(path, bounds, hints);
		}
	}
}
