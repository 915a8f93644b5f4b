/*
 * Base for Java 3D scene-graph wrappers: subclasses supply the wrapped Node through unwrap, and
 * this class applies materials to it and builds placement transforms. setMaterial takes an
 * Appearance out of a MaterialWrapper and sets it on the unwrapped node when that node is a
 * Shape3D, using the static appearance override instead when one is set. toTransform3D is static
 * and is what the complex wrapper uses to place each part: a translation, optionally combined with
 * a Y-axis rotation about a pivot point.
 */
package com.daltelin.utils.windows3d.model3d.gl_delegate.j3d;

import com.daltelin.utils.windows3d.model3d.MaterialWrapper;
import com.daltelin.utils.windows3d.model3d.geometry3d.Point3D;
import com.daltelin.utils.windows3d.model3d.gl_delegate.Wrapper3D;

import java.awt.geom.Point2D;
import java.text.MessageFormat;

import javax.media.j3d.Appearance;
import javax.media.j3d.Node;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.vecmath.Vector3d;

/**
 * Basic class for J3D renderers.
 * 
 */
public abstract class AbstractJ3DWrapper implements Wrapper3D<Node> {
    
    /**
     * Error message generated for wrong material.
     */
    private static final String MSG_WRONG_MATERIAL = "Wrong material given: {0}";
    
    /**
     * Error message generated not <code>Shape3D</code> given for material applying.
     */
    private static final String MSG_CANNOT_MATERIAL = "Cannot apply material for: {0}";

    /**
     * When set, replaces the appearance of every applied material.
     */
    private static Appearance appearanceOverride = null;

    /**
     * The override is static, so it affects every wrapper at once, and only later setMaterial
     * calls see it; passing null makes each material's own appearance apply again.
     */
    public static void setAppearanceOverride(Appearance appearance) {
        appearanceOverride = appearance;
    }

    
    /**
     * Set material to this shape. Warning: this method can override current shape appearance.
     * 
     * @throws RuntimeException Thrown if material is wrong or unwrapped part is not a <code>Shape3D</code> instance.
     */
    @Override
    public void setMaterial(MaterialWrapper m) {
        Appearance l_apr = null;
        Object l_3d = null;
        // A null material, or one that cannot supply an Appearance, throws; a material that
        // reports support but unwraps to null is ignored without error.
        if (m != null && m.isWrapperFor(Appearance.class)) {
            l_apr = m.unwrap(Appearance.class);
            if (l_apr != null) {
                l_3d = this.unwrap();
                // Only a Shape3D can take an appearance, so a Group, such as the TransformGroup
                // root of a complex wrapper, throws here.
                if (l_3d instanceof Shape3D) {
                    ((Shape3D) l_3d).setAppearance(appearanceOverride != null ? appearanceOverride : l_apr);
                } else {
                    throw new RuntimeException(MessageFormat.format(MSG_CANNOT_MATERIAL, l_3d));
                }
            }
        } else {
            throw new RuntimeException(MessageFormat.format(MSG_WRONG_MATERIAL, m));
        }
    }

    
    /**
     * Multiplies translate × T(initialPoint) × rotY(angle) × T(−initialPoint), so a point is first
     * turned about the vertical axis through initialPoint and then moved by translate. The angle
     * comes from Point3D.getRotate on the X/Z projections of the two points and is converted from
     * degrees. For example, with translate (1,0,0), pivot (2,0,0) and an angle of 90, the point
     * (3,0,0) turns to (2,0,−1) and ends at (3,0,−1). Without a terminal point only the
     * translation is built and initialPoint is not read; translate itself is always dereferenced.
     */
    public static Transform3D toTransform3D(Point3D translate, Point3D initialPoint, Point3D terminalPoint) {
        Transform3D l_tx = new Transform3D();
        Vector3d l_tr = new Vector3d(translate.getX(), translate.getY(), translate.getZ());
        Transform3D l_tx2 = new Transform3D();
        l_tx2.setTranslation(l_tr);
        l_tx.mul(l_tx2);

        if (terminalPoint != null) {
            double l_angle = Point3D.getRotate(new Point2D.Double(initialPoint.getX(), initialPoint.getZ()), new Point2D.Double(terminalPoint.getX(), terminalPoint.getZ()));
            l_tx2 = new Transform3D();
            // Moving to the pivot, rotating and moving back makes the rotation act about
            // initialPoint rather than about the origin.
            l_tx2.setTranslation(new Vector3d(initialPoint.getX(), initialPoint.getY(), initialPoint.getZ()));
            l_tx.mul(l_tx2);

            l_tx2 = new Transform3D();
            l_tx2.rotY(Math.toRadians(l_angle));
            l_tx.mul(l_tx2);

            l_tx2 = new Transform3D();
            l_tx2.setTranslation(new Vector3d(-initialPoint.getX(), -initialPoint.getY(), -initialPoint.getZ()));
            l_tx.mul(l_tx2);
        }
        return l_tx;
    }
}
