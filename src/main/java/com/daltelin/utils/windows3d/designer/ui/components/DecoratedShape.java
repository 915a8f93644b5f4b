package com.daltelin.utils.windows3d.designer.ui.components;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

/**
 * The container for the shape that represents information for painting.
 */
public class DecoratedShape {
    private Shape shape;
    private Color color;
    private Paint paint;
    private Stroke stroke;

    /**
     * Constructs the shape decorated by specified color, paint and stroke.
     *
     * @param s Shape to be decorated.
     * @param color Color of the shape's decoration.
     * @param paint Painting of the shape's decoration.
     * @param stroke The stroke to be used by shape's paintItem.
     */
    public DecoratedShape(Shape s, Color color, Paint paint, Stroke stroke) {
        this.shape = s;
        this.color = color;
        this.paint = paint;
        this.stroke = stroke;
    }

    /**
     * Constructs the shape decorated by specified color and paint.
     *
     * @param s Shape to be decorated.
     * @param color Color of the shape's decoration.
     * @param paint Painting of the shape's decoration.
     */
    public DecoratedShape(Shape s, Color color, Paint paint) {
        this(s, color, paint, null);
    }

    /**
     * Constructs the shape decorated by specified color.
     *
     * @param s Shape to be decorated.
     * @param color Color of the shape's decoration.
     */
    public DecoratedShape(Shape s, Color color) {
        this(s, color, null, null);
    }

    /**
     * Gets the shape.
     *
     * @return Shape.
     */
    public Shape getShape() {
        return shape;
    }

    /**
     * Gets the color.
     *
     * @return The one color.
     */
    public Color getColor() {
        return color;
    }

    /**
     * Gets paintItem.
     *
     * @return Paint.
     */
    public Paint getPaint() {
        return paint;
    }

    /**
     * Gets stroke.
     *
     * @return Stroke.
     */
    public Stroke getStroke() {
        return stroke;
    }

    /**
     * Render decorated shape to specified component with specified graphics
     * by specified location.
     */
    public void render(Component c, Graphics g, int x, int y) {
        // Works on a copy, so paint, color and stroke changes do not leak to the caller's
        // Graphics. The copy is disposed at the end.
        Graphics2D l_gr = (Graphics2D) g.create();
        // Only translated, never scaled: shape coordinates are taken as pixels relative to (x, y).
        AffineTransform l_tx = AffineTransform.getTranslateInstance(x, y);
        Shape l_shape = l_tx.createTransformedShape(shape);
        // Fill comes before the outline so the outline stays on top. A null paint skips the fill,
        // a null color skips the outline.
        if (paint != null) {
            l_gr.setPaint(paint);
            l_gr.fill(l_shape);
        }
        if (color != null) {
            l_gr.setColor(color);
            // The stroke applies to the outline only. Null keeps the Graphics' current stroke.
            if (stroke != null) {
                l_gr.setStroke(stroke);
            }
            l_gr.draw(l_shape);
        }
        l_gr.dispose();
    }
}
