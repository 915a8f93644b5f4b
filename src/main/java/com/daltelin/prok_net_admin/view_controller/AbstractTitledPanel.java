/*
 * Base panel with a bold, etched title strip in the north slot of a BorderLayout. Subclasses add
 * their content to the rest of the panel, and setTitle changes the heading later.
 */
package com.daltelin.prok_net_admin.view_controller;

import com.daltelin.controls.JLabelEx;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public class AbstractTitledPanel extends JPanel
{
    private JLabelEx c_title;
    
    
    protected AbstractTitledPanel(String title)
    {
        super();
        
        // The gradient runs from the panel's starting background to a brighter tint of it, so the
        // strip follows the look and feel's panel colour.
        Color l_bk = getBackground();
        Color l_color1 = l_bk.brighter();
        Color l_color2 = l_bk;
        
        setLayout(new BorderLayout());
        setAlignmentY(0.0f);
        
        c_title = new JLabelEx(title);
        // Borrows a menu item's font so the heading matches menu text, then derives a bold face
        // from it.
        c_title.setFont((new JMenuItem()).getFont().deriveFont(Font.BOLD));
        c_title.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        c_title.setGradientBackgroundEnabled(true);        
        c_title.setGradientDirection(1);
        c_title.setGradientColors(l_color2, l_color1);        
        
        add(c_title, BorderLayout.NORTH);
    }

    
    
    public void setTitle(String text)
    {
        c_title.setText(text);
    }
}
