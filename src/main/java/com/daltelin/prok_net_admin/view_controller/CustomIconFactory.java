/*
 * Builds small shape icons of one fixed size, chosen by the int constants below. An instance holds
 * the width, height and glyph font, and createIcon picks a shape, a glyph and colours for each
 * constant. The two service-state types are plain ShapeIcon circles. The others are ShapeIconLabel
 * shapes that draw a character in the stored font.
 */
package com.daltelin.prok_net_admin.view_controller;

import com.daltelin.controls.ShapeIcon;
import com.daltelin.controls.ShapeIconLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.geom.Ellipse2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.Icon;

public class CustomIconFactory
{
    /**
     * Keys for createIcon. StatusBar only asks for the two DBSERVER types, and task labels pass
     * their task's custom icon type.
     */
    public static final int DBSERVER_RUNNING = 1;
    public static final int DBSERVER_STOPPED = 2;
    public static final int TASK_RUN = 3;
    public static final int TASK_INFO = 4;
    public static final int TASK_ACTION_RUN = 5;
    public static final int MESSAGE_EXCLAMATION = 6;
    public static final int TASK_HELP = 7;
    /**
     * Dimensions are fixed at construction and shared by every icon this instance creates.
     */
    private final int width;
    private final int height;    
    /**
     * Used only by the labelled types. StatusBar passes null because it requests only the plain
     * circles, which never read it.
     */
    private Font font;
    
    
    public CustomIconFactory(int width, int height, Font font)
    {
        this.width = width;
        this.height = height;
        this.font = font;
    }
    
    
    
    /**
     * Each shape is given in the unit square, and the factory's width and height go to the icon
     * alongside it. A type that matches no case falls through the switch and returns null, which
     * JLabel treats as no icon.
     */
    public Icon createIcon(int type)
    {
        ShapeIcon l_icon = null;
        switch (type)
        {
            case DBSERVER_RUNNING:
                l_icon = new ShapeIcon(new Ellipse2D.Double(0.0, 0.0, 1.0, 1.0), width, height, Color.green.darker(), Color.green);
                break;
            case DBSERVER_STOPPED:
                l_icon = new ShapeIcon(new Ellipse2D.Double(0.0, 0.0, 1.0, 1.0), width, height, Color.red.darker(), Color.red);
                break;
            case TASK_RUN:
                // The run task is the only rounded square. The other labelled icons are circles.
                l_icon = new ShapeIconLabel(new RoundRectangle2D.Double(0.0, 0.0, 1.0, 1.0, 0.5, 0.5), ">", font, width, height, NetAdminWindow.COLOR_DENIM, Color.white, NetAdminWindow.COLOR_DENIM.brighter());
                break;
            case TASK_INFO:
                l_icon = new ShapeIconLabel(new Ellipse2D.Double(0.0, 0.0, 1.0, 1.0), "i", font, width, height, NetAdminWindow.COLOR_DENIM, Color.white, NetAdminWindow.COLOR_DENIM.brighter());
                break;
            case MESSAGE_EXCLAMATION:
                l_icon = new ShapeIconLabel(new Ellipse2D.Double(0.0, 0.0, 1.0, 1.0), "!", font, width, height, Color.red, Color.white, Color.red.brighter());
                break;                
            case TASK_HELP:
                l_icon = new ShapeIconLabel(new Ellipse2D.Double(0.0, 0.0, 1.0, 1.0), "?", font, width, height, Color.white, Color.white, NetAdminWindow.COLOR_DENIM.brighter());
                break;
            case TASK_ACTION_RUN:
                l_icon = new ShapeIconLabel(new Ellipse2D.Double(0.0, 0.0, 1.0, 1.0), "\u25BA", font, width, height, Color.GREEN.darker().darker(), Color.white, Color.GREEN.darker());
                break;
       }
        return l_icon;
    }    
    
    
    
    
    public static Icon createIcon(int type, Dimension size, Font font)
    {
        Icon l_icon = null;
        return l_icon;
    }
}
