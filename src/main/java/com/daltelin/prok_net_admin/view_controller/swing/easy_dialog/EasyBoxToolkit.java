/*
 * Sizes Swing components for box layouts. It builds vertical separators of a chosen height and
 * pins components to a fixed size, so a BoxLayout cannot stretch or shrink them. A sample
 * component often supplies the size, so a separator or placeholder can match the height or size of
 * another control.
 */
package com.daltelin.prok_net_admin.view_controller.swing.easy_dialog;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public class EasyBoxToolkit
{
    // --------------------------------------------------------------------------------
    protected static int separatorHeight = EasyBoxLayout.GROUP_SPACING;

    // --------------------------------------------------------------------------------
    public EasyBoxToolkit()
    {
    }

    // --------------------------------------------------------------------------------
    public JSeparator createVerticalSeparator()
    {
        return (createVerticalSeparator(separatorHeight));
    }

    // --------------------------------------------------------------------------------
    public JSeparator createVerticalSeparator(JComponent sample)
    {
        // Reads the sample's preferred height at this moment, so the sample should already hold
        // its content; later changes to the sample are not followed.
        return (createVerticalSeparator(sample.getPreferredSize().height));
    }

    // --------------------------------------------------------------------------------
    public JSeparator createVerticalSeparator(int preferredHeight)
    {
        JSeparator l_separator = null;

        l_separator = new JSeparator(SwingConstants.VERTICAL);
        Dimension l_dim = l_separator.getPreferredSize();
        // Only the height is replaced; the width stays the separator's own preferred width.
        l_dim.height = preferredHeight;
        l_separator.setPreferredSize(l_dim);

        return (l_separator);
    }

    // --------------------------------------------------------------------------------
    public static void setSeparatorHeight(int height)
    {
        separatorHeight = height;
    }

    // --------------------------------------------------------------------------------
    public static void fixSize(JComponent component, JComponent sample)
    {
        fixSize(component, sample, null);
    }

    // --------------------------------------------------------------------------------
    public static void fixSize(JComponent component, JComponent sample, Double widthOverride)
    {
        Dimension l_dim = sample.getPreferredSize();

        if (widthOverride != null)
        {
            // The compound assignment casts the product back to int and drops the fraction.
            // Example: width 101 with override 1.5 gives 151.
            l_dim.width *= widthOverride;
        }
        // With preferred, minimum and maximum all the same, a BoxLayout cannot resize the
        // component.
        component.setPreferredSize(l_dim);
        component.setMinimumSize(l_dim);
        component.setMaximumSize(l_dim);
    }

    // --------------------------------------------------------------------------------
    public static void fixSize(JComponent component, Dimension dim)
    {
        component.setPreferredSize(dim);
        component.setMinimumSize(dim);
        component.setMaximumSize(dim);
    }

    // --------------------------------------------------------------------------------
    public static void fixSize(JComponent component)
    {
        // The preferred size stays as computed, and the minimum and maximum are pinned to it.
        Dimension l_dim = component.getPreferredSize();

        component.setMinimumSize(l_dim);
        component.setMaximumSize(l_dim);
    }

    // --------------------------------------------------------------------------------
    public static JComponent createPlaceholder(JComponent sample)
    {
        // An empty panel fixed to the sample's size takes the same room in a row as the sample
        // would.
        JPanel l_component = new JPanel();

        EasyBoxToolkit.fixSize(l_component, sample, null);

        return (l_component);
    }
}
