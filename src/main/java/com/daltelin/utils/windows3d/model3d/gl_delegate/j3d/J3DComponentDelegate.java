/*
 * Connects Java 3D to the generic component delegation. The constructor registers a solid delegate
 * for Solid, and that inner delegate registers the box and bar delegates for the three primitive
 * types. Each level keeps its own J3DComplexWrapper, created by createModel and fed by addPart,
 * which passes the placement points straight to J3DComplexWrapper.add. createModel has to run
 * before addPart, because both model fields start out null.
 */
package com.daltelin.utils.windows3d.model3d.gl_delegate.j3d;

import com.daltelin.utils.windows3d.model3d.Solid;
import com.daltelin.utils.windows3d.model3d.geometry3d.Point3D;
import com.daltelin.utils.windows3d.model3d.gl_delegate.ComponentDelegate;
import com.daltelin.utils.windows3d.model3d.gl_delegate.SolidDelegate;
import com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.geometry_delegates.BarJ3DDelegate;
import com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.geometry_delegates.BoxJ3DDelegate;
import com.daltelin.utils.windows3d.model3d.shape3d.primitives.Bar3D;
import com.daltelin.utils.windows3d.model3d.shape3d.primitives.Box3D;
import com.daltelin.utils.windows3d.model3d.shape3d.primitives.Slab3D;

/**
 * Three D component delegate builds J3D models on top of J3D complex wrapper.
 * 
 */
public class J3DComponentDelegate extends ComponentDelegate<AbstractJ3DWrapper> {

    /**
     * Replaced on every createModel call, so only the most recently created model receives parts.
     */
    private J3DComplexWrapper model = null;

    private class DefaultSolidDelegate extends SolidDelegate<AbstractJ3DWrapper> {

        private DefaultSolidDelegate() {
            this.registerDelegate(Box3D.class, new BoxJ3DDelegate());
            this.registerDelegate(Bar3D.class, new BarJ3DDelegate());
            // Slab3D reuses the box delegate, so a slab is drawn as a plain box of its width,
            // height and depth.
            this.registerDelegate(Slab3D.class, new BoxJ3DDelegate());
        }

        /**
         * Kept by the solid delegate itself, apart from the outer component model, so a solid's
         * parts are collected under their own root.
         */
        private J3DComplexWrapper solidModel = null;

        @Override
        protected void addPart(AbstractJ3DWrapper part, Point3D entityPosition, Point3D initialPoint, Point3D terminalPoint) {
            solidModel.add(part, entityPosition, initialPoint, terminalPoint);
        }

        @Override
        protected AbstractJ3DWrapper getModel() {
            return solidModel;
        }

        @Override
        protected AbstractJ3DWrapper createModel() {
            solidModel = new J3DComplexWrapper();
            return solidModel;
        }

    }

    public J3DComponentDelegate() {
        this.registerDelegate(Solid.class, new DefaultSolidDelegate());
    }

    @Override
    protected AbstractJ3DWrapper createModel() {
        return model = new J3DComplexWrapper();
    }

    @Override
    protected AbstractJ3DWrapper getModel() {
        return model;
    }

    @Override
    protected void addPart(AbstractJ3DWrapper partialModel, Point3D entityPosition, Point3D initialPoint, Point3D terminalPoint) {
        model.add(partialModel, entityPosition, initialPoint, terminalPoint);
    }

}
