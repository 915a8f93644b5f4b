/*
 * Exercises the static helpers of StringTools, DateTools, ColorTools and CollectionTools with
 * fixed inputs and exact expected outputs; one test swaps System.out for a buffer to read what a
 * main method prints.
 */
package com.daltelin.utils;

import static org.junit.Assert.*;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

/** String, date, colour and collection helpers. */
public class ToolsTest
{
	@Test
	public void stringTools()
	{
		// Empty fields between adjacent separators and after a trailing one are kept, so "A::3:"
		// gives four pieces.
		assertEquals(Arrays.asList("A", "", "3", ""), StringTools.parseString2VectorWithEmpties("A::3:", ":"));
		HashMap<String, String> m = StringTools.parseParameters2Map("a=1;b=2", ";");
		assertEquals("2", m.get("b"));
		// The three dots count toward the limit of 6, leaving three letters.
		assertEquals("abc...", StringTools.abbreviate("abcdefghij", 6));
		assertEquals("007", StringTools.fillCharLeft("7", '0', 3));
		assertEquals("O''Neil", StringTools.escapeApostrophe("O'Neil"));
		assertEquals("1,2,3", StringTools.idList(new int[] {1, 2, 3}));
	}

	@Test
	public void stringToolsMainPrintsParsedFields()
	{
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Autoflush sends each printed line to the buffer; the finally block restores the real
		// stream even if main throws.
		System.setOut(new PrintStream(buf, true));
		try
		{
			StringTools.main(new String[0]);
		}
		finally
		{
			System.setOut(out);
		}
		assertTrue(buf.toString(), buf.toString().contains("size=6"));
	}

	@Test
	public void dateColourAndCollectionTools() throws Exception
	{
		// Dates read as month/day/year; 31 days of January plus 29 of a leap February make 60.
		assertEquals(60, DateTools.getDiffDays(DateTools.stringToDate("01/01/2020"), DateTools.stringToDate("03/01/2020")));
		assertEquals("03/01/2020", DateTools.dateToString(DateTools.stringToDate("03/01/2020")));
		// Pure red (255, 0, 0) gives 255 / 3 = 85 on each channel.
		assertEquals(new Color(85, 85, 85), ColorTools.toGrayScale(Color.red));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", CollectionTools.getDigest("abc".getBytes(), CollectionTools.MD5));
		ArrayList<String> l = new ArrayList<String>(Arrays.asList("a"));
		CollectionTools.addNewOnly(l, "a");
		CollectionTools.addNewOnly(l, "b");
		assertEquals(Arrays.asList("a", "b"), l);
	}

	@Test
	public void stringToolsSplitOnLongerSeparators()
	{
		// The two-character separator is matched whole, so the lone space between two separators
		// becomes an empty field.
		assertEquals(Arrays.asList("a", "", "b"), StringTools.parseString2VectorWithEmpties("a, , b", ", "));
		assertEquals(Integer.valueOf(1), StringTools.parseString2Map("a::b", "::").get("b"));
	}
}
