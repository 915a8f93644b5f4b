/*
 * Operates on one-dimensional intervals (Space) along an axis: merging overlaps, cutting occupied
 * intervals out of a free range, dropping short pieces, locating the interval at or nearest a
 * position, and computing the shift that moves one interval inside another. The lone instance
 * serves only as a comparator by left edge. unionSpaces and divSpaces apply it to a sorted copy,
 * leaving the caller's list in its order.
 */
package com.daltelin.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class LineSpaceTools implements Comparator<Space> {

	private static LineSpaceTools instance = null;

	private LineSpaceTools() {}

	public static LineSpaceTools getInstance() {
		if (instance == null) instance = new LineSpaceTools();
		return instance;
	}

	@Override
	public int compare(Space s1, Space s2) {
		// Only left edges count; equal left edges compare as 0.
		double r = s1.left - s2.left;

		if (r > 0) return 1;
		else if (r < 0) return -1;
		else return 0;
	}

	public static ArrayList<Space> unionSpaces(ArrayList<Space> spaces) {
		if (spaces.isEmpty()) return spaces;

		ArrayList<Space> in = new ArrayList<Space>(spaces);
		Collections.sort(in, getInstance());

		Space c, c2;
		ArrayList<Space> ret = new ArrayList<Space>();
		Iterator<Space> it = in.iterator();
		// With [0,2],[1,3],[3,4]: [1,3] starts before 2 and stretches c to [0,3]. [3,4] only
		// touches, since the test is strict, so it starts the next run, giving [0,3],[3,4]. A null
		// c2 after the inner loop means the input ran out.
		for (c = it.next(); c != null;) {
			c2 = null;

			while (it.hasNext()) {
				c2 = it.next();

				if (c2.left < c.right) {
					if (c.right < c2.right) c = new Space(c.left, c2.right);
					c2 = null; // поглощён текущим отрезком
				} else {
					break; // найден разрыв
				}
			}
			ret.add(c);
			c = c2;
		}
		return ret;
	}

	public static ArrayList<Space> divSpaces(Space all, ArrayList<Space> spaces) {
		ArrayList<Space> ret = new ArrayList<Space>();
		ret.add(all);

		if (spaces.isEmpty()) {
			return ret;
		}

		ArrayList<Space> in = new ArrayList<Space>(spaces);

		Collections.sort(in, getInstance());

		Space c, c2;
		for (Iterator<Space> it = in.iterator(); it.hasNext();) {
			c = it.next();

			//ret отсортирован, разорваны отрезок уже прочитанной позиции,
			// поэтому его надо найти
			for (int i = 0; i < ret.size(); i++) {
				c2 = ret.get(i);

				if ((c.left <= c2.right) && (c.left >= c2.left) &&
					(c.right <= c2.right) && (c.right >= c2.left)) {
					//в середине одного отрезка
					ret.remove(i);
					ret.add(i, new Space(c2.left, c.left)); //порядок
					i++;
					ret.add(i, new Space(c.right, c2.right)); //не важен
				} else if ((c.left <= c2.right) && (c.left >= c2.left)) {
					//к правой границе
					ret.remove(i);
					ret.add(i, new Space(c2.left, c.left)); //порядок
				} else if ((c.right <= c2.right) && (c.right >= c2.left)) {
					//к левой границе
					ret.remove(i);
					ret.add(i, new Space(c.right, c2.right)); //не важен
				} else if ((c.left <= c2.left) && (c.right >= c2.right)) {
					//покрывает отрезок целиком
					ret.remove(i);
					// Stay on this index, which now holds the next element.
					i--;
				}
			}
		}
		return ret;
	}

	public static ArrayList<Space> filtSpaces(ArrayList<Space> spaces, double minLength) {
		if (spaces.isEmpty()) return spaces;

		ArrayList<Space> ret = new ArrayList<Space>(spaces);
		// Backwards, so removals never shift unvisited elements.
		for (int i = ret.size() - 1; i >= 0; i--) {
			Space s = ret.get(i);
			if (s.right - s.left < minLength) {
				ret.remove(i);
			}
		}
		return ret;
	}

	/** null if space not found*/
	public static Space findSpace(ArrayList<Space> spaces, double value) {
		for (Space s : spaces) {
			if ((s.left <= value) && (s.right >= value)) {
				return s;
			}
		}
		return null;
	}

	/** null if spaces is empty */
	public static Space findNearestSpace(ArrayList<Space> spaces, double value) {
		if (spaces.isEmpty()) return null;

		Space ret = findSpace(spaces, value);
		if (ret != null) return ret;

		Iterator<Space> it = spaces.iterator();

		ret = it.next();
		// Distance is to the nearer endpoint; ties keep the earlier interval.
		double min = Math.min(Math.abs(ret.left - value), Math.abs(ret.right -
			value)), dist;

		while (it.hasNext()) {
			Space s = it.next();
			dist = Math.min(Math.abs(s.left - value), Math.abs(s.right - value));
			if (dist < min) {
				min = dist;
				ret = s;
			}
		}
		return ret;
	}

	/** смещение позиции, лежащей в отрезке source, чтобы поместиться внутрь
	 * target */
	public static double fit(Space target, Space source) {
		// Target [0,10]: source [-2,3] gives 2 and [8,12] gives -2. The left check comes first.
		if (source.left < target.left) {
			return target.left - source.left;
		} else if (source.right > target.right) {
			return target.right - source.right;
		} else {
			return 0.0;
		}
	}

}
