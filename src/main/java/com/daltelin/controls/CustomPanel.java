/*
 * Panel that paints a gradient behind its children, reading the start color, end color and
 * direction from its own client properties on each paint. activate and deactivate switch the start
 * color between the look and feel's active and inactive internal frame title colors. The end color
 * stays white.
 */
package com.daltelin.controls;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;
import javax.swing.UIManager;

public class CustomPanel extends JPanel {
    private BorderLayout borderLayout1 = new BorderLayout();

    /**
     * UIManager.getColor returns null when the key is missing. Storing null as a client property
     * removes it, so paintComponent then falls back to the foreground color, which is white.
     */
    private Color activeStartColor = UIManager.getColor("InternalFrame.activeTitleBackground");
    private Color inactiveStartColor = UIManager.getColor("InternalFrame.inactiveTitleBackground");

    private Color startColor = activeStartColor;
    private Color endColor = Color.WHITE;


    /**
     Fill the background
     *
     * @param g - graphic context
     */
    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        Graphics2D g2d = null;
        if (g instanceof Graphics2D) {
            g2d = (Graphics2D) g;
        }

        // Get properties
        Color startColor = (Color) this.getClientProperty(LFConfiguration.LF_COMPONENT_FILL_START);
        if (startColor == null) startColor = getForeground();

        Color endColor = (Color) this.getClientProperty(LFConfiguration.LF_COMPONENT_FILL_END);
        if (endColor == null) endColor = getBackground();

        Object direction = this.getClientProperty(LFConfiguration.LF_COMPONENT_FILL_DIRECTION);
        // When no direction is set, the gradient runs east, from the start color at the left edge
        // to the end color at the right edge.
        if (direction == null) direction = LFConfiguration.DIRECTION_EAST;

        // Paint the gradient in the chosen direction
        CatalogLFUtils.gradientFill(g2d, startColor, endColor, direction, this);
    }

    /**
     *
     * Default Constructor
     */
    public CustomPanel() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     *
     * Initialize the gui
     *
     * @throws Exception
     */
    private void jbInit() throws Exception {
        // Sets a white foreground, which is the fallback start color whenever no start color
        // property is set.
        this.setForeground(Color.white);
        this.putClientProperty(LFConfiguration.LF_COMPONENT_FILL_START, startColor);
        this.putClientProperty(LFConfiguration.LF_COMPONENT_FILL_END, endColor);
        this.setLayout(borderLayout1);
    }

    /**
     * Neither activate nor deactivate calls repaint, so the new color appears on the panel's next
     * paint.
     */
    public void activate() {
        this.putClientProperty(LFConfiguration.LF_COMPONENT_FILL_START, activeStartColor);
    }

    public void deactivate() {
        this.putClientProperty(LFConfiguration.LF_COMPONENT_FILL_START, inactiveStartColor);
    }
}
