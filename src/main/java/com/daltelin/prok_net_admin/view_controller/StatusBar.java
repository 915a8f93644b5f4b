/*
 * Bottom strip of the main window. It holds a wide text label and, after a vertical separator, a
 * panel showing the database service state as an icon with a caption. setText writes the message,
 * setServiceState swaps in a new state label, and painting lays a light gradient under everything.
 */
package com.daltelin.prok_net_admin.view_controller;

import com.daltelin.controls.JGradient;
import com.daltelin.controls.JLabelEx;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.EtchedBorder;

public class StatusBar extends Box
{
    private JLabelEx textLabel;
    private JPanel serviceStatePanel;
    /**
     * Created with a null font, which is enough because only the two plain circle icons are
     * requested.
     */
    CustomIconFactory iconFactory;
    

    public StatusBar()
    {
        super(BoxLayout.X_AXIS);
        setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        // Icons take the default label font size for both sides, so a 12-point font gives 12 by 12
        // icons that line up with the text.
        int l_size = (new JLabel()).getFont().getSize();
        iconFactory = new CustomIconFactory(l_size, l_size, null);
        textLabel = new JLabelEx(" ");
        textLabel.setImmediateUpdateEnabled(true);
        // BoxLayout sizes the label from this 1280 by 24 preferred size, so the text area claims
        // most of the bar's width.
        textLabel.setPreferredSize(new Dimension(1280, 24));
        serviceStatePanel = new JPanel();
        serviceStatePanel.setOpaque(true);
        
        add(textLabel);
        add(Box.createHorizontalGlue());
        add(new JSeparator(JSeparator.VERTICAL));
        add(serviceStatePanel);
    }

    
    
    public void setText(String text)
    {
        textLabel.setText(text);
    }

    
    
    /**
     * Replaces any earlier state label. revalidate and repaint are needed because the children
     * change after the panel has been laid out.
     */
    public void setServiceState(int state)
    {
        serviceStatePanel.removeAll();
        serviceStatePanel.add(createServiceStateLabel(state));
        serviceStatePanel.revalidate();
        serviceStatePanel.repaint();
    }

    
    
    protected JLabel createServiceStateLabel(int state)
    {
        String l_text = null;
        Icon l_icon = null;
        String textRunning = "Service is running";
        String textStopped = "Service is stopped";
        // Only the two DBSERVER constants are handled. Any other value yields a label with no text
        // and no icon.
        switch (state)
        {
            case CustomIconFactory.DBSERVER_RUNNING:
                 l_text = textRunning; 
                 l_icon = iconFactory.createIcon(CustomIconFactory.DBSERVER_RUNNING);
                 break;
            case CustomIconFactory.DBSERVER_STOPPED:
                 l_text = textStopped;
                 l_icon = iconFactory.createIcon(CustomIconFactory.DBSERVER_STOPPED);
                 break;
        }
        
        JLabel l_label = new JLabel(l_text, l_icon, JLabel.LEFT);
        return l_label;
    }


    
    @Override
    public void paintComponent(Graphics g)
    {
        // A new gradient is made on every paint from the current background, so a changed
        // background shows on the next repaint.
        JGradient l_gradient = new JGradient(1, getBackground(), getBackground().brighter());
        l_gradient.paint((Graphics2D)g, new Rectangle(0, 0, getWidth(), getHeight()));
        super.paintComponent(g);
    }

    
    
}
