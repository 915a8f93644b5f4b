/*
 * Fills a CsvDocument cell by cell or by whole rows, saves it to a temporary file and opens it
 * into a fresh document.
 */
package com.daltelin.utils.csv_format;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/** A table saved to CSV and opened again. */
public class CsvDocumentTest
{
	@Test
	public void savesAndReopensTable() throws Exception
	{
		File f = File.createTempFile("doc", ".csv");
		try
		{
			CsvDocument doc = new CsvDocument();
			doc.setValueAt(0, 0, "name");
			doc.setValueAt(0, 1, "qty");
			// Row 1 is never set, yet the reopened table has three rows and three columns, sized
			// by the highest indexes used.
			doc.setValueAt(2, 0, "Door");
			doc.setValueAt(2, 2, Integer.valueOf(3));
			doc.saveAs(f);

			CsvDocument back = new CsvDocument();
			back.open(f);
			assertEquals(3, back.getRowCount());
			assertEquals(3, back.getColumnCount());
			assertEquals("qty", back.getValueAt(0, 1));
			// The Integer comes back as the string "3".
			assertEquals("3", back.getValueAt(2, 2));
			// The last argument turns on case-insensitive matching; without it "DOOR" is not
			// found.
			assertEquals(2, back.indexOf(0, "DOOR", true));
			assertEquals(-1, back.indexOf(0, "DOOR", false));
		}
		finally
		{
			f.delete();
		}
	}

	@Test
	public void addedWiderRowIsSavedWhole() throws Exception
	{
		File f = File.createTempFile("doc", ".csv");
		try
		{
			CsvDocument doc = new CsvDocument();
			doc.setValueAt(0, 0, "name");
			// The semicolon-separated row is wider than the one-column header.
			doc.addRow(doc.new CsvRow("Door;2;white"));
			doc.saveAs(f);

			CsvDocument back = new CsvDocument();
			back.open(f);
			assertEquals(3, back.getColumnCount());
			assertEquals("white", back.getValueAt(1, 2));
		}
		finally
		{
			f.delete();
		}
	}
}
