/*
 * White horizontal strip that shows one message at a time, with a look-and-feel icon, the message
 * text and an action button. setMessageBox rebuilds the contents on every call. Clicking the
 * button runs the supplied action and also closes the box through CloseMessageBoxAction. The icon
 * comes from a static map of JOptionPane message types to UIManager icon keys.
 */
package com.daltelin.prok_net_admin.view_controller;

import com.daltelin.prok_net_admin.view_controller.actions.CloseMessageBoxAction;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class MessageBox extends Box
{
    /**
     * Filled once in the static block and only read afterwards.
     */
    private static final HashMap<Integer, String> iconNames = new HashMap<Integer, String>();

    
    
    static
    {
        iconNames.put(JOptionPane.ERROR_MESSAGE, "OptionPane.errorIcon");
        iconNames.put(JOptionPane.INFORMATION_MESSAGE, "OptionPane.informationIcon");
        iconNames.put(JOptionPane.WARNING_MESSAGE, "OptionPane.warningIcon");
        iconNames.put(JOptionPane.QUESTION_MESSAGE, "OptionPane.questionIcon");
        iconNames.put(JOptionPane.PLAIN_MESSAGE, "OptionPane.plainIcon");
    }
    
    
    public MessageBox()
    {
        super(BoxLayout.X_AXIS);
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setOpaque(true);
        setBackground(Color.white);
    }
    
 


    
    public void setMessageBox(String message, AbstractAction action, int messageType)
    {
        // Clears the previous label and button, so repeated calls replace the message instead of
        // appending to it.
        removeAll();
        Icon l_icon = getIcon(messageType);
        JLabel l_label = new JLabel(message, l_icon, JLabel.LEFT);
        l_label.setAlignmentY(JLabel.TOP_ALIGNMENT);
        JButton l_button = new JButton(action);
        l_button.setAlignmentY(JButton.TOP_ALIGNMENT);
        // Registered in addition to the button's own action, so one click both runs that action
        // and closes the box.
        l_button.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                CloseMessageBoxAction.closeMessageBox();
            }
        });
        
        add(l_label);
        // Glue takes the spare width, keeping the label at the left and pushing the button to the
        // right edge.
        add(Box.createHorizontalGlue());
        add(l_button);
    }
    
      
    protected static Icon getIcon(int messageType)
    {
        Icon l_icon = null;
        // Looked up each time from the installed look and feel, so the icon matches the look and
        // feel active when the message is set.
        l_icon = UIManager.getIcon(iconNames.get(messageType));
        return l_icon;
    }
    
    
}
