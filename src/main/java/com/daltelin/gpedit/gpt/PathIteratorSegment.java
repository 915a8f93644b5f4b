package com.daltelin.gpedit.gpt;

import java.awt.geom.PathIterator;
import java.util.Arrays;

/**
 * One segment of a path as a {@link PathIterator} reports it: its type and its coordinates.
 */
public class PathIteratorSegment {

	private final int type;

	private final double[] coords;

	/**
	 * @param type
	 *            a {@link PathIterator} segment type
	 * @param coords
	 *            the coordinates of the segment (copied)
	 */
	public PathIteratorSegment(int type, double[] coords) {
		this.type = type;
		this.coords = Arrays.copyOf(coords, 6);
	}

	/**
	 * @return the {@link PathIterator} segment type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @return a copy of the six coordinates, of which the segment type tells how many are used
	 */
	public double[] getCoords() {
		return Arrays.copyOf(coords, 6);
	}
}
