/*
 * Panel that paints a background image behind its children, either stretched to the panel's size
 * or at its natural size. A second image is drawn on top of it at the origin. It can also skip its
 * own background entirely when marked transparent. When sizing by image is on, the preferred,
 * minimum and maximum sizes all equal the image size.
 */
package com.daltelin.controls;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Standard JPanel extended to support static background images.
 * Image has option to be drawn (stretched) on the whole panel
 * area or only on the same size as image.
 */
public class ImagePanel extends JPanel {
    /**
     * The fields have package access, so ButtonsTabControl reads image directly.
     */
    Image image = null;
    Image fimage = null;
    boolean drawStretch = true;
    boolean sizeByImage = false;
    boolean transparent = false;

    public ImagePanel() {
        this((Image) null);
    }

    public ImagePanel(LayoutManager layout) {
        this(layout, null);
    }

    public ImagePanel(boolean isDoubleBuffered) {
        this(isDoubleBuffered, null);
    }

    public ImagePanel(LayoutManager layout, boolean isDoubleBuffered) {
        this(layout, isDoubleBuffered, null);
    }

    /**
     * Uses the JPanel defaults of FlowLayout and double buffering.
     */
    public ImagePanel(Image i) {
        image = i;
    }

    public ImagePanel(LayoutManager layout, Image i) {
        super(layout);
        image = i;
    }

    public ImagePanel(boolean isDoubleBuffered, Image i) {
        super(isDoubleBuffered);
        image = i;
    }

    public ImagePanel(LayoutManager layout, boolean isDoubleBuffered, Image i) {
        super(layout, isDoubleBuffered);
        image = i;
    }

    @Override
    protected void paintComponent(Graphics g) {
        // a transparent panel paints only its children
        if (!transparent) {
            super.paintComponent(g);
            // With no image, only the normal panel background is painted, and the children are
            // left to the standard paint sequence.
            if (image != null) {
                if (drawStretch)
                    g.drawImage(image, 0, 0, getWidth(), getHeight(), null);
                else
                    g.drawImage(image, 0, 0, null);

                // The overlay image is drawn only when a background image is also set.
                if (fimage != null)
                    g.drawImage(fimage, 0, 0, null);

                paintChildren(g);
            }
        } else {
            paintChildren(g);
        }
    }

    @Override
    public Dimension getPreferredSize() {
        // Image.getWidth(null) and getHeight(null) return -1 while the image is still loading,
        // which would yield a negative size.
        if ((image != null) && (sizeByImage))
            return new Dimension(image.getWidth(null), image.getHeight(null));
        else
            return super.getPreferredSize();
    }

    @Override
    public Dimension getMinimumSize() {
        // With sizeByImage, the minimum and maximum sizes equal the preferred size, so layouts
        // cannot stretch or shrink the panel.
        if (sizeByImage)
            return getPreferredSize();
        else
            return super.getMinimumSize();
    }

    public Dimension getMaximumSize() {
        if (sizeByImage)
            return getPreferredSize();
        else
            return super.getMaximumSize();
    }

    public void setImage(Image i) {
        image = i;
        repaint();
    }

    public void setFimage(Image i) {
        fimage = i;
        repaint();
    }

    public void setDrawStretch(boolean b) {
        drawStretch = b;
        repaint();
    }

    /**
     * Only repaints. The panel is not revalidated, so a change in size takes effect at the next
     * layout pass.
     */
    public void setSizeByImage(boolean b) {
        sizeByImage = b;
        repaint();
    }

    public void setTransparent(boolean b) {
        transparent = b;
        repaint();
    }
}
