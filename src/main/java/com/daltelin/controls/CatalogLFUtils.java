package com.daltelin.controls;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * <p>The helper class CatalogLFUtils contains static methods which perform
 * Graphics and painting operations.</p>
 * <p>The method paint2D()
 * fills the background behind a component according to the user-defined
 * properties stored within the supplied component</p>
 *
 */
public class CatalogLFUtils {

    /**
     * Fills the whole area of the supplied component with a gradient from
     * the start color to the end color. The direction can be one of the
     * four compass points.
     *
     * @param g the Graphics2D object to paint to
     * @param startColor the starting color
     * @param endColor the end color
     * @param direction the direction in which to draw the gradient
     * @param c the component to gradient colors off of (only used for the size)
     */
    static void gradientFill(Graphics2D g, Color startColor, Color endColor, Object direction, JComponent c) {

        Point2D startPoint = null;
        Point2D endPoint = null;

        // NORTH runs from startColor at the bottom edge to endColor at the top, e.g. for height 50
        // from y=50 to y=0; WEST likewise runs right to left.
        if (direction.equals(LFConfiguration.DIRECTION_NORTH)) {
            startPoint = new Point2D.Double(0, c.getHeight());
            endPoint = new Point2D.Double(0, 0);
        } else if (direction.equals(LFConfiguration.DIRECTION_SOUTH)) {
            startPoint = new Point2D.Double(0, 0);
            endPoint = new Point2D.Double(0, c.getHeight());
        } else if (direction.equals(LFConfiguration.DIRECTION_WEST)) {
            startPoint = new Point2D.Double(c.getWidth(), 0);
            endPoint = new Point2D.Double(0, 0);
        } else if (direction.equals(LFConfiguration.DIRECTION_EAST)) {
            startPoint = new Point2D.Double(0, 0);
            endPoint = new Point2D.Double(c.getWidth(), 0);
        }

        GradientPaint gradPaint = new GradientPaint(startPoint, startColor, endPoint, endColor);
        // The caller's paint is saved and restored, so the Graphics leaves this method with the
        // same paint it had.
        Paint op = g.getPaint();
        g.setPaint(gradPaint);
        g.fillRect(0, 0, c.getWidth(), c.getHeight());
        g.setPaint(op);

    }

    /**
     * Turns on text anti-aliasing if requested and fills the proper background
     * for a JComponent. If the client property KEY_FILLBACKGROUND or
     * KEY_IMAGEBACKGROUND holds an image, it is acted upon: the former
     * does a texture based fill, while the latter stretches the image to the
     * component's size and paints it. Otherwise, if the component defines
     * LF_COMPONENT_FILL, a gradient is painted using its start color, end color
     * and direction properties; defaults are the component's foreground color,
     * its background color and the northerly direction. Failing that, an opaque
     * component is filled according to the Look and Feel properties, where a
     * missing direction or DIRECTION_NONE results in no gradient paint.
     *
     * @param g the Graphics2D object to paint to
     * @param c the component to use in the fill
     */
    public static void paint2D(Graphics2D g, JComponent c) {

        // Check if the Look and Feel defines a global font anti-aliasing property.
        if (UIManager.get(LFConfiguration.KEY_FONT_ANTIALIAS).equals(LFConfiguration.VALUE_FONT_ANTIALIAS_ON)) {
            // The hint stays set on the supplied Graphics after this method returns.
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        }

        // Check if the component defines a font anti-aliasing property.
        if (c.getClientProperty(LFConfiguration.KEY_FONT_ANTIALIAS) != null &&
                c.getClientProperty(LFConfiguration.KEY_FONT_ANTIALIAS).equals(LFConfiguration.VALUE_FONT_ANTIALIAS_ON))
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        // Set up user-defined background texture
        Object obj = c.getClientProperty(LFConfiguration.KEY_FILLBACKGROUND);
        Rectangle2D textureAnchor = null;
        TexturePaint texturePaint = null;
        BufferedImage tmpImage = null;

        // Precedence is texture fill, then stretched image, then component gradient, then Look and
        // Feel gradient; each of the first two returns early.
        if (obj != null && obj instanceof BufferedImage) {
            if (textureAnchor == null)
                textureAnchor = new Rectangle2D.Double(0, 0, ((BufferedImage) obj).getWidth(), ((BufferedImage) obj).getHeight());
            if (texturePaint == null)
                texturePaint = new TexturePaint((BufferedImage) obj, textureAnchor);

            // Set up texture-fill and get out.
            g.setPaint(texturePaint);
            g.fillRect(0, 0, c.getWidth(), c.getHeight());

            // Texture fill wins; no gradient or stretched image is painted on top.
            return;
        }

        // Set up stretched user-defined background image.
        obj = c.getClientProperty(LFConfiguration.KEY_IMAGEBACKGROUND);
        if (obj != null && obj instanceof BufferedImage) {
            tmpImage = (BufferedImage) obj;

            // Independent scale factors stretch the image to the component without keeping its
            // aspect ratio, e.g. a 200x50 component and a 100x100 image give sx=2.0, sy=0.5.
            double sx = (double) c.getWidth() / (double) tmpImage.getWidth();
            double sy = (double) c.getHeight() / (double) tmpImage.getHeight();

            AffineTransform trans = new AffineTransform();
            trans.scale(sx, sy);
            trans.translate(0, 0);

            // Draw stretched image and get out.
            g.drawImage((BufferedImage) obj, trans, null);

            return;
        }

        obj = c.getClientProperty(LFConfiguration.LF_COMPONENT_FILL);
        // Any non-null value enables the component gradient, whether or not the component is
        // opaque; unset colors fall back to foreground and background, and the direction to NORTH.
        if (obj != null) {
            // If there are user defined Start/End/Direction properties within the component use them, else use defaults.

            Color startColor = (Color) c.getClientProperty(LFConfiguration.LF_COMPONENT_FILL_START);
            if (startColor == null) startColor = c.getForeground();

            Color endColor = (Color) c.getClientProperty(LFConfiguration.LF_COMPONENT_FILL_END);
            if (endColor == null) endColor = c.getBackground();

            Object direction = c.getClientProperty(LFConfiguration.LF_COMPONENT_FILL_DIRECTION);
            if (direction == null) direction = LFConfiguration.DIRECTION_NORTH;

            gradientFill(g, startColor, endColor, direction, c);

        } else if (UIManager.get(LFConfiguration.LF_COMPONENT_FILL) != null && (c.isOpaque())) {
            // If there is no Start/End/Direction properties, check if those of the LookAndFeel exists

            Color startColor = (Color) UIManager.get(LFConfiguration.LF_COMPONENT_FILL_START);
            if (startColor == null) startColor = c.getForeground();

            Color endColor = (Color) UIManager.get(LFConfiguration.LF_COMPONENT_FILL_END);
            if (endColor == null) endColor = c.getBackground();

            Object direction = UIManager.get(LFConfiguration.LF_COMPONENT_FILL_DIRECTION);
            if (direction == null) direction = LFConfiguration.DIRECTION_NONE;

            // Paint the background of this component according to the LookAndFeel properties if one should
            if (!direction.equals(LFConfiguration.DIRECTION_NONE))
                gradientFill(g, startColor, endColor, direction, c);

        }
    }

}
