/*
 * Makes material swatch icons. createIcon unwraps the Java 3D appearance of a CustomMaterial and
 * returns a TextureIcon when it has a texture, otherwise a PaintIcon filled with its diffuse
 * colour. Both icon classes are public, and MaterialListCellRenderer builds them directly. Both
 * draw a gray rounded border inside their bounds.
 */
package com.daltelin.utils.windows3d.designer.ui.visuals;

import com.daltelin.utils.windows3d.designer.ui.models.IconFactory;
import com.daltelin.utils.windows3d.doorwindow_model.common.material.CustomMaterial;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

import javax.media.j3d.Appearance;
import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.Texture2D;
import javax.swing.Icon;
import javax.vecmath.Color3f;

public class MaterialIconFactory implements IconFactory {
    private static final int DEFAULT_ARC_SIZE = 6;
    private final int width;
    private final int height;

    public MaterialIconFactory(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public Icon createIcon(Object o) {
        CustomMaterial l_material = (CustomMaterial) o;
        Icon l_icon = null;
        Appearance l_appearance = l_material.unwrap(Appearance.class);
        // Precondition: any texture must be a Texture2D whose level 0 image is an
        // ImageComponent2D, or the casts throw.
        Texture2D l_texture = (Texture2D) l_appearance.getTexture();

        if (l_texture != null) {
            l_icon = new TextureIcon(width, height, ((ImageComponent2D) l_texture.getImage(0)).getImage());
        } else {
            Color3f l_colorf = new Color3f();

            l_appearance.getMaterial().getDiffuseColor(l_colorf);
            l_icon = new PaintIcon(width, height, l_colorf.get());
        }

        return l_icon;
    }

    public static class TextureIcon implements Icon {
        private static final int DEFAULT_ARC_SIZE = 6;
        private final int width;
        private final int height;
        private final BufferedImage image;

        public TextureIcon(int width, int height, BufferedImage image) {
            this.width = width;
            this.height = height;

            // The image is stretched to exactly width x height, so the aspect ratio is not kept. A
            // 64x128 texture in 32x32 scales by 0.5 and 0.25. This is done once here, so painting
            // never rescales.
            double sw = (float) width / image.getWidth();
            double sh = (float) height / image.getHeight();

            BufferedImageOp l_op = new AffineTransformOp(AffineTransform.getScaleInstance(sw, sh),
                    AffineTransformOp.TYPE_BICUBIC);

            this.image = l_op.filter(image, null);
        }

        @Override
        public int getIconWidth() {
            return width;
        }

        @Override
        public int getIconHeight() {
            return height;
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            Graphics2D l_gr2 = (Graphics2D) g.create();
            // An identity transform, so drawImage simply places the prepared image at x, y.
            BufferedImageOp l_op = new AffineTransformOp(AffineTransform.getTranslateInstance(0, 0),
                    AffineTransformOp.TYPE_BILINEAR);

            l_gr2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            // Width and height are reduced by one so the 1-pixel border stroke stays inside the
            // icon bounds; the corner arc is 6 pixels.
            Shape l_frame = new RoundRectangle2D.Float(x, y, width - 1, height - 1, DEFAULT_ARC_SIZE,
                    DEFAULT_ARC_SIZE);

            l_gr2.drawImage(image, l_op, x, y);
            //
            // Paint frame
            //
            l_gr2.setColor(Color.gray);
            l_gr2.draw(l_frame);
            l_gr2.dispose();
        }
    }

    public static class PaintIcon implements Icon {
        private final int width;
        private final int height;
        private final Color color;

        public PaintIcon(int width, int height, Color color) {
            this.width = width;
            this.height = height;
            this.color = color;
        }

        @Override
        public int getIconWidth() {
            return width;
        }

        @Override
        public int getIconHeight() {
            return height;
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            Graphics2D l_gr2 = (Graphics2D) g.create();

            l_gr2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            // Uses the outer class's arc size, the same 6 pixels as TextureIcon.
            Shape l_frame = new RoundRectangle2D.Float(x, y, width - 1, height - 1, DEFAULT_ARC_SIZE,
                    DEFAULT_ARC_SIZE);

            l_gr2.setColor(color);
            l_gr2.fill(l_frame);
            //
            // Paint frame
            //
            l_gr2.setColor(Color.gray);
            l_gr2.draw(l_frame);
            l_gr2.dispose();
        }
    }
}
