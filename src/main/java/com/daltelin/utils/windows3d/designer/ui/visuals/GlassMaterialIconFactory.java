/*
 * Makes swatch icons for glass materials. createIcon reads the Java 3D appearance behind a
 * GlassMaterial and turns its ambient colour and transparency into a translucent AWT colour.
 * GlassMaterialIcon paints that colour over part of a black-and-white checkerboard, with an opaque
 * border and two offset edge lines.
 */
package com.daltelin.utils.windows3d.designer.ui.visuals;

import com.daltelin.utils.windows3d.designer.ui.models.IconFactory;
import com.daltelin.utils.windows3d.doorwindow_model.common.glass.GlassMaterial;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.media.j3d.Appearance;
import javax.media.j3d.TransparencyAttributes;
import javax.swing.Icon;
import javax.vecmath.Color3f;

public class GlassMaterialIconFactory implements IconFactory
{
    private final int width;
    private final int height;
    private final Paint paint;

    public GlassMaterialIconFactory(int width, int height, Paint paint)
    {
        this.width = width;
        this.height = height;
        this.paint = paint;
    }

    @Override
    public Icon createIcon(Object o)
    {
        // Precondition: the object must be a GlassMaterial whose appearance has a material, or the
        // cast or getMaterial use fails.
        GlassMaterial l_material = (GlassMaterial) o;
        Color3f l_colorf = new Color3f();
        Appearance l_appearance = l_material.unwrap(Appearance.class);
        TransparencyAttributes l_ta = l_appearance.getTransparencyAttributes();
        // Java 3D transparency runs from 0 (opaque) to 1 (clear), so alpha is its complement.
        // Transparency 0.7 gives alpha 0.3, and an appearance without transparency attributes
        // gives alpha 1.
        float l_transparency = 1- (l_ta != null ? l_ta.getTransparency(): 0);
        l_appearance.getMaterial().getAmbientColor(l_colorf);
        Color l_color = l_colorf.get();
        float[] l_rgb = l_color.getColorComponents(null);

        // The float components lie in 0 to 1 and are rebuilt with the computed alpha, because the
        // colour from Color3f carries no transparency.
        l_color = new Color(l_rgb[0], l_rgb[1], l_rgb[2], l_transparency);
        return new GlassMaterialIcon(width, height, l_color);
    }

    private static class GlassMaterialIcon implements Icon
    {
        private final int width;
        private final int height;
        private final Color color;
        /**
         * Same RGB with full alpha, used for the border and edge lines so they stay visible
         * however clear the glass is.
         */
        private final Color opaque;

        public GlassMaterialIcon(int width, int height, Color color)
        {
            this.width = width;
            this.height = height;
            this.color = color;
            this.opaque = new Color(color.getRed(), color.getGreen(), color.getBlue());
        }

        @Override
        public int getIconWidth()
        {
            return width;
        }

        @Override
        public int getIconHeight()
        {
            return height;
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y)
        {
            Graphics2D l_gr2 = (Graphics2D) g.create();
            int l_checkerCount = 4;
            Color[] l_checkerColors = { Color.black, Color.white };
            Color l_background = Color.gray;
            // The board has four cells per row in half the icon width; for width 32 each cell is 4
            // pixels.
            float l_checkerSize = width / 2f / l_checkerCount;
            //
            // Paint checker pattern
            //
            for (int i = 0; i < l_checkerCount; i++) {
                // Columns start at width/2 - 1. For width 32 that is x = 15, 19, 23, 27, and rows
                // at y = 0, 4, 8, 12, so the board covers a square at the top right; height is not
                // used.
                int l_x = (int) ((width / 2 - 1) + i * l_checkerSize);

                for (int j = 0; j < l_checkerCount; j++) {
                    int l_y = (int) (j * l_checkerSize);
                    // The index flips with both column and row, giving alternating black and white
                    // cells.
                    Color l_color = l_checkerColors[(i + (j % 2)) % 2];

                    l_gr2.setPaint(l_color);
                    l_gr2.fillRect((int) (x + l_x), (int) (y + l_y), Math.round(l_checkerSize),
                            Math.round(l_checkerSize));
                }
            }

            //
            // Paint glass pattern
            //
            Rectangle2D l_rect = new Rectangle2D.Float(x, y + height / 8, width - width / 8,
                    height - height / 8);

            l_gr2.setPaint(color);
            l_gr2.fill(l_rect);
            //
            // Paint border
            //
            l_gr2.setColor(opaque);
            l_gr2.draw(l_rect);
            // Draw perspective
            l_gr2.draw(new Line2D.Double(l_rect.getMinX() + 1, l_rect.getMinY() - 1, l_rect.getMaxX() + 1,
                    l_rect.getMinY() - 1));
            l_gr2.draw(new Line2D.Double(l_rect.getMaxX() + 1, l_rect.getMinY(), l_rect.getMaxX() + 1,
                    l_rect.getMaxY() - 1));
            l_gr2.dispose();
        }
    }
}
