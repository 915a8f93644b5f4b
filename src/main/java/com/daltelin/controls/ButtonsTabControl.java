/*
 * Shows a row of toggle buttons above a content area and puts the component that belongs to the
 * pressed button into that area. Each addTab call adds a button to a shared ButtonGroup, places it
 * to the right of the previous one and stores the button and its component at the same index in
 * two parallel lists. A click sends the button's stored index to setActiveTab, which swaps the
 * component shown. The first tab added becomes active automatically.
 */
package com.daltelin.controls;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.Icon;

/**
 * The tab strip is laid out by XYLayout and the content area by BorderLayout; both are
 * ImagePanels.
 */
public class ButtonsTabControl extends ImagePanel {
    private ImagePanel paTabs = new ImagePanel(new XYLayout());
    private ImagePanel paContents = new ImagePanel(new BorderLayout());
    private ArrayList liTitles = new ArrayList();
    private ArrayList liComponents = new ArrayList();
    private int pageIndex = -1;
    private Component activeTab = null;
    private ButtonGroup group = new ButtonGroup();
    /**
     * Size given to every button created after this point; an icon passed to addTab replaces it
     * for all later tabs.
     */
    private Dimension buttonDimension = new Dimension(100, 24);
    /**
     * Running x offset of the next button. With the default 100x24 size, three text tabs sit at x
     * 0, 100 and 200.
     */
    private int lastX = 0;

    public ButtonsTabControl() {
        this(null);
    }

    public ButtonsTabControl(Image i) {
        super(new BorderLayout(), i);
        jbInit();
    }

    public void jbInit() {
        paTabs.setPreferredSize(new Dimension(getWidth(), buttonDimension.height));
        // The tab strip is given the image held when the control was built. setImage on this
        // control does not pass a new image on to the strip.
        paTabs.setImage(image);
        add(paTabs, BorderLayout.NORTH);
        add(paContents, BorderLayout.CENTER);
    }

    public void addTab(String Title, Component c) {
        addTab(Title, c, null, null);
    }

    public void addTab(String Title, Component c, Icon i, Icon selected) {
        if (i != null) {
            buttonDimension = new Dimension(i.getIconWidth(), i.getIconHeight());
        }

        paTabs.setPreferredSize(new Dimension(getWidth(), buttonDimension.height));

        ImageToggleButton b = new ImageToggleButton(i, selected);
        b.setPreferredSize(new Dimension(buttonDimension));
        // The button count is read before the button joins the group, so indices start at 0 and
        // match the button's position in liTitles.
        b.setIndex(group.getButtonCount());
        b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setActiveTab(((ImageToggleButton) e.getSource()).getIndex());
            }
        });
        if (i == null) {
            b.setText(Title);
        }
        group.add(b);
        paTabs.add(b, new XYConstraints(lastX, 0, -1, -1));
        lastX += b.getPreferredSize().width;
        liTitles.add(b);
        liComponents.add(c);

        // pageIndex is still -1 only until the first tab is added, so only that first tab is made
        // active here.
        if (getActiveTabIndex() == -1) {
            setActiveTab(0);
        }
    }

    public void setImage(Image i) {
        super.setImage(i);
    }

    public void paint(Graphics g) {
        super.paint(g);
    }

    /**
     * A ButtonGroup allows one selected button at a time, so selecting the new button clears the
     * previous one.
     */
    public void setActiveTab(int Index) {
        // ignore indices outside the tab range
        if (Index <= getTabCount() - 1 && Index >= 0) {
            ((ImageToggleButton) liTitles.get(Index)).setSelected(true);
            // The previous component is removed first, so the content area holds only one child in
            // its center.
            if (activeTab != null) {
                paContents.remove(activeTab);
            }
            activeTab = (Component) liComponents.get(Index);
            paContents.add(activeTab, BorderLayout.CENTER);
            pageIndex = Index;
            // The content area must be laid out again because a different child now fills it.
            paContents.revalidate();
            repaint();
        }
    }

    public int getActiveTabIndex() {
        return pageIndex;
    }

    public Component getActiveTab() {
        return activeTab;
    }

    public int getTabCount() {
        return liTitles.size();
    }

    /**
     * Affects only buttons added later; existing buttons keep their size.
     */
    public void setButtonsDimension(Dimension d) {
        buttonDimension = d;
    }

    /**
     * An index out of range makes ArrayList.get throw IndexOutOfBoundsException.
     */
    public void setTabEnabled(int index, boolean e) {
        ((ImageToggleButton) liTitles.get(index)).setEnabled(e);
    }
}
