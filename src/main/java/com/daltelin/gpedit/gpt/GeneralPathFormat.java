package com.daltelin.gpedit.gpt;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * Writes paths as text and reads them back as {@link Path2D}. Each segment is its type name followed by its points
 * and a semicolon, white space allowed between the parts:
 * 
 * <pre>
 * SEG_MOVETO (0.0000 0.0000);SEG_LINETO (1.0000 5.0000);SEG_QUADTO (x1 y1) (x y);SEG_CUBICTO (x1 y1) (x2 y2) (x y);SEG_CLOSE;
 * </pre>
 */
public class GeneralPathFormat extends Format {

	private static final long serialVersionUID = 1L;

	private static final String[] SEGMENT_NAMES = { "SEG_MOVETO", "SEG_LINETO", "SEG_QUADTO", "SEG_CUBICTO", "SEG_CLOSE" };

	/** Points per segment type, in the order of the {@link PathIterator} constants. */
	private static final int[] SEGMENT_POINTS = { 1, 1, 2, 3, 0 };

	private final DecimalFormat numberFormat = new DecimalFormat("0.0000######", new DecimalFormatSymbols(Locale.US));

	/**
	 * Writes a {@link Shape} as text.
	 */
	@Override
	public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
		PathIterator l_it = ((Shape) obj).getPathIterator(null);
		double[] l_coords = new double[6];
		while (!l_it.isDone()) {
			int l_type = l_it.currentSegment(l_coords);
			toAppendTo.append(SEGMENT_NAMES[l_type]);
			for (int i = 0; i < SEGMENT_POINTS[l_type]; i++) {
				toAppendTo.append(" (").append(numberFormat.format(l_coords[2 * i])).append(' ')
						.append(numberFormat.format(l_coords[2 * i + 1])).append(')');
			}
			toAppendTo.append(';');
			l_it.next();
		}
		return toAppendTo;
	}

	/**
	 * Reads a path from the text, starting at the index of <code>pos</code>.
	 * 
	 * @return a {@link Path2D}, or {@code null} with the error index of <code>pos</code> set where the text is wrong
	 */
	@Override
	public Object parseObject(String source, ParsePosition pos) {
		Path2D l_path = new Path2D.Double();
		int l_index = pos.getIndex();
		int l_length = source.length();
		try {
			while ((l_index = skipSpace(source, l_index)) < l_length) {
				int l_end = l_index;
				while (l_end < l_length && (Character.isLetter(source.charAt(l_end)) || source.charAt(l_end) == '_')) {
					l_end++;
				}
				int l_type = indexOf(source.substring(l_index, l_end));
				if (l_type < 0) {
					break;
				}
				l_index = l_end;
				double[] l_coords = new double[6];
				for (int i = 0; i < SEGMENT_POINTS[l_type]; i++) {
					l_index = expect(source, l_index, '(');
					l_index = readNumber(source, l_index, l_coords, 2 * i);
					l_index = readNumber(source, l_index, l_coords, 2 * i + 1);
					l_index = expect(source, l_index, ')');
				}
				l_index = expect(source, l_index, ';');
				GeneralPathToolkit.append(l_path, l_type, l_coords);
				pos.setIndex(l_index);
			}
		} catch (RuntimeException e) {
			// A wrong number or delimiter, or a segment before the first SEG_MOVETO.
			pos.setErrorIndex(l_index);
			return null;
		}
		return l_path;
	}

	private static int indexOf(String name) {
		for (int i = 0; i < SEGMENT_NAMES.length; i++) {
			if (SEGMENT_NAMES[i].equals(name)) {
				return i;
			}
		}
		return -1;
	}

	private static int skipSpace(String source, int index) {
		while (index < source.length() && Character.isWhitespace(source.charAt(index))) {
			index++;
		}
		return index;
	}

	private static int expect(String source, int index, char c) {
		index = skipSpace(source, index);
		if (index >= source.length() || source.charAt(index) != c) {
			throw new IllegalArgumentException();
		}
		return index + 1;
	}

	private static int readNumber(String source, int index, double[] coords, int i) {
		index = skipSpace(source, index);
		int l_end = index;
		while (l_end < source.length() && "+-.0123456789eE".indexOf(source.charAt(l_end)) >= 0) {
			l_end++;
		}
		coords[i] = Double.parseDouble(source.substring(index, l_end));
		return l_end;
	}
}
