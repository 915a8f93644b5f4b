package com.daltelin.utils.app_skeleton;

import com.daltelin.utils.app_skeleton.cp.CopyProtection;
import com.daltelin.utils.app_skeleton.prefs.ApplicationPreferencesFactory;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Implements a minimal concrete application. Every factory hook returns null, so it runs with no
 * preferences, features, recent files or copy protection, and exit is always allowed. run builds a
 * window and wires its close button to Application.stop. It then shows the window on the Swing
 * event thread and queues windowOpened as a separate later event, so that hook sees the window
 * already visible.
 */
public class SimpleApplication extends Application
{
    protected Window window;
    
    protected SimpleApplication(String title)
    {
        super(title);
    }
    
    protected void applicationDispose() 
    {
    }

    @Override
    protected ApplicationPreferencesFactory createPreferencesFactory()
    {
        // With no factory, getUserPreferences and getSystemPreferences on this class throw
        // NullPointerException.
        return null;
    }

    @Override
    protected CopyProtection createCopyProtection()
    {
        return null;
    }

    @Override
    protected ProductFeatures createFeatures()
    {
        return null;
    }

    @Override
    protected RecentFiles createRecentFiles()
    {
        // Returning null keeps applicationInit from asking the absent preferences factory for a
        // node.
        return null;        
    }

    @Override
    public String getDescription()
    {
        return null;
    }

    @Override
    public String getCopyright()
    {
        return null;
    }

    @Override
    public void run(String[] args)
    {
        // The window is created on the calling thread, before anything is queued to the event
        // thread.
        window = createWindow();
        window.addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent e)
            {
                // Closing goes through stop, so canExit and applicationDispose run before the
                // process exits with code 0.
                Application.stop(true, 0);
            }            
        });
        
        Runnable l_win = new Runnable()
        {
            public void run() 
            {
                if(window != null)
                {
                    window.setVisible(true);
                    
                    Runnable wo = new Runnable()
                    {
                        public void run() 
                        {
                            windowOpened();
                        }
                    };
                    // Queued from inside the first event, so it runs only after setVisible has
                    // been processed.
                    SwingUtilities.invokeLater(wo);
                }
            }
        };
        SwingUtilities.invokeLater(l_win);
    }
    
    protected Component getOptionPaneParentComponent()
    {
        // Null until run creates the window; JOptionPane then uses its default frame.
        return window;
    }    
    
    @Override
    public String getVersion()
    {
        return null;
    }
    
    protected void windowOpened()
    {
    }
    
    @Override
    protected boolean canExit(boolean displayAlerts)
    {
        return true;
    }
    
    protected Window createWindow()
    {
        try
        {
            // A failure to set the system look and feel is ignored, which leaves the default one
            // in place.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch(Exception ignored) { }

        return new JFrame(getName());
    }
    
    public Window getWindow()
    {
        return window;
    }
}
