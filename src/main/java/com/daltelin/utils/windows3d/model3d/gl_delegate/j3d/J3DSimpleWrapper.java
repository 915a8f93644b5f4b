/*
 * Wraps one existing Java 3D node, such as the Shape3D built by a geometry delegate, and returns
 * it unchanged from unwrap.
 */
package com.daltelin.utils.windows3d.model3d.gl_delegate.j3d;

import javax.media.j3d.Node;

/**
 * 
 * Simple model builder.
 * 
 */
public class J3DSimpleWrapper extends AbstractJ3DWrapper {
    
    private Node shape;

    public J3DSimpleWrapper(Node shape) {
        super();
        this.shape = shape;
    }
    
    @Override
    public Node unwrap() {
        return shape;
    }
    
}
