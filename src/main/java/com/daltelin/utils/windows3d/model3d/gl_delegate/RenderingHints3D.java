package com.daltelin.utils.windows3d.model3d.gl_delegate;

/**
 * This is class containing rendering hints constants for <code>GLDelegate</code> objects.
 * 
 */
public class RenderingHints3D {
	
	/**
	 * Usage in GLDelegate.setRenderingHint(key, value):
	 * GLDelegate.setRenderingHint(RenderingHints3D.SMOOTH_WIREFRAME, value);
	 */
	public static final String SMOOTH_WIREFRAME = "rendering_hints_3d.smooth_wireframe";
	
}
