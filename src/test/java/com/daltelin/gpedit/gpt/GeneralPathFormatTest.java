/*
 * Checks that GeneralPathFormat parses its text form of a path into a Path2D, writes the path back
 * in the same form, and rejects malformed text with ParseException.
 */
package com.daltelin.gpedit.gpt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.text.ParseException;
import java.util.ArrayList;

import org.junit.Test;

public class GeneralPathFormatTest {

	/**
	 * Each segment becomes seven doubles: six coordinates, zero where unused, then the segment
	 * type at index 6.
	 */
	private static ArrayList<double[]> segments(Path2D path) {
		ArrayList<double[]> l_list = new ArrayList<double[]>();
		for (PathIterator it = path.getPathIterator(null); !it.isDone(); it.next()) {
			double[] l_c = new double[7];
			l_c[6] = it.currentSegment(l_c);
			l_list.add(l_c);
		}
		return l_list;
	}

	@Test
	public void readsAndWritesPathText() throws ParseException {
		GeneralPathFormat l_format = new GeneralPathFormat();
		// Spaces and a newline between segments are accepted, as is 8.0 written without four
		// decimals.
		Path2D l_path = (Path2D) l_format.parseObject("SEG_MOVETO (-0.0000 -0.0000);SEG_LINETO (1.0000 5.0000);\n"
				+ "SEG_QUADTO (4.5556 11.4861) (4.0000 7.0000); SEG_CUBICTO (3.6944 2.5417) (9.1111 6.9861) (8.0 4.0) ;"
				+ "SEG_LINETO (7.0000 1.0000);SEG_CLOSE;");
		ArrayList<double[]> l_segs = segments(l_path);
		assertEquals(6, l_segs.size());
		assertArrayEquals(new double[] { 4.5556, 11.4861, 4.0, 7.0, 0, 0, PathIterator.SEG_QUADTO }, l_segs.get(2), 0);
		assertArrayEquals(new double[] { 3.6944, 2.5417, 9.1111, 6.9861, 8.0, 4.0, PathIterator.SEG_CUBICTO }, l_segs.get(3), 0);
		assertEquals(PathIterator.SEG_CLOSE, (int) l_segs.get(5)[6]);

		String l_text = l_format.format(l_path);
		// The output uses four decimals and no space between segments; only its start is compared,
		// and the reparsed path must match the first exactly.
		assertEquals(0, l_text.indexOf("SEG_MOVETO (-0.0000 -0.0000);SEG_LINETO (1.0000 5.0000);SEG_QUADTO (4.5556 11.4861) (4.0000 7.0000);"));
		ArrayList<double[]> l_again = segments((Path2D) l_format.parseObject(l_text));
		for (int i = 0; i < l_segs.size(); i++) {
			assertArrayEquals(l_segs.get(i), l_again.get(i), 0);
		}

		// Rejected: a path starting with a line instead of a move, a non-numeric coordinate, a
		// missing semicolon, and empty text.
		for (String l_bad : new String[] { "SEG_LINETO (1 2);", "SEG_MOVETO (1 x);", "SEG_MOVETO (1 2)", "" }) {
			try {
				l_format.parseObject(l_bad);
				throw new AssertionError(l_bad);
			} catch (ParseException e) {
				// expected
			}
		}
	}
}
