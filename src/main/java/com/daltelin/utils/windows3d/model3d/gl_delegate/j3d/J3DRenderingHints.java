package com.daltelin.utils.windows3d.model3d.gl_delegate.j3d;

/**
 * Specific J3D rendering options.
 * 
 */
public class J3DRenderingHints {
    
    /**
     * Wireframe mode option.
     */
    public static final String WIREFRAME_MODE = "j3d.wireframe";
        
}
