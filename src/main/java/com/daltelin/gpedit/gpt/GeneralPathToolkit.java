package com.daltelin.gpedit.gpt;

import com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.geometry_delegates.GeneralPathHelper;

import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Segment-level operations on paths.
 */
public class GeneralPathToolkit {

	private GeneralPathToolkit() {
	}

	/**
	 * @return the number of segments of the path, closes included
	 */
	public static int sizeOf(Path2D path) {
		return segmentsOf(path).size();
	}

	/**
	 * @return the segment at the given index
	 * @throws IndexOutOfBoundsException
	 *             if the path has no such segment
	 */
	public static PathIteratorSegment segmentAt(Path2D path, int index) {
		return segmentsOf(path).get(index);
	}

	/**
	 * Removes a segment from the path.
	 * 
	 * @return the path given, without the segment
	 */
	public static Path2D removeSegment(Path2D path, int index) {
		ArrayList<PathIteratorSegment> l_segments = segmentsOf(path);
		l_segments.remove(index);
		path.reset();
		for (PathIteratorSegment s : l_segments) {
			if (path.getCurrentPoint() == null && s.getType() != PathIterator.SEG_MOVETO) {
				// the path now starts at the end point of its first remaining segment
				double[] c = s.getCoords();
				int n = s.getType() == PathIterator.SEG_QUADTO ? 2 : s.getType() == PathIterator.SEG_CUBICTO ? 4 : 0;
				if (s.getType() != PathIterator.SEG_CLOSE) {
					path.moveTo(c[n], c[n + 1]);
				}
				continue;
			}
			append(path, s.getType(), s.getCoords());
		}
		return path;
	}

	/**
	 * Adds one segment of the given {@link PathIterator} type to the path.
	 */
	static void append(Path2D path, int type, double[] c) {
		switch (type) {
		case PathIterator.SEG_MOVETO:
			path.moveTo(c[0], c[1]);
			break;
		case PathIterator.SEG_LINETO:
			path.lineTo(c[0], c[1]);
			break;
		case PathIterator.SEG_QUADTO:
			path.quadTo(c[0], c[1], c[2], c[3]);
			break;
		case PathIterator.SEG_CUBICTO:
			path.curveTo(c[0], c[1], c[2], c[3], c[4], c[5]);
			break;
		case PathIterator.SEG_CLOSE:
			path.closePath();
			break;
		}
	}

	/**
	 * @return the same outline run in the opposite direction
	 */
	public static Shape createInverse(Shape shape) {
		return GeneralPathHelper.createInverse(shape);
	}

	/**
	 * The straight pieces of a path: each line, and the line back to the start of its subpath that a close draws.
	 * Curves count as the chord to their end point, so flatten the path first.
	 * 
	 * @param it
	 *            an iterator over the path, usually a flattening one
	 * @return the pieces in path order
	 */
	public static Collection<Line2D> getSegments(PathIterator it) {
		ArrayList<Line2D> l_lines = new ArrayList<Line2D>();
		double[] l_coords = new double[6];
		Point2D l_start = null;
		Point2D l_current = null;
		while (!it.isDone()) {
			int l_type = it.currentSegment(l_coords);
			Point2D l_end = null;
			switch (l_type) {
			case PathIterator.SEG_MOVETO:
				l_start = l_current = new Point2D.Double(l_coords[0], l_coords[1]);
				break;
			case PathIterator.SEG_LINETO:
				l_end = new Point2D.Double(l_coords[0], l_coords[1]);
				break;
			case PathIterator.SEG_QUADTO:
				l_end = new Point2D.Double(l_coords[2], l_coords[3]);
				break;
			case PathIterator.SEG_CUBICTO:
				l_end = new Point2D.Double(l_coords[4], l_coords[5]);
				break;
			case PathIterator.SEG_CLOSE:
				l_end = l_start;
				break;
			}
			if (l_end != null && l_current != null) {
				if (!l_end.equals(l_current)) {
					l_lines.add(new Line2D.Double(l_current, l_end));
				}
				l_current = l_end;
			}
			it.next();
		}
		return l_lines;
	}

	private static ArrayList<PathIteratorSegment> segmentsOf(Path2D path) {
		ArrayList<PathIteratorSegment> l_segments = new ArrayList<PathIteratorSegment>();
		double[] l_coords = new double[6];
		PathIterator l_it = path.getPathIterator(null);
		while (!l_it.isDone()) {
			l_segments.add(new PathIteratorSegment(l_it.currentSegment(l_coords), l_coords));
			l_it.next();
		}
		return l_segments;
	}
}
