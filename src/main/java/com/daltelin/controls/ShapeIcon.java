/*
 * Icon that paints a Shape fitted into a fixed width-by-height box. setShape flips the shape
 * vertically, scales it uniformly so its bounds fit the box and moves its top-left corner to the
 * origin; paintIcon then centres the result at the given point, fills it with paint and outlines
 * it in color. width and height are set once in the constructor and must exist before setShape
 * runs. Colour, paint and stroke can be swapped later and apply on the next paint.
 */
package com.daltelin.controls;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class ShapeIcon implements Icon {
    /**
     * A 1.3-wide stroke callers can pass to setStroke for a heavier outline.
     */
    public static final Stroke BOLD_STROKE = new BasicStroke(1.3f);

    private Shape shape;
    private int width, height;
    private Color color;
    private Paint paint;
    private Stroke stroke;
        
    public ShapeIcon(Shape s, int width, int height, Color color, Paint paint) {
        this.width = width;
        this.height = height;
        this.color = color;
        this.paint = paint;
        // A null shape is allowed and makes paintIcon draw nothing.
        if(s != null) {
            setShape(s);
        } else {
            shape = null;
        }
    }

    public int getIconHeight() {
        return height;
    }
    public int getIconWidth() {
        return width;
    }

    public void setShape(Shape s) {
        AffineTransform l_tr = new AffineTransform();
        // The flip comes first because negating y changes the bounds measured next.
        shape = AffineTransform.getScaleInstance(1, -1).createTransformedShape(s);
        Rectangle2D l_rect = shape.getBounds2D();

        // The smaller ratio keeps the aspect: a 4x2 shape in a 60x60 box scales by min(15, 30) =
        // 15, giving 60x30.
        double l_scale = Math.min(width/l_rect.getWidth(), height/l_rect.getHeight());
        l_tr.scale(l_scale, l_scale);
        // Applied before the scale, this moves the bounds' corner to (0,0) in the shape's own
        // units.
        l_tr.translate(-l_rect.getX(), -l_rect.getY());
        shape = l_tr.createTransformedShape(shape);
    }

    public Shape getShape() {
        return shape;
    }

    public void setColor(Color c) {
        this.color = c;
    }

    public Color getColor() {
        return color;
    }

    public void setPaint(Paint p) {
        this.paint = p;
    }

    public Paint getPaint() {
        return paint;
    }

    public void setStroke(Stroke s) {
        this.stroke = s;
    }

    public Stroke getStroke() {
        return stroke;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        if (shape == null) return;

        // A copy, so the hint, paint and stroke set below do not leak to the caller's graphics.
        Graphics2D l_gr2 = (Graphics2D) g.create();
        Rectangle2D l_rect = shape.getBounds2D();
        // Centres the scaled shape: a 60x30 shape in a 60x60 icon at y gets drawn from y + 15.
        AffineTransform l_tr = AffineTransform.getTranslateInstance(x + (width - l_rect.getWidth())/2,
                                                                    y + (height - l_rect.getHeight())/2);
        Shape l_shape = l_tr.createTransformedShape(shape);

        l_gr2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Fill runs before the outline so the outline stays on top.
        if(paint != null) {
            l_gr2.setPaint(paint);
            l_gr2.fill(l_shape);
        }
        if(color != null) {
            l_gr2.setColor(color);
            // With no stroke set, the graphics' current stroke is used.
            if(stroke != null) l_gr2.setStroke(stroke);
            l_gr2.draw(l_shape);
        }
        l_gr2.dispose();
    }

    /**
     * Demo that shows a five-point path, filled from an image texture and outlined in red, inside
     * a label; if the image cannot be read the frame opens empty.
     */
    public static void main(String args[]) {
        JFrame f = new JFrame();
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        GeneralPath p = new GeneralPath();
        p.moveTo(0,0);
        p.lineTo(0,2);
        p.lineTo(2,2);
        p.lineTo(2,1);
        p.lineTo(1,0);
        p.closePath();             
        try {
            f.getContentPane().add(new JLabel(new ShapeIcon(p, 60, 60, Color.red,
                                                    new TexturePaint(ImageIO.read(new File("c:\\downloads\\homer_simpson_xray.jpg")),
                                                                     new Rectangle2D.Double(0,0,50,50)))),
                                   BorderLayout.CENTER);
        } catch (IOException e) {
            e.printStackTrace();
        }

        f.pack();
        f.setLocationRelativeTo(null);
        f.setVisible(true);        
    }
}
