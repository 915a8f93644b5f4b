/*
 * Paints a tabbed pane with optional skin images. On a SkinnableTabbedPanel, a tab image replaces
 * the basic background of each tab, and a pane image is drawn over the content area inside its
 * border. With same tab sizes on, every tab takes the widest tab's width. On any other tabbed
 * pane, or where an image is null, painting and sizing stay those of BasicTabbedPaneUI.
 */
package com.daltelin.controls;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Look of a {@link SkinnableTabbedPanel}: its tab image behind each tab, its pane image behind
 * the content area, and tabs of equal width when the panel asks for same tab sizes.
 */
public class SkinnableTabbedPanelUI extends BasicTabbedPaneUI {

    public static ComponentUI createUI(JComponent c) {
        return new SkinnableTabbedPanelUI();
    }

    /**
     * Null when this UI is installed on a plain JTabbedPane, so each override checks for it and
     * falls back to the basic behaviour.
     */
    private SkinnableTabbedPanel getPanel() {
        if (tabPane instanceof SkinnableTabbedPanel) {
            return (SkinnableTabbedPanel) tabPane;
        }
        return null;
    }

    protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
            boolean isSelected) {
        SkinnableTabbedPanel panel = getPanel();
        Image img = panel == null ? null : panel.getTabBackground();
        if (img == null) {
            super.paintTabBackground(g, tabPlacement, tabIndex, x, y, w, h, isSelected);
        } else {
            // The image is stretched to the tab's bounds; with a null observer it is drawn only as
            // far as it is already loaded.
            g.drawImage(img, x, y, w, h, null);
        }
    }

    protected void paintContentBorder(Graphics g, int tabPlacement, int selectedIndex) {
        // The basic border is painted first, so the image ends up on top of it.
        super.paintContentBorder(g, tabPlacement, selectedIndex);
        SkinnableTabbedPanel panel = getPanel();
        Image img = panel == null ? null : panel.getPaneBackground();
        if (img == null) {
            return;
        }
        Insets insets = tabPane.getInsets();
        Insets border = getContentBorderInsets(tabPlacement);
        int x = insets.left;
        int y = insets.top;
        int w = tabPane.getWidth() - insets.left - insets.right;
        int h = tabPane.getHeight() - insets.top - insets.bottom;
        // Only the tab area's side of the rectangle is cut off, e.g. a 400 wide pane with no
        // insets and an 80 wide tab area on the LEFT gives x = 80 and w = 320; the default branch
        // handles TOP.
        switch (tabPlacement) {
            case SwingConstants.LEFT:
                int tw = calculateTabAreaWidth(tabPlacement, runCount, maxTabWidth);
                x += tw;
                w -= tw;
                break;
            case SwingConstants.RIGHT:
                w -= calculateTabAreaWidth(tabPlacement, runCount, maxTabWidth);
                break;
            case SwingConstants.BOTTOM:
                h -= calculateTabAreaHeight(tabPlacement, runCount, maxTabHeight);
                break;
            default:
                int th = calculateTabAreaHeight(tabPlacement, runCount, maxTabHeight);
                y += th;
                h -= th;
                break;
        }
        g.drawImage(img, x + border.left, y + border.top, w - border.left - border.right,
                h - border.top - border.bottom, null);
    }

    /**
     * With same tab sizes on, each tab gets the widest tab's basic width, e.g. tabs of 40, 60 and
     * 50 all become 60.
     */
    protected int calculateTabWidth(int tabPlacement, int tabIndex, FontMetrics metrics) {
        SkinnableTabbedPanel panel = getPanel();
        if (panel == null || !panel.isSameTabSizes()) {
            return super.calculateTabWidth(tabPlacement, tabIndex, metrics);
        }
        int max = 0;
        for (int i = 0; i < tabPane.getTabCount(); i++) {
            max = Math.max(max, super.calculateTabWidth(tabPlacement, i, metrics));
        }
        return max;
    }
}
