/*
 * Holds the single version this package writes and accepts; any other string is unsupported.
 */
package com.daltelin.utils.save.examples.figures1;

public final class Versions {

	public static final String CURRENT_VERSION = "1.0";

	public static boolean isVersionSupported( final String pVersion ) {
		if( !CURRENT_VERSION.equals( pVersion ) ) {
			return false;
		}

		return true;
	}
}
