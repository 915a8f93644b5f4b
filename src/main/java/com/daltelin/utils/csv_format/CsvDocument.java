/*
 * Holds a CSV file as an in-memory list of CsvRow objects, each a list of string cells, and writes
 * it back with the current delimiter. Rows come from open or are added through addRow, insertRow
 * and setValueAt, each of which widens colCount when a row grows, and write pads every row to
 * colCount cells. CsvRow is an inner class that reads the outer delimiter and colCount, so
 * changing either affects how later rows are split and how all rows are written. save needs a
 * pathname set earlier by open or saveAs.
 */
package com.daltelin.utils.csv_format;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * To create CSV file and to read from CSV.
 */
public class CsvDocument {
	protected String delimiter;
	protected File pathname = null;
	protected ArrayList<CsvRow> table;
	/**
	 * Width of the widest row seen; it only grows, since removeRow does not recompute it.
	 */
	protected int colCount;

	/**
	 * Create CsvDocument
	 */
	public CsvDocument() {
		super();
		delimiter = ";";
		table = new ArrayList<CsvRow>();
		colCount = 0;
	}

	public void setFieldDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}

	/** Open CSV (load CSV contents into tabular structure) */
	public void open(File pathname) throws IOException {
		BufferedReader reader = null;
		String line = null;
		CsvRow row = null;
		// Resets the table and width before reading, so an opened file replaces any earlier
		// contents instead of adding to them.
		table = new ArrayList<CsvRow>();
		colCount = 0;
		this.pathname = pathname;
		reader = new BufferedReader(new FileReader(pathname));
		try {
			while ((line = reader.readLine()) != null) {
				row = new CsvRow(line);
				table.add(row);
				if (row.values.size() > colCount) {
					colCount = row.values.size();
				}
			}
		} finally {
			reader.close();
		}
	}

	public void save() throws IOException {
		write(pathname);
	}

	public void saveAs(File pathname) throws IOException {
		this.pathname = pathname;
		write(pathname);
	}

	protected void write(File file) throws IOException {
		BufferedWriter writer = null;
		String text;
		writer = new BufferedWriter(new FileWriter(file));
		try {
			for (CsvRow row : table) {
				text = row.toCsv();
				writer.write(text);
				writer.newLine();
			}
			writer.flush();
		} finally {
			writer.close();
		}
	}

	public void addRow(CsvRow row) {
		table.add(row);
		if (row.values.size() > colCount) {
			colCount = row.values.size();
		}
	}

	public void insertRow(int index, CsvRow row) {
		table.add(index, row);
		if (row.values.size() > colCount) {
			colCount = row.values.size();
		}
	}

	public void removeRow(int index) {
		table.remove(index);
	}

	public int getRowCount() {
		return table.size();
	}

	public int getColumnCount() {
		return colCount;
	}

	public String getValueAt(int row, int col) {
		String value = null;
		CsvRow csvRow = null;
		csvRow = table.get(row);
		value = csvRow.get(col);
		return value;
	}

	public void setValueAt(int row, int col, Object value) {
		CsvRow csvRow = null;
		String text = value.toString();
		// Appends empty rows until index row exists: with 2 rows and row 4, missing is 3 and rows
		// 2, 3 and 4 are added; for an existing row missing is zero or less and nothing is added.
		int missing = row - (table.size() - 1);
		for (int i = 0; i < missing; i++) {
			table.add(new CsvRow());
		}
		csvRow = table.get(row);
		csvRow.set(col, text);
		if (col >= colCount) {
			colCount = col + 1;
		}
	}

	/**
	 * Find row index in column.
	 * 
	 * @param col
	 *            column to search
	 * @param target
	 *            string to search
	 * @param ignoreCase
	 *            ignore case of letters
	 * @return index of the first matching row, or -1 if none
	 */
	public int indexOf(int col, String target, boolean ignoreCase) {
		// No row has a cell at or beyond colCount, so the scan is skipped; rows too short for col
		// yield null and are passed over.
		if (col >= colCount) {
			return -1;
		}
		String sample;
		for (int i = 0; i < table.size(); i++) {
			sample = table.get(i).get(col);
			if (sample != null) {
				if (ignoreCase) {
					if (sample.compareToIgnoreCase(target) == 0) {
						return i;
					}
				} else {
					if (sample.compareTo(target) == 0) {
						return i;
					}
				}
			}
		}
		return -1;
	}

	protected class CsvRow {
		protected static final String EMPTY_STRING = "";
		protected ArrayList<String> values;

		protected CsvRow() {
			super();
			values = new ArrayList<String>(colCount);
		}

		public CsvRow(String delimitedText) {
			super();
			values = new ArrayList<String>(colCount);
			// String.split treats delimiter as a regular expression and drops trailing empty
			// fields, so "a;b;;" gives two cells.
			String[] parts = delimitedText.split(delimiter);
			for (String value : parts) {
				values.add(value);
			}
		}

		protected String get(int index) {
			if (index < values.size()) {
				return values.get(index);
			} else {
				return null;
			}
		}

		protected void set(int index, String value) {
			// Pads with empty strings up to index, as setValueAt does for rows; with 2 cells and
			// index 4, three are added before cell 4 is set.
			int missing = index - (values.size() - 1);
			for (int i = 0; i < missing; i++) {
				values.add(EMPTY_STRING);
			}
			values.set(index, value);
		}

		protected String toCsv() {
			String text = EMPTY_STRING;
			String value;
			int size = values.size();
			// Emits exactly colCount cells, padding short rows with empty strings, then strips the
			// leading delimiter: cells a and b with colCount 3 build ";a;b;" and return "a;b;".
			for (int i = 0; i < colCount; i++) {
				if (i < size) {
					value = values.get(i);
				} else {
					value = EMPTY_STRING;
				}
				text += delimiter + value;
			}
			if (text.length() > 0) {
				text = text.substring(delimiter.length());
			}
			return text;
		}

		public int getColumnCount() {
			return values.size();
		}
	}
}
