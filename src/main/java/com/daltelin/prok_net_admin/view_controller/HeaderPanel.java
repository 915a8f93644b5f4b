/*
 * Top banner of the admin window. It stacks a gradient title box, which shows the application
 * description and the current database, above a message box that starts hidden. The inner TitleBox
 * reads the outer foreground and background fields, so those are assigned before it is built.
 * update rewrites the database line, and getMessageBox gives callers the message area to fill and
 * show.
 */
package com.daltelin.prok_net_admin.view_controller;

import com.daltelin.controls.JGradient;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JMenuBar;

public class HeaderPanel extends Box 
{
    /**
     * Placeholder database text until update receives a real value.
     */
    private static final String STR_DBNA = "n/a";
    private TitleBox title;
    private MessageBox messageBox;
    private Color foreground;
    private Color background;
    
    
    public HeaderPanel(String appDesc, Color foreground, Color background)
    {
        super(BoxLayout.Y_AXIS);
        // Assigned before TitleBox is created, because its constructor reads these fields for the
        // gradient and the label colours.
        this.foreground = foreground;
        this.background = background;
        title = new TitleBox(appDesc, STR_DBNA);        
        title.setAlignmentX(Component.LEFT_ALIGNMENT);
        
        // Depends on title already existing, since update writes into it.
        update(STR_DBNA);
        
        messageBox = new MessageBox();
        // Hidden until a caller fills it through setMessageBox and makes it visible.
        messageBox.setVisible(false);
        messageBox.setAlignmentX(Component.LEFT_ALIGNMENT);     
        
        add(title);
        add(messageBox);
    }
    
    
    public void update(String text)
    {
        title.setDatabaseInfo(text);
    }
        
    

    public MessageBox getMessageBox()
    {
        return messageBox;
    }

    
    
    
    
    
    
    private class TitleBox extends Box
    {
        private static final String STR_DATABASE = "Database";
        private JLabel title;
        private JLabel db;
        private JGradient gradient;
        
        
        public TitleBox(String titleText, String dbText)
        {
            super(BoxLayout.Y_AXIS);
            setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            // Built once and reused on every paint. It runs between the outer background and
            // foreground colours.
            gradient = new JGradient(0, background, foreground);
            // The html prefix makes JLabel render the bold tag. titleText is inserted as is, so
            // any markup in it is rendered too.
            title = new JLabel("<html><b>" + titleText + "</b>");
            title.setFont((new JMenuBar()).getFont());
            db = new JLabel();
            db.setFont((new JMenuBar()).getFont());
            setDatabaseInfo(dbText);
            title.setForeground(foreground);
            db.setForeground(foreground);
            add(title);
            add(db);
        }
        
        
        
        
        public void setDatabaseInfo(String text)
        {
            // With the initial placeholder this gives the text "Database: n/a", with the word
            // Database in bold.
            String l_text = "<html><b>" + STR_DATABASE + "</b>: " + text;
            db.setText(l_text);
        }
        
        
        @Override
        public void paintComponent(Graphics g)
        {
            // The gradient is drawn before super.paintComponent, and Swing paints the two labels
            // afterwards as children, so the text sits on top of the gradient.
            gradient.paint((Graphics2D)g, new Rectangle(0, 0, getWidth(), getHeight()));
            super.paintComponent(g);
        }
    }

    
    
    
    
    
    
    
}
