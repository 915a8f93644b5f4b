/*
 * Base for grille patterns, which turn an opening and a mullion box into muntin bars. Subclasses
 * supply produceMuntins and typically pass candidate lines to addMuntin. addMuntin clips each line
 * to the frame through adjust, which flattens the frame into straight segments and replaces any
 * endpoint outside it with the nearest crossing point. Lines that miss the frame or shrink to zero
 * length are dropped.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common.grille;

import com.daltelin.gpedit.gpt.GeneralPathToolkit;
import com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes.DoorWindowFrameShape;
import com.daltelin.utils.windows3d.doorwindow_model.common.geom.Geom2D;
import com.daltelin.utils.windows3d.doorwindow_model.common.parts.Muntin;
import com.daltelin.utils.windows3d.model3d.construction.framing.FrameShape;
import com.daltelin.utils.windows3d.model3d.construction.serialization.Parametric;

import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;

public abstract class AbstractGrillePattern implements Parametric, Cloneable {

	protected static final String PARAM_DELIMITER = ",";
	/**
	 * The frame's bounding width is divided by this count to set the flattening tolerance for
	 * curved edges.
	 */
	private static final int DEFAULT_FLATNESS_SEGMENTS = 100;

	private String name;
	private String displayName;

	protected AbstractGrillePattern(String name, String displayName) {
		this.name = name;
		this.displayName = displayName;
	}

	@Override
	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public boolean isEmpty() {
		return false;
	}

	public boolean isCompatible(DoorWindowFrameShape shape) {
		return true;
	}

	/**
	 * Implementations build the muntins for the given opening and mullion box.
	 */
	public abstract Collection<Muntin> produceMuntins(FrameShape opening,
			Rectangle2D mullionBox);

	protected Line2D adjust(Line2D line, Shape frame) {

		Point2D p1 = line.getP1();
		Point2D p2 = line.getP2();
		ArrayList<Point2D> intersections = new ArrayList<>();

		Path2D frameShape = new Path2D.Double();
		// For a frame 1.0 wide, the tolerance is 0.01, so arcs become short straight segments that
		// the segment test can intersect.
		double flatness = frame.getBounds2D().getWidth()
				/ DEFAULT_FLATNESS_SEGMENTS;
		frameShape.append(frame.getPathIterator(null, flatness), false);

		// Containment is tested against the original frame, while crossings are found on the
		// flattened copy.
		boolean p1InSide = frame.contains(p1);
		boolean p2InSide = frame.contains(p2);
		if (p1InSide && p2InSide)
			return new Line2D.Double(p1, p2);

		for (Line2D segment : GeneralPathToolkit
				.getSegments(frameShape.getPathIterator(null))) {
			if (line.intersectsLine(segment)) {
				intersections.add(Geom2D.intersectsAt(line, segment));
			}
		}

		// When the line has an endpoint outside the frame and crosses no edge, there is nothing to
		// keep, so null is returned.
		if (intersections.size() == 0)
			return null;

		// For example, crossing a unit square from (-1, 0.5) to (2, 0.5) gives crossings at x = 0
		// and x = 1. The result is (0, 0.5) to (1, 0.5).
		if (p1InSide)
			return new Line2D.Double(p1, nearest(p2, intersections));
		else if (p2InSide)
			return new Line2D.Double(nearest(p1, intersections), p2);
		else
			return new Line2D.Double(nearest(p1, intersections),
					nearest(p2, intersections));
	}

	/**
	 * This returns the crossing closest to ref, or null for an empty collection. When two are
	 * equally close, the first one wins.
	 */
	private Point2D nearest(Point2D ref,
			Collection<Point2D> intersections) {

		Point2D nearest = null;
		// The starting value of -1 is never compared, because the first point is taken while
		// nearest is null.
		double min = -1;

		for (Point2D pt : intersections) {
			double dist = ref.distance(pt);
			if (nearest == null || dist < min) {
				nearest = pt;
				min = dist;
			}
		}
		return nearest;
	}

	/**
	 * The options argument is ignored here, and subclasses can override this method to build a
	 * different muntin.
	 */
	protected Muntin createMuntin(Shape shape, Object options) {
		return new Muntin(shape);
	}

	protected void addMuntin(Line2D line, Shape frame,
			ArrayList<Muntin> muntins) {
		line = adjust(line, frame);
		if (line != null) {
			// A line clipped to a single point, such as one that only touches a corner, adds no
			// muntin.
			if (line.getP1().distance(line.getP2()) == 0)
				return;
			Muntin muntin = createMuntin(line, null);
			muntins.add(muntin);
		}
	}

	@Override
	public String toString() {
		return getName();
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError();
		}
	}
}
