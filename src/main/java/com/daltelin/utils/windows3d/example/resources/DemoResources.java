package com.daltelin.utils.windows3d.example.resources;

/**
 * Resource path helper for the demo.
 */
public class DemoResources {
	
	private static final boolean IDE_MODE = true;
	
	private static final String PREFIX = IDE_MODE ? "/resources/" : "";

	/**
	 * Returns the resource path as given.
	 */
	public static String patchPath(String resourcePath) {
		// Callers get their path back unchanged, so they must pass a path the loader can already
		// resolve.
		return resourcePath;
	}
			
}
