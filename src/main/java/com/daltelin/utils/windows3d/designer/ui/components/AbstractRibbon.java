package com.daltelin.utils.windows3d.designer.ui.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.GeneralPath;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

/**
 * The ribbon represents rows of stuff that scrollable with navigation arrows.
 */
public class AbstractRibbon extends JPanel {
    private static final Color DEFAULT_COLOR = Color.black;
    private static final Color DISABLED_COLOR = Color.gray;
    private final DefaultViewListener defaultViewListener;
    private JComponent view;
    private final JButton buttonLeftHand;
    private final JButton buttonRightHand;
    private final JScrollPane scrollPane;
    private final JLabel caption;
    private int columns;
    private int itemIndex;
    private int itemWidth;
    private int itemHeight;

    /**
     * Construct a new AbstractRibbon instance.
     */
    protected AbstractRibbon(int columns) {
        super();
        setLayout(new BorderLayout());
        defaultViewListener = new DefaultViewListener();
        view = null;
        this.columns = columns;
        itemIndex = 0;
        itemHeight = 0;
        itemWidth = 0;
        // Both scroll bars are hidden. The ribbon moves only through the arrow buttons and the
        // mouse wheel, which set the horizontal bar's value directly.
        scrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_NEVER,
                                     JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        int l_iconHeight = 16;
        int l_iconWidth = 16;
        Icon l_leftHandIcon = createLeftHandIcon(l_iconWidth, l_iconHeight, true);
        Icon l_rightHandIcon = createRightHandIcon(l_iconWidth, l_iconHeight, true);
        buttonLeftHand = createNavigationButton(l_leftHandIcon);
        buttonLeftHand.setDisabledIcon(createLeftHandIcon(l_iconWidth, l_iconHeight, false));
        buttonLeftHand.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                scrollView(-1);
            }
        });
        buttonRightHand = createNavigationButton(l_rightHandIcon);
        buttonRightHand.setDisabledIcon(createRightHandIcon(l_iconWidth, l_iconHeight, false));
        buttonRightHand.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                scrollView(1);
            }
        });
        caption = new JLabel();
        add(buttonLeftHand, BorderLayout.WEST);
        add(buttonRightHand, BorderLayout.EAST);
        add(scrollPane, BorderLayout.CENTER);
        add(caption, BorderLayout.NORTH);
        // Only the wheel's sign matters: rotating away (negative) pages right, toward pages left,
        // one page per event.
        scrollPane.addMouseWheelListener(new DefaultMouseListener());
    }

    /**
     * @return Instance of JButton.
     */
    protected JButton createNavigationButton(Icon icon) {
        JButton l_button = new JButton(icon);
        Dimension l_dim = l_button.getPreferredSize();
        // Buttons are twice the icon width, 32 pixels for the 16-pixel arrows built here.
        l_dim.width = icon.getIconWidth() * 2;
        l_button.setPreferredSize(l_dim);
        return l_button;
    }

    /**
     * Use this method for setting main view of the ribbon.
     * The method can be called only once with specified parameter, if you have more than one argument,
     * you should use container that agregate components together.
     *
     * @param c The view to be set into the ribbon.
     */
    public void setRibbonView(JComponent c) {
        // c must not be null. The listener moves from the old view to the new one. Children
        // already present are measured here, later ones through the listener.
        if (view != null) {
            view.removeContainerListener(defaultViewListener);
        }
        view = c;
        view.addContainerListener(defaultViewListener);
        scrollPane.setViewportView(view);
        int l_count = view.getComponentCount();
        for (int i = 0; i < l_count; i++) {
            trackComponentSize(view.getComponent(i));
        }
    }

    /**
     * Set the caption of the ribbon.
     *
     * @param text The caption string.
     */
    public void setRibbonCaption(String text) {
        caption.setText(text);
    }

    /**
     * @return The amount of displaying columns.
     */
    protected int getColumnCount() {
        return columns;
    }

    /**
     * Move ribbon view by one discreet page with respect to view port.
     *
     * @param step Step counter, pozitive number means shift to the right page, negative one - left.
     */
    protected void scrollView(int step) {
        JScrollBar l_scrollBar = scrollPane.getHorizontalScrollBar();
        Rectangle l_viewRect = scrollPane.getViewport().getViewRect();
        // Page is the count of whole items that fit the viewport, e.g. 250 wide with itemWidth 60
        // gives 4. Any positive step means one page right, any negative one page left. A viewport
        // narrower than one item gives 0 and the index stays put.
        int l_page = (int) (l_viewRect.getWidth() / itemWidth);
        step = step > 0 ? l_page : -l_page;
        int l_count = view.getComponentCount();
        int l_index = itemIndex + step;
        if (l_index < 0) {
            l_index = 0;
        }
        if (l_index >= l_count) {
            l_index = l_count - 1;
        }
        // Going left always moves. Going right moves only while content extends past the
        // viewport's right edge. The chosen item's left edge is aligned with the viewport's left
        // edge.
        if ((l_index >= 0) && ((l_index < itemIndex) || (l_viewRect.getMaxX() < view.getWidth()))) {
            Component l_component = view.getComponent(l_index);
            int l_offset = l_component.getX();
            l_scrollBar.setValue(l_offset);
            itemIndex = l_index;
        }
        validateNavigation();
    }

    /**
     * Setup navigation identifiers, toggle navigation buttons.
     */
    protected void validateNavigation() {
        Rectangle l_viewRect = scrollPane.getViewport().getViewRect();
        // Right stays enabled while the view reaches past the visible part, left while not at the
        // first item.
        buttonRightHand.setEnabled(l_viewRect.getMaxX() < view.getWidth());
        buttonLeftHand.setEnabled(itemIndex > 0);
    }

    /**
     * Create the shape as an icon.
     *
     * @return The icon of left hand arrow.
     */
    protected Icon createLeftHandIcon(int width, int height, boolean enabled) {
        GeneralPath l_shape = new GeneralPath();
        // A triangle 1 wide and 2 tall. ShapeIconEx scales it by 0.9 * min(16/1, 16/2) = 7.2 to
        // 7.2 by 14.4 pixels, centered in 16 by 16. It is symmetric about y = 1, so the icon's
        // vertical flip leaves it unchanged.
        l_shape.moveTo(1.f, 0.f);
        l_shape.lineTo(1.f, 2.f);
        l_shape.lineTo(0.f, 1.f);
        l_shape.closePath();
        ShapeIconEx l_icon = new ShapeIconEx(l_shape, width, height);
        l_icon.setColor(enabled ? DEFAULT_COLOR : DISABLED_COLOR);
        l_icon.setPaint(enabled ? DEFAULT_COLOR : DISABLED_COLOR);
        return l_icon;
    }

    /**
     * Create the shape as an icon.
     *
     * @return The icon of right hand arrow.
     */
    protected Icon createRightHandIcon(int width, int height, boolean enabled) {
        GeneralPath l_shape = new GeneralPath();
        l_shape.moveTo(0.f, 0.f);
        l_shape.lineTo(0.f, 2.f);
        l_shape.lineTo(1.f, 1.f);
        l_shape.closePath();
        ShapeIconEx l_icon = new ShapeIconEx(l_shape, width, height);
        l_icon.setColor(enabled ? DEFAULT_COLOR : DISABLED_COLOR);
        l_icon.setPaint(enabled ? DEFAULT_COLOR : DISABLED_COLOR);
        return l_icon;
    }

    /**
     * Reevaluate size of the scroll pane according to the number of columns,
     * component height and width, scrollbar size, more precisely
     * reevaluate component's height and width.
     *
     * @param c Assigned component.
     */
    private void trackComponentSize(Component c) {
        JScrollBar l_scrollBar = scrollPane.getHorizontalScrollBar();
        Dimension l_cd = c.getPreferredSize();
        Insets l_insets = scrollPane.getInsets();
        // Note that the problem is we don't have an absolute width, so
        // we have to calculate it according to average proportion.
        int l_width = l_cd.width;
        int l_height = l_cd.height;
        // A running average, not a true mean: widths 40, 60, 80 give 40, 50, 65, so later items
        // weigh more. Height keeps the maximum.
        itemWidth = (itemWidth != 0) ? (itemWidth + l_width) / 2 : l_width;
        if (itemHeight < l_height) {
            itemHeight = l_height;
        }
        // Preferred width shows columns items: 3 columns of 65 plus insets 1 and 1 give 197.
        l_width = (itemWidth * columns) + l_insets.left + l_insets.right;
        l_height = itemHeight + l_insets.top + l_insets.bottom;
        scrollPane.setPreferredSize(new Dimension(l_width, l_height));
        // The bar's maximum follows the view's preferred width, so setValue in scrollView accepts
        // offsets up to it.
        l_scrollBar.setMaximum((int) view.getPreferredSize().getWidth());
    }

    /**
     * AbstractRibbon is a special container that contains components,
     * the class is necessary for adjusting component's related fields.
     */
    private class DefaultViewListener implements ContainerListener {
        /*
         * (non-Javadoc)
         * @see java.awt.event.ContainerListener#componentAdded(java.awt.event.ContainerEvent)
         */
        @Override
        public void componentAdded(ContainerEvent e) {
            // Only additions are tracked. Removing a component leaves itemWidth and itemHeight as
            // they were.
            trackComponentSize(e.getChild());
        }

        /*
         * (non-Javadoc)
         * @see java.awt.event.ContainerListener#componentRemoved(java.awt.event.ContainerEvent)
         */
        @Override
        public void componentRemoved(ContainerEvent e) {
            // Ignore. Nothing.
        }
    }

    /**
     * DefaultMouseListener is a mouse listener that serves mouse events.
     */
    private class DefaultMouseListener extends MouseAdapter {
        /*
         * (non-Javadoc)
         * @see java.awt.event.MouseAdapter#mouseWheelMoved(java.awt.event.MouseWheelEvent)
         */
        @Override
        public void mouseWheelMoved(MouseWheelEvent e) {
            scrollView(-e.getWheelRotation());
        }
    }
}
