/*
 * Turns a form into a solid box Shape3D, with geometry from J3DBox spanning the origin to the
 * form's width, height and depth, wrapped in a J3DSimpleWrapper.
 */
package com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.geometry_delegates;

import com.daltelin.utils.windows3d.model3d.geometry3d.Form3D;
import com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.AbstractJ3DDelegate;
import com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.AbstractJ3DWrapper;
import com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.J3DSimpleWrapper;

import javax.media.j3d.Shape3D;

/**
 * <code>Box3D</code> geometry primitive transforms to j3d <code>Shape3D</code>.
 * 
 */
public class BoxJ3DDelegate extends AbstractJ3DDelegate {
    
    
    @Override
    public AbstractJ3DWrapper produce3D(Form3D entity) {
        // No appearance is set here; a material applied later through setMaterial supplies one.
        Shape3D l_shape = new Shape3D();
        l_shape.setGeometry(J3DBox.createBoxGeometry(entity.getWidth(), entity.getHeight(), entity.getDepth()));
        return new J3DSimpleWrapper(l_shape);
    }

}
