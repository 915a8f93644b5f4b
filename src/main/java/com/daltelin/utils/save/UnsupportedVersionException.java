/*
 * Checked exception whose message reports a version string as unsupported; it keeps that string.
 */
package com.daltelin.utils.save;

public class UnsupportedVersionException extends Exception {

	private static final long serialVersionUID = 3835151740281566260L;

	private String version = "";
	
	public UnsupportedVersionException(String pVersion) {
		super("The version " + pVersion + " is unsupported");
		this.version = pVersion;
	}
	
}
