/*
 * Main frame of the admin tool. The header banner sits on top, the task panel in the centre and
 * the status bar at the bottom, and accessors let other code reach each part. When the platform
 * has a system tray, iconifying hides the frame behind a tray icon, and clicking that icon
 * restores the frame and removes the icon. The frame listens to its own window events, but only
 * iconify has behaviour. The close button does nothing, because the default close operation is
 * DO_NOTHING_ON_CLOSE and windowClosing is empty.
 */
package com.daltelin.prok_net_admin.view_controller;

import com.daltelin.prok_net_admin.view_controller.tasks.AbstractTask;
import com.daltelin.utils.app_skeleton.Application;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class NetAdminWindow extends JFrame implements WindowListener
{
    /**
     * Shared blue, used for the header background and by CustomIconFactory for task icons.
     */
    public static final Color COLOR_DENIM = new Color(0x4372AA);
    
    private HeaderPanel header;
    private StatusBar statusBar;
    private TaskPanel taskPane;
    private final SystemTray systemTray;
    private TrayIcon trayIcon;
    /**
     * Starts enabled, which matches the tray checkbox that TaskPanel selects at start.
     */
    private boolean minimizeToSystemTray = true;

    
    
    
    public NetAdminWindow(String title, String desc, AbstractTask[] tasks)
    {
        super();
        setTitle(title);
        // Loaded from images/frame_icon.png, resolved relative to this class on the classpath.
        setIconImage(new ImageIcon(NetAdminWindow.class.getResource("images/frame_icon.png")).getImage());
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setLayout(new BorderLayout());

        header = new HeaderPanel(desc, Color.white, COLOR_DENIM);
        taskPane = new TaskPanel(tasks);
        statusBar = new StatusBar();
        
        add(header, BorderLayout.NORTH);
        add(taskPane, BorderLayout.CENTER);
        add(statusBar, BorderLayout.SOUTH);

        // systemTray is final, so each branch assigns it once. A null value tells windowIconified
        // that there is no tray.
        if (SystemTray.isSupported())
        {
            systemTray = SystemTray.getSystemTray();

            Image l_image = Toolkit.getDefaultToolkit().getImage(NetAdminWindow.class.getResource("images/tray_icon.png")); 
            
            Dimension l_size = systemTray.getTrayIconSize();
            // Scaled to the icon size the tray itself reports.
            l_image = l_image.getScaledInstance(l_size.width, l_size.height, Image.SCALE_SMOOTH);
            trayIcon = new TrayIcon(l_image, Application.getApplicationName());
            
            
            // Attached once here. The same TrayIcon is added and removed on each minimise and
            // restore cycle.
            trayIcon.addMouseListener(new MouseAdapter()
            {
                @Override
                public void mouseClicked(MouseEvent e)
                {
                    super.mouseClicked(e);
                    NetAdminWindow.this.setVisible(true);
                    // Showing the frame alone would leave it iconified, so the extended state is
                    // reset to NORMAL.
                    NetAdminWindow.this.setExtendedState(NetAdminWindow.this.NORMAL);
                    // SystemTray.add rejects an icon that is already present, so removing it here
                    // keeps the next iconify working.
                    NetAdminWindow.this.systemTray.remove(NetAdminWindow.this.trayIcon);
                }
            });
        }
        else
        {
            systemTray = null;
        }
        
        addWindowListener(this);
    }

    
    
    public MessageBox getMessageBox()
    {
        return header.getMessageBox();
    }

    
    
    public HeaderPanel getHeaderPanel()
    {
        return header;
    }

    
    
    public AbstractTask getActiveTask()
    {
        return taskPane.getSelectedTask();
    }

    

    public void setActiveTask(AbstractTask task)
    {
        taskPane.setSelectedTask(task);
    }

    

    
    public StatusBar getStatusBar()
    {
        return statusBar;
    }

    
    public void setStatusBarText(String text)
    {
        statusBar.setText(text);
    }

    
    /**
     * Read on each iconify, so a change takes effect from the next minimise.
     */
    public void setMinimizeToSystemTrayEnabled(boolean enabled)
    {
        minimizeToSystemTray = enabled;
    }
    
    
    

    @Override
    public void windowActivated(WindowEvent e)
    {
        
    }

    
    @Override
    public void windowClosed(WindowEvent e)
    {
        
    }

    
    @Override
    public void windowClosing(WindowEvent e)
    {
        
    }

    
    @Override
    public void windowDeactivated(WindowEvent e)
    {
        
    }

    
    @Override
    public void windowDeiconified(WindowEvent e)
    {
        
        
    }

    
    @Override
    public void windowIconified(WindowEvent e)
    {
        // The tray is only available when the platform supports it
        if (minimizeToSystemTray && systemTray != null)
        {
            try
            {
                // The icon is added before the frame is hidden. If add throws, setVisible(false)
                // is skipped and the frame stays reachable as an ordinary minimised window.
                systemTray.add(trayIcon);
                setVisible(false);
            }
            catch (AWTException e1)
            {
                e1.printStackTrace();
            }
        }
    }

    
    
    
    @Override
    public void windowOpened(WindowEvent e)
    {
        
    }

    
}
