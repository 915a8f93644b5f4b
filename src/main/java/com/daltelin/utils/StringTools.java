package com.daltelin.utils;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Contains String manipulating methods to make some of Java features easier to
 * use
 */
public class StringTools {

	public static final String LINE_DELIMITER = "{LINE_DELIMITER}";

	/**
	 * Format token for the day with leading zero (like 07)
	 */
	public static final String FORMAT_DATE_DD = "dd";

	/**
	 * Format token for the day without leading zero (like 7)
	 */
	public static final String FORMAT_DATE_D = "d";

	/**
	 * Format token for the month with leading zero (like 01)
	 */
	public static final String FORMAT_DATE_MM = "MM";

	/**
	 * Format token for the month without leading zero (like 1)
	 */
	public static final String FORMAT_DATE_M = "M";

	/**
	 * Format token for the four digit year (like 2003)
	 */
	public static final String FORMAT_DATE_YYYY = "yyyy";

	/**
	 * Font render context used for abbreviating strings to a desired width in pixels, rather than to a number of
	 * characters
	 */
	private static FontRenderContext frContext = new FontRenderContext(null, false, false);
	
	/**
	 * Parses string to vector
	 * 
	 * @param s
	 *            String
	 * @param separator
	 *            String
	 * @return Vector
	 */
	public static Vector<String> parseString2Vector(String s, String separator) {
		Vector<String> v = new Vector<String>();
		// StringTokenizer treats every char of separator as a delimiter. Runs of separators
		// collapse, and leading or trailing ones yield no token.
		StringTokenizer lTok = new StringTokenizer(s, separator);
		while (lTok.hasMoreTokens()) {
			String lTmp = lTok.nextToken();
			if (!lTmp.equals("")) {
				v.add(lTmp);
			}
		}
		return v;
	}

	/**
	 * Parses string to vector. The returned vector will also contain empty java
	 * strings (if two separators follows each other).
	 * 
	 * @param s
	 *            String
	 * @param separator
	 *            String
	 * @return Vector
	 */
	public static Vector<String> parseString2VectorWithEmpties(String s, String separator) {
		Vector<String> v = new Vector<String>();
		int p;
		String str = new String(s);
		p = str.indexOf(separator);
		while (p >= 0) {
			v.add(str.substring(0, p));
			str = str.substring(p + Math.max(1, separator.length()));
			p = str.indexOf(separator);
		}
		v.add(str);
		return v;
	}

	/**
	 * Parses parameters in string and returns in hash map
	 * 
	 * @param s
	 *            String
	 * @param separator
	 *            String
	 * @return HashMap<String,String>
	 */
	public static HashMap<String, String> parseParameters2Map(String s, String separator) {
		Vector<String> pars = StringTools.parseString2Vector(s, separator);
		HashMap<String, String> hm = new HashMap<String, String>();
		for (int i = 0; i < pars.size(); i++) {
			String next = pars.get(i);
			// The split is at the first '=', so "k=a=b" maps k to "a=b". Entries without '=' are
			// dropped, and for repeated keys the last one wins.
			int pos = next.indexOf("=");
			if (pos >= 0) {
				String param = next.substring(0, pos);
				String value = next.substring(pos + 1);
				hm.put(param, value);
			}
		}
		return hm;
	}

	/**
	 * Parses string to map
	 * 
	 * @param s
	 *            String to parse
	 * @param separator
	 *            String separator
	 * @return HashMap with parsed string values mapped to ascending integers
	 */
	public static HashMap<String, Integer> parseString2Map(String s, String separator) {
		HashMap<String, Integer> v = new HashMap<String, Integer>();
		int p;
		int i = 0;
		p = s.indexOf(separator);
		while (p >= 0) {
			// Empty pieces between separators become the key "". A repeated piece keeps its last
			// index, so "a:b:a" gives a=2, b=1. A trailing empty piece is not added.
			v.put(s.substring(0, p), new Integer(i));
			s = s.substring(p + Math.max(1, separator.length()));
			p = s.indexOf(separator);
			i++;
		}
		if (!s.equals("")) {
			v.put(s, new Integer(i));
		}
		return v;
	}

	/**
	 * Parses string to collection
	 * 
	 * @param pString
	 *            String to parse
	 * @param pSep
	 *            - separator
	 * @return unmodifiable Collection of strings
	 */
	public static Collection<String> parseString2Collection(String pString, String pSep) {
		List<String> lRes = new ArrayList<String>();
		StringTokenizer lTok = new StringTokenizer(pString, pSep);
		while (lTok.hasMoreTokens()) {
			String lTmp = lTok.nextToken();
			if (!lTmp.equals("")) {
				lRes.add(lTmp);
			}
		}
		return Collections.unmodifiableCollection(lRes);
	}

	/**
	 * Formats a Date in any format; fills missing zero (e.g.: 07.07.1999) returns the String representation of an date
	 * 
	 * @param date
	 *            A given Date
	 * @param format
	 *            e.g: FORMAT_DATE(dd.M.yyyy)
	 * @return A valid formatted date as a String
	 */
	public static String formatDate(Date date, String format) {
		String r = format;
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		int day = c.get(Calendar.DATE);
		// Calendar months start at 0, so January becomes 1 here.
		int month = c.get(Calendar.MONTH) + 1;
		int year = c.get(Calendar.YEAR);
		String d = new Integer(day).toString();
		String m = new Integer(month).toString();
		String y = new Integer(year).toString();
		String dd = StringTools.fillCharLeft(d, new String("0").charAt(0), 2);
		String mm = StringTools.fillCharLeft(m, new String("0").charAt(0), 2);
		String yyyy = StringTools.fillCharLeft(y, new String("0").charAt(0), 4);
		// Day and month are replaced before their one-letter forms so "dd" becomes "07" and not
		// "77". For 7 Jan 2003, "dd.MM.yyyy" gives "07.01.2003" and "d.M.yyyy" gives "7.1.2003".
		r = r.replaceAll(FORMAT_DATE_DD, dd);
		r = r.replaceAll(FORMAT_DATE_D, d);
		r = r.replaceAll(FORMAT_DATE_MM, mm);
		r = r.replaceAll(FORMAT_DATE_M, m);
		r = r.replaceAll(FORMAT_DATE_YYYY, yyyy);
		return r;
	}

	/**
	 * Validates a date
	 * 
	 * @param date
	 *            A given Date in string format
	 * @param format
	 *            e.g: FORMAT_DATE(dd.M.yyyy)
	 * @return true if valid, else false
	 */
	public static boolean validStringDate(String date, String format) {
		try {
			if (date.length() != format.length())
				return false;
			// The format must contain dd, MM and yyyy. Otherwise indexOf returns -1, substring
			// throws, and the result is false. Parsed digits are masked with '-'. Every other char
			// must then equal the format char at the same place, so "07.01.2003" matches
			// "dd.MM.yyyy".
			int p = format.indexOf(FORMAT_DATE_DD);
			int day = Integer.parseInt(date.substring(p, p + 2));
			date = date.substring(0, p) + "--" + date.substring(p + 2);
			p = format.indexOf(FORMAT_DATE_MM);
			int month = Integer.parseInt(date.substring(p, p + 2));
			date = date.substring(0, p) + "--" + date.substring(p + 2);
			p = format.indexOf(FORMAT_DATE_YYYY);
			int year = Integer.parseInt(date.substring(p, p + 4));
			date = date.substring(0, p) + "----" + date.substring(p + 4);
			Calendar cal = Calendar.getInstance();
			cal.setLenient(false);
			cal.clear();
			cal.set(year, month - 1, day);
			cal.getTime();
			for (int i = 0; i < format.length(); i++) {
				String s = date.substring(i, i + 1);
				String r = format.substring(i, i + 1);
				if (s.equals("-"))
					continue;
				if (!s.equals(r)) {
					return false;
				}
			}
			return true;
		}
		catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Fills a string with a special character on the left side until length is reached
	 * 
	 * @param source
	 *            The string, which should be filled
	 * @param c
	 *            The character, which should be inserted
	 * @param length
	 *            The desired length of the new string
	 * @return The new string
	 */
	public static String fillCharLeft(String source, char c, int length) {
		String r = source;
		// A source already at or past length is returned untouched and is never truncated.
		while (r.length() < length) {
			r = c + r;
		}
		return r;
	}

	/**
	 * Fills a string with a special character on the right side until length is reached
	 * 
	 * @param source
	 *            The string, which should be filled
	 * @param c
	 *            The character, which should be inserted
	 * @param length
	 *            The desired length of the new string
	 * @return The new string
	 */
	public static String fillCharRight(String source, char c, int length) {
		String r = source;
		while (r.length() < length) {
			r += c;
		}
		return r;
	}

	/**
	 * Abbreviates a String using ellipses. e.g. "Now is the time for..."
	 * <p>
	 * 
	 * Specifically:
	 * <ul>
	 * <li>If the string is not longer than maxWidth chars, it is returned unchanged.</li>
	 * <li>Otherwise it is truncated after maxWidth-3 chars and "..." is appended.</li>
	 * <li>An exception is thrown on invalid arguments.</li>
	 * </ul>
	 * 
	 * 
	 * @param str
	 *            String to abbreviate
	 * @param maxWidth
	 *            maximum length of result string
	 * @return abbreviated string or null if null input
	 */
	public static String abbreviate(String str, int maxWidth) {
		return abbreviate(str, 0, maxWidth);
	}

	/**
	 * Abbreviates a String using ellipses. e.g. "Now is the time for..."
	 * <p>
	 * 
	 * This method calculates the max String length the font gives and then calls
	 * abbreviate(String str, int maxWidth).
	 * 
	 * @param str
	 *            String to abbreviate
	 * @param font
	 *            which from its attributs the char width will be determined
	 * @param maxWidthInPix
	 *            maximum length of result string measured in pixel
	 * @return abbreviated string or null if null input
	 */
	public static String abbreviate(String str, Font font, int maxWidthInPix) {
		// The width of "c" is used as the width of every char. At 100 px with a 7 px "c", the
		// limit is 14 chars. Under 4 chars throws IllegalArgumentException. A zero-width glyph
		// makes the float division infinite, which casts to Integer.MAX_VALUE, so the string is
		// returned unchanged.
		int lMaxCharWidth = (int) (font.getStringBounds("c", frContext).getBounds().width);
		//round down
		int lMaxCharCount = (int) (((float) maxWidthInPix) / lMaxCharWidth);
		return abbreviate(str, lMaxCharCount);
	}

	/**
	 * Abbreviates a String using ellipses. e.g. "...is the time for..."
	 * <p>
	 * 
	 * Works like <code>abbreviate(String str, int maxWidth)</code>, but allows you to specify a "left edge" offset. Note
	 * that this left edge is not necessarily going to be the leftmost character in the result, or the first character
	 * following the ellipses, but it will appear somewhere in the result.
	 * 
	 * In no case will it return a string of length greater than maxWidth.
	 * <p>
	 * 
	 * 
	 * 
	 * @param str
	 *            String to abbreviate
	 * @param offset
	 *            left edge of source String
	 * @param maxWidth
	 *            maximum length of result string
	 * @return abbreviated string or null if null input
	 */
	public static String abbreviate(String str, int offset, int maxWidth) {
		// If offset and maxWidth leave room, the result is "..." plus the middle part plus "...".
		// For a 20-char string with offset 5 and maxWidth 10, the result is "..." + chars 5-8 +
		// "...", which is 10 chars.
		if (str == null) {
			return null;
		}
		if (maxWidth < 4) {
			throw new IllegalArgumentException("Minimum abbreviation width is 4");
		}
		if (str.length() <= maxWidth) {
			return str;
		}
		if (offset > str.length()) {
			offset = str.length();
		}
		// This pulls the offset back so the tail still fills maxWidth-3 chars.
		if (str.length() - offset < maxWidth - 3) {
			offset = str.length() - (maxWidth - 3);
		}
		// With an offset this small, a leading ellipsis would hide no more than it takes up, so
		// the start of the string is kept instead.
		if (offset <= 4) {
			return str.substring(0, maxWidth - 3) + "...";
		}
		if (maxWidth < 7) {
			throw new IllegalArgumentException("Minimum abbreviation width with offset is 7");
		}
		if ((offset + (maxWidth - 3)) < str.length()) {
			return "..." + abbreviate(str.substring(offset), maxWidth - 3);
		}
		return "..." + str.substring(str.length() - (maxWidth - 3));

	}

	/**
	 * Return a string according to start string: if start string is null, or empty .... return specified value
	 * 
	 * 
	 * @param pThis
	 *            string to test
	 * @param pRet
	 *            value returned if the tested string is not empty
	 * @param pIfEmptyRet
	 *            value returned if the tested string is null or blank
	 * @return pRet or pIfEmptyRet
	 */
	public static String getStringIfThisEmpty(String pThis, String pRet, String pIfEmptyRet) {
		// A string of only whitespace counts as empty.
		return ((pThis == null) || ("".equals(pThis.trim()))) ? pIfEmptyRet : pRet;
	}

	/**
	 * Combines multiple strings into one with a given delimiter. Does not insert the delimiter, in the case if the
	 * previous or next String is empty
	 * 
	 * @param pNames
	 *            String objects to combine
	 * @param pDelim
	 *            delimiter
	 * @return combined string
	 */
	public static String combineMultipleNamesInOne(Object[] pNames, String pDelim) {
		StringBuffer lRes = new StringBuffer();
		for (int i = 0; i < pNames.length; i++) {
			if (pNames[i] != null && !"".equals(pNames[i].toString().trim())) {
				lRes.append(pNames[i]);
				// The delimiter is checked only against the next entry. So {"a", "", "b"} joined
				// with ", " gives "ab". Null and blank entries are skipped.
				if (i + 1 < pNames.length && pNames[i + 1] != null && !"".equals(pNames[i + 1].toString().trim())) {
					lRes.append(pDelim);
				}
			}
		}
		return lRes.toString();

	}

	/**
	 * Combines multiple arrays, each into one line, and joins the non-empty lines with line breaks
	 * 
	 * 
	 * @param pNames
	 *            arrays of objects, one per line
	 * @param pDelims
	 *            delimiter for each line
	 * @return combined multi-line string
	 */
	public static String combineMultipleNamesInFewLines(Object[][] pNames, String[] pDelims) {
		StringBuffer lRes = new StringBuffer();
		for (int i = 0; i < pNames.length; i++) {
			// pDelims needs at least as many entries as pNames.
			String lLine = combineMultipleNamesInOne(pNames[i], pDelims[i]);

			if (!"".equals(lLine.trim())) {
				// A line equal to LINE_DELIMITER is emitted as an empty line, which leaves just a
				// line break.
				if (LINE_DELIMITER.equals(lLine)) {
					lLine = "";
				}
				lRes.append(lLine);
				//do not add ENTER after last row
				if (nextLineNotEmpty(pNames, pDelims, i)) {
					lRes.append("\n");
				}
			}
		}
		return lRes.toString();
	}

	private static boolean nextLineNotEmpty(Object[][] pNames, String[] pDelims, int i) {
		for (int j = i + 1; j < pNames.length; j++) {
			if (!"".equals(combineMultipleNamesInOne(pNames[j], pDelims[j]))) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Deletes all spaces from a string
	 * 
	 * @param in
	 *            input string
	 * @return string without spaces
	 */
	public static String deleteAllSpace(String in) {
		String out = new String();
		for (int i = 0; i < in.length(); i++) {
			if (!" ".equals(in.substring(i, i + 1))) {
				out = out + in.substring(i, i + 1);
			}
		}
		return out;
	}

	/**
	 * Escapes values for that has apostrophe ('). This is useful for adding value to a command in db
	 * 
	 * @param input
	 *            input string
	 * @return string with every apostrophe doubled, or null if null input
	 */
	public static String escapeApostrophe(String input) {
		if (input == null) {
			return (null);
		}

		StringBuffer filtered = new StringBuffer(input.length());
		char c;
		for (int i = 0; i < input.length(); i++) {
			c = input.charAt(i);
			// Each apostrophe is doubled, as SQL string literals expect. Other chars are copied as
			// they are.
			if (c == '\'') {
				filtered.append("''");
			}
			else {
				filtered.append(c);
			}
		}
		return (filtered.toString());
	}

	/**
	 * Get matching substring
	 * 
	 * @param st
	 *            inout string
	 * @param pos
	 *            current position
	 * @param top
	 *            top tag
	 * @param end
	 *            end tag
	 * @return array with starting and ending indexes
	 */
	public static int[] getSubstring(String st, int pos, char top, char end) {

		int[] indexes = new int[2];
		indexes[0] = pos;
		indexes[1] = pos;

		int k = 0;

		boolean start = false;

		// k counts nesting depth. Index 0 is just after the first top char and index 1 is its
		// matching end char. For "a(b(c))" at pos 0 the result is {2,6}. End chars before the
		// first top char are ignored. With no match, index 1 stays at pos.
		for (int i = indexes[1]; i < st.length(); i++) {
			char ch = st.charAt(i);
			if (ch == top) {
				if (!start) {
					indexes[0] = i + 1;
				}
				start = true;
				k++;
			}
			if (ch == end) {
				if (start) {
					k--;
					if (k == 0) {
						indexes[1] = i;
						break;
					}
				}
			}
		}

		return indexes;
	}

	/**
	 * Use this method to replace possible non-allowed chars in a filename.
	 */
	public static String replaceFilenameEscapeCharacters(String filename, String replacement) {
		// the more restrictive problematic char list: \ / * ? : " < > |
		return filename.replaceAll("[><\\\\|/*?:\"]", replacement);
	}

	/*------------- TEST CODE --------------*/

	public static void main(String[] args) {

		String s = "ABVAL:0::3::";
		Vector<String> v = parseString2VectorWithEmpties(s, ":");
		System.out.println("parseString2VectorWithEmpties: \"" + s + "\": size=" + v.size());
		for (int i = 0; i < v.size(); i++)
			System.out.println("  " + i + ":\"" + v.get(i).toString() + "\"");
	}

	public static String getNotNullValue(String val) {
		if (val == null) {
			return "";
		}
		return val;
	}

	public static String[] toStringArray(String str) {
		return toStringArray(str, "\n");
	}

	public static String[] toStringArray(String str, String delim) {

		if (str == null) return null;
		
		Vector<String> lines = new Vector<String>();
		// Empty lines between delimiters are dropped.
		StringTokenizer st = new StringTokenizer(str, delim);
		while (st.hasMoreTokens()) {
			lines.add(st.nextToken());
		}
		String text[] = new String[lines.size()];
		lines.toArray(text);

		return text;
	}

	public static String idList(int... ids) {
		String res = "";
		for (int id : ids) {
			// Each id is followed by a comma and the trailing comma is cut off. (1,2,3) gives
			// "1,2,3", and no ids give "".
			res = res + id + ",";
		}
		if (res.length() > 0) {
			res = res.substring(0, res.length() - 1);
		}
		return res;
	}
	
	public static String idList(Object... ids) {
		String res = "";
		for (Object o : ids) {
			// A null element throws NullPointerException here.
			res = res + o.toString() + ",";
		}
		if (res.length() > 0) {
			res = res.substring(0, res.length() - 1);
		}
		return res;
	}	

	public static String idList(Collection<Integer> ids) {
		String res = "";
		// Unboxing a null element throws NullPointerException.
		for(int i: ids) {
			res = res + i + ",";
		}
		if (res.length() > 0) {
			res = res.substring(0, res.length() - 1);
		}
		return res;
	}

}
