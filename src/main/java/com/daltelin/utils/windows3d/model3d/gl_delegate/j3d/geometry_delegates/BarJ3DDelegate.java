package com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.geometry_delegates;

import com.daltelin.utils.windows3d.model3d.geometry3d.Form3D;
import com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.AbstractJ3DDelegate;
import com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.AbstractJ3DWrapper;
import com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.J3DRenderingHints;
import com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.J3DSimpleWrapper;
import com.daltelin.utils.windows3d.model3d.shape3d.GeometryPrimitive;
import com.daltelin.utils.windows3d.model3d.shape3d.primitives.Bar3D;

import javax.media.j3d.Shape3D;

/**
 * Bar geometry primitive transforms to j3d entity.
 * 
 */
public class BarJ3DDelegate extends AbstractJ3DDelegate {

    /**
     * Default flatness smoothness.
     * [0,1].
     * Bigger flatness results in less accuracy of robust surface iterator.
     */
    private static final float DEFAULT_SMOOTHNESS = 0.5f;
    
    @Override
    public AbstractJ3DWrapper produce3D(Form3D entity) {
        // Any form other than Bar3D fails here with ClassCastException, before the dimensions are
        // checked.
        Bar3D l_bar = (Bar3D) entity;
        if (entity.getWidth() <= 0 || entity.getHeight() <= 0 || entity.getDepth() <= 0) {
            throw new RuntimeException("Invalid entity dimensions: " + entity);
        }
        
        // Flatness scales with the profile's own size. With smoothness 0.5 the divisor is 4 + 124
        // × 0.5 = 66.
        J3DExtrude l_bm = new J3DExtrude(l_bar.getProfile(), GeneralPathHelper.getPreferredFlatness(l_bar.getProfile(), DEFAULT_SMOOTHNESS));
        l_bm.setCut(0, l_bar.getCutAxis(0), l_bar.getCutAngle(0));
        l_bm.setCut(1, l_bar.getCutAxis(1), l_bar.getCutAngle(1));
        l_bm.setTextureParams(1.0f, 1);
        l_bm.setWireframe(isWireframeMode());
        l_bm.setSmoothWireframe(isSmoothWireframeRequired(l_bar));
        
        Shape3D l_shape;
        // Straight bars are extruded over a length. Other bars follow their path.
        if (l_bar.isStraight()) {
            l_shape = l_bm.extrude(l_bar.getExtrude(), l_bar.getLength());
        } else {
            l_shape = l_bm.extrude(l_bar.getPath(), l_bar.isHorizontalPath());
        }
        return new J3DSimpleWrapper(l_shape);
    }
    
    
    /**
     * Defines should the wireframe smooth mode be set up or not.
     * 
     * @param gp the geometry primitive that needs determine wireframe mode for
     * @return bar3D wireframe mode
     */
    private boolean isSmoothWireframeRequired(GeometryPrimitive gp) {
        // A missing property means false. A non-Boolean value throws ClassCastException.
        Object l_value = gp.getProperty("rendering_hints_3d.smooth_wireframe");
        return (l_value != null ? (Boolean) l_value : false);
    }
        
    /**
     * Defines wireframe mode for underlying j3d lines system.
     * 
     * @return true if wireframe mode, false otherwise
     */
    private boolean isWireframeMode() {
        // With the hint absent, the bar renders as a solid.
        Boolean l_value = (Boolean) getRenderingHint(J3DRenderingHints.WIREFRAME_MODE);
        return (l_value != null ? l_value.booleanValue() : false);
    }
    
}
