/*
 * Tabbed pane that stores a content-area background image, a tab background image and an
 * equal-tab-size flag. The constructor stores both images before installing the UI from
 * SkinnableTabbedPanelUI.createUI, so they are already set when that UI is built. Setters only
 * store values and trigger no repaint or relayout.
 */
package com.daltelin.controls;

import java.awt.Image;

import javax.swing.JTabbedPane;

public class SkinnableTabbedPanel extends JTabbedPane {

    public SkinnableTabbedPanel(Image bgImage, Image tabImage) {
        super();
        setTabBackground(tabImage);
        setPaneBackground(bgImage);
        setUI((SkinnableTabbedPanelUI) SkinnableTabbedPanelUI.createUI(this));
    }

    public Image getTabBackground() {
        return tabBackground;
    }

    public Image getPaneBackground() {
        return paneBackground;
    }

    public void setPaneBackground(Image paneBackground) {
        this.paneBackground = paneBackground;
    }

    public void setTabBackground(Image tabBackground) {
        this.tabBackground = tabBackground;
    }

    public void setSameTabSizes(boolean b) {
        this.sameTabSizes = b;
    }

    public boolean isSameTabSizes() {
        return sameTabSizes;
    }

    /**
     * Off by default.
     */
    private boolean sameTabSizes = false;
    private Image paneBackground;
    private Image tabBackground;
}
