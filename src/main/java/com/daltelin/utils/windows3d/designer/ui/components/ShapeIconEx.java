package com.daltelin.utils.windows3d.designer.ui.components;

import com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes.DoorWindowFrameShape;
import com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes.RectangularFrameShape;
import com.daltelin.utils.windows3d.doorwindow_model.common.grille.AbstractGrillePattern;
import com.daltelin.utils.windows3d.doorwindow_model.common.grille.patterns.VictorianGrillePattern;
import com.daltelin.utils.windows3d.doorwindow_model.common.parts.Muntin;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.IOException;
import java.util.Collection;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * ShapeIcon is an implementation of Icon interface that should be used
 * for building icon from shape specified.
 */
public class ShapeIconEx implements Icon {
    private static final Color DEFAULT_COLOR = Color.BLACK;
    private final Shape shape;
    private final int width;
    private final int height;
    private Color color;
    private Paint paint;
    private boolean outlineBounds = false;

    /**
     * Constructs a new ShapeIcon instance from specified shape, width and height.
     *
     * @param s Shape to be used.
     * @param width Width of the icon.
     * @param height Height of the icon.
     */
    public ShapeIconEx(Shape s, int width, int height) {
        // Outline only by default: black color, no paint.
        super();
        this.width = width;
        this.height = height;
        shape = s;
        color = DEFAULT_COLOR;
        paint = null;
    }

    /**
     * Constructs a new ShapeIcon instance from specified shape, width, height, color.
     *
     * @param s Shape to be used.
     * @param width Width of the icon.
     * @param height Height of the icon.
     * @param color Color to be used by icon.
     */
    public ShapeIconEx(Shape s, int width, int height, Color color) {
        this(s, width, height);
        this.color = color;
    }

    /**
     * Constructs a new ShapeIcon instance from specified shape, width, height.
     *
     * @param s Shape to be used.
     * @param width Width of the icon.
     * @param height Height of the icon.
     * @param color Color to be used by icon.
     * @param paint Paint to be used by icon.
     */
    public ShapeIconEx(Shape s, int width, int height, Color color, Paint paint) {
        this(s, width, height);
        this.color = color;
        this.paint = paint;
    }

    /**
     * Whether shape bounds should be outlined.
     *
     * @param enable Outlining state.
     */
    public void setOutlineBounds(boolean enable) {
        outlineBounds = enable;
    }

    /**
     * Whether shape bounds should be outlined.
     *
     * @return True if bad box should be drawn around.
     */
    public boolean isOutlineBounds() {
        return outlineBounds;
    }

    /**
     * Clones this icon with specified one paintItem.
     *
     * @param paint The paint to be used by new icon.
     * @return The new icon that based on common shape and size.
     */
    public ShapeIconEx copyIcon(Paint paint) {
        // The copy shares this icon's Shape instance and keeps its size, color and outline
        // setting.
        ShapeIconEx l_icon = new ShapeIconEx(shape, width, height, color, paint);
        l_icon.setOutlineBounds(outlineBounds);
        return l_icon;
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.Icon#getIconHeight()
     */
    @Override
    public int getIconHeight() {
        return height;
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.Icon#getIconWidth()
     */
    @Override
    public int getIconWidth() {
        return width;
    }

    /**
     * Sets the color for icon.
     *
     * @param c The color to be set.
     */
    public void setColor(Color c) {
        color = c;
    }

    /**
     * Retrieves the color being used by icon.
     *
     * @return Used color.
     */
    public Color getColor() {
        return color;
    }

    /**
     * Sets up the paint of icon.
     *
     * @param p The paint to be set.
     */
    public void setPaint(Paint p) {
        paint = p;
    }

    /**
     * Retrieves the paint of icon.
     *
     * @return Used paint.
     */
    public Paint getPaint() {
        return paint;
    }

    /**
     * Gets the icon related shape. The method should be used for getting shape
     * just to show that it was specified.
     *
     * @return Shape to be transformed into icon.
     */
    public Shape getTransformShape() {
        return shape;
    }

    /**
     * Adjusts the gradient shape according to bound specified, it's very useful
     * for making gradient paint as homothety.
     *
     * @param shape The shape which box is used to adjust shape
     * @param gradient The gradient to be adjusted.
     * @return The new adjusted gradient.
     */
    public static GradientPaint adjustGradient(Shape shape, GradientPaint gradient) {
        // Coordinates are multiplied by the bounds, not offset. Point1 (1,1) and point2 (1,1) with
        // bounds 10..40 by 20..60 become (10,20) and (40,60). A 0 coordinate maps to 0, not to the
        // box edge.
        Rectangle2D l_bounds = shape.getBounds2D();
        Point2D l_point1 = new Point2D.Float((float) (gradient.getPoint1().getX() * l_bounds.getMinX()),
            (float) (gradient.getPoint1().getY() * l_bounds.getMinY()));
        Point2D l_point2 = new Point2D.Float((float) (gradient.getPoint2().getX() * l_bounds.getMaxX()),
            (float) (gradient.getPoint2().getY() * l_bounds.getMaxY()));
        return new GradientPaint(l_point1, gradient.getColor1(), l_point2, gradient.getColor2());
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.Icon#paintIcon(java.awt.Component, java.awt.Graphics, int, int)
     */
    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        if (shape == null) {
            return;
        }
        Graphics2D l_gr2 = (Graphics2D) g.create();
        // Transformed first, so fill, gradient and outline all work in device pixels.
        Shape l_shape = transform(shape, x, y);
        l_gr2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        l_gr2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        if (paint != null) {
            Paint l_paint = paint;
            // Only GradientPaint is refitted to the transformed shape's box. Other paints are used
            // as given.
            if (l_paint instanceof GradientPaint) {
                l_paint = adjustGradient(l_shape, (GradientPaint) l_paint);
            }
            l_gr2.setPaint(l_paint);
            l_gr2.fill(l_shape);
        }
        // A null color skips the outline. The 1.3 stroke is applied after scaling, so its width
        // stays the same at any icon size.
        if (color != null) {
            l_gr2.setColor(color);
            l_gr2.setStroke(new BasicStroke(1.3f));
            l_gr2.draw(l_shape);
        }
        if (outlineBounds) {
            // transform scales by its input's own bounds. The bounding box has the same bounds as
            // the shape, so the box lands exactly around the drawn shape. Color and stroke are
            // those of the outline only when color is non-null.
            l_gr2.draw(transform(shape.getBounds2D(), x, y));
        }
        l_gr2.dispose();
    }

    /**
     * Flips the shape vertically, scales it to fit the icon and centers it
     * at the specified location.
     */
    protected Shape transform(Shape s, int x, int y) {
        // 1) flip axe - because
        // Java2D coordinate system starts in upper left and y increases as we move down.
        // Thus, we'll scale the y coordinate by -1
        // A reflection about the y-axis is simply a scaling of the y coordinate by -1.
        Shape l_shape = AffineTransform.getScaleInstance(1., -1.).createTransformedShape(s);
        // zero-shift
        Rectangle2D l_rect = l_shape.getBounds2D();
        // Fits the shape to 90% of the icon, keeping proportions: bounds 2 by 1 in 16 by 16 give
        // 0.9 * min(8, 16) = 7.2, so 14.4 by 7.2.
        double l_scale = 0.9 * Math.min(width / l_rect.getWidth(), height / l_rect.getHeight());
        AffineTransform l_tr = new AffineTransform();
        l_tr.scale(l_scale, l_scale);
        // AffineTransform applies the last-concatenated step first, so points are moved to the
        // origin and then scaled.
        l_tr.translate(-l_rect.getX(), -l_rect.getY());
        // we create transformation.
        l_shape = l_tr.createTransformedShape(l_shape);
        l_rect = l_shape.getBounds2D();
        // shift to center
        l_tr = AffineTransform.getTranslateInstance(x + (width - l_rect.getWidth()) / 2.,
            y + (height - l_rect.getHeight()) / 2.);
        // For the example, centering adds (16 - 14.4) / 2 = 0.8 to x and (16 - 7.2) / 2 = 4.4 to
        // y.
        l_shape = l_tr.createTransformedShape(l_shape);
        // Do we know exactly that our shape lies within the icon?
        l_rect = l_shape.getBounds2D();
        return l_shape;
    }

    /**
     * Test case.
     *
     * @param args Arguments that are specified in common manner.
     */
    public static void main(String[] args) {
        // Stand-alone demo that shows one icon in a frame.
        JFrame f = new JFrame();
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        GeneralPath p = new GeneralPath();
        ShapeIconEx l_icon = null;
        f.setTitle("ShapeIcon demo");
        // Main triangle
        p.moveTo(1.f, 0.f);
        p.lineTo(1.f, 2.f);
        p.lineTo(0.f, 1.f);
        p.closePath();
        Shape l_shape = demoShape2();
        try {
            l_icon = new ShapeIconEx(l_shape, 128, 128, Color.black, new TexturePaint(ImageIO.read(new File(
                "c:\\downloads\\homer_simpson_xray.jpg")), new Rectangle2D.Double(0, 0, 50, 50)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        l_icon = new ShapeIconEx(l_shape, 480, 480, Color.black);
        f.getContentPane().add(new JLabel(l_icon), BorderLayout.CENTER);
        f.pack();
        f.setLocationRelativeTo(null);
        f.setVisible(true);
    }

    /**
     * Joins the frame outline and the grille muntins into one path. Append with connect false
     * keeps each piece a separate subpath, so no lines join them.
     */
    private static Shape demoShape2() {
        Path2D l_shape = null;
        // Paint layer
        Rectangle2D l_bounds = new Rectangle2D.Double(0, 0, 1, 1.5);
        AbstractGrillePattern l_pattern = new VictorianGrillePattern();
        DoorWindowFrameShape l_frame = new RectangularFrameShape();
        l_frame.setSize(l_bounds.getWidth(), l_bounds.getHeight());
        Collection<Muntin> l_muntins = l_pattern.produceMuntins(l_frame, l_bounds);
        l_shape = new Path2D.Double();
        l_shape.append(l_frame.getShape(), false);
        for (Muntin m : l_muntins) {
            l_shape.append(m.getShape(), false);
        }
        return l_shape;
    }
}
