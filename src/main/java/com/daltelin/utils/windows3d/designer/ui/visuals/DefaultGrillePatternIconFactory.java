/*
 * Previews a grille pattern as an icon. The pattern lays out its muntins inside a fixed
 * rectangular reference frame, and the frame outline and every muntin shape are merged into one
 * path for a ShapeIconEx.
 */
package com.daltelin.utils.windows3d.designer.ui.visuals;

import com.daltelin.utils.windows3d.designer.ui.components.ShapeIconEx;
import com.daltelin.utils.windows3d.designer.ui.models.IconFactory;
import com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes.DoorWindowFrameShape;
import com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes.RectangularFrameShape;
import com.daltelin.utils.windows3d.doorwindow_model.common.grille.AbstractGrillePattern;
import com.daltelin.utils.windows3d.doorwindow_model.common.parts.Muntin;

import java.awt.Paint;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.Collection;

import javax.swing.Icon;

/**
 * Default grille pattern icon factory.
 *
 */
public class DefaultGrillePatternIconFactory
        implements IconFactory {

    private final int width;
    private final int height;
    private final Paint paint;


    public DefaultGrillePatternIconFactory(int width, int height, Paint paint) {
        this.width = width;
        this.height = height;
        this.paint = paint;
    }

    @Override
    public Icon createIcon(Object obj) {
        AbstractGrillePattern l_pattern = (AbstractGrillePattern)obj;
        // Fixed 1 x 1.5 reference bounds, taller than wide, so every pattern is laid out in the
        // same frame whatever the icon size.
        Rectangle2D l_bounds = new Rectangle2D.Double(0, 0, 1, 1.5);
        DoorWindowFrameShape l_frame = new RectangularFrameShape();
        l_frame.setSize(l_bounds.getWidth(), l_bounds.getHeight());
        // May return null, which is handled below; the icon then shows the frame outline alone.
        Collection<Muntin> l_muntins = l_pattern.produceMuntins(l_frame, l_bounds);
        Path2D l_shape = new Path2D.Double();
        // Passing false keeps each appended shape as a separate subpath instead of joining it to
        // the previous one's end point.
        l_shape.append(l_frame.getShape(), false);

        if (l_muntins != null) {
            for (Muntin m : l_muntins) {
                l_shape.append(m.getShape(), false);
            }
        }

        ShapeIconEx l_icon = new ShapeIconEx(l_shape, width, height);
        l_icon.setPaint(this.paint);

        return l_icon;
    }
}
