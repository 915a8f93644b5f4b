/*
 * Turns a FrameShape into a ShapeIconEx of the fixed size, drawn with the paint given to the
 * constructor. The frame's shape is used directly, without copying.
 */
package com.daltelin.utils.windows3d.designer.ui.visuals;

import com.daltelin.utils.windows3d.designer.ui.components.ShapeIconEx;
import com.daltelin.utils.windows3d.designer.ui.models.IconFactory;
import com.daltelin.utils.windows3d.model3d.construction.framing.FrameShape;

import java.awt.Paint;
import java.awt.Shape;

import javax.swing.Icon;

/**
 * Default frame shape icon factory.
 *
 */
public class DefaultFrameShapeIconFactory
        implements IconFactory {

    private final int width;
    private final int height;
    private final Paint paint;


    public DefaultFrameShapeIconFactory(int width, int height, Paint paint) {
        this.width = width;
        this.height = height;
        this.paint = paint;
    }

    @Override
    public Icon createIcon(Object obj) {
        FrameShape l_frameShape = (FrameShape)obj;
        Shape l_shape = l_frameShape.getShape();
        ShapeIconEx l_icon = new ShapeIconEx(l_shape, width, height);
        l_icon.setPaint(this.paint);
        // Passes whether the frame is rectangular as the outline-bounds flag, so only rectangular
        // frames get it set.
        l_icon.setOutlineBounds(l_frameShape.hasRectangleFrame());

        return l_icon;
    }
}
