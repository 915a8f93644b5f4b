package com.daltelin.utils;

/**
 * A file name with the title shown for it, e.g. a PDF offered in a list by its title.
 */
public class NameTitlePair {
	private String fileName;
	private String title;

	public NameTitlePair(String fileName, String title) {
		this.fileName = fileName;
		this.title = title;
	}

	public String getFileName() {
		return fileName;
	}

	public String toString() {
		return title;
	}
}
