/*
 * Lists the version written now and the older 1.0 still accepted; isVersionSupported returns true
 * for exactly these two strings.
 */
package com.daltelin.utils.save.examples.figures2;

public class Versions {

	public static final String VERSION_1_0 = "1.0";
	public static final String CURRENT_VERSION = "2.1";

	public static boolean isVersionSupported( final String pVersion ) {
		if( !CURRENT_VERSION.equals( pVersion ) && !VERSION_1_0.equals( pVersion ) ) {
			return false;
		}

		return true;
	}
}
