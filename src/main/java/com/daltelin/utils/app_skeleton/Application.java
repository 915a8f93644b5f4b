/*
 * Puts a static facade over one shared application object. start stores the application,
 * optionally sets up a logger from the first argument, then calls applicationInit and run in that
 * order. Every other static helper reads the stored instance, except getHomeDir, getUserName and
 * getLoggerType. Those helpers therefore need start to have been called first. Missing features,
 * recent files or copy protection fall back to false, null and true respectively.
 */
package com.daltelin.utils.app_skeleton;

import com.daltelin.utils.log.RvLogManager;
import com.daltelin.utils.log.RvLogger;

import java.io.File;
import java.security.GeneralSecurityException;

import javax.swing.JOptionPane;

public abstract class Application extends AbstractApplication
{	
	/**
	 * Set only by start, and null before it is called.
	 */
	protected static AbstractApplication instance = null;
	
    protected Application(String title)
	{
		super(title);		
	}

    public static AbstractApplication getInstance()
    {
        return instance;
    }
    
    public static String getInstallDir()
    {
        return instance.getPath();
    }
    
    public static String getHomeDir()
    {
        return System.getProperty("user.home");
    }
    
    public static String getUserName()
    {
        return System.getProperty("user.name");
    }
    
    public static String getApplicationName()
    {
        return instance.getName();
    }
    
    public static String getApplicationVersion()
    {
        return instance.getVersion();
    }
    
    public static boolean isFeatureEnabled(Class<?> featureClass)
    {
        // A feature that was never registered counts as disabled.
        ProductFeature l_feature = getFeature(featureClass);
        if(l_feature != null) return l_feature.isEnabled();
        return false;
    }
    
    public static ProductFeature getFeature(Class<?> featureClass)
    {
        // Looks up by fully qualified class name, matching how ProductFeatures.add keys entries by
        // runtime class. Passing a superclass of the registered feature therefore finds nothing.
        if(instance.features != null) return instance.features.get(featureClass.getName());
        return null;
    }
    
    public static void addRecentFile(File file)
    {
        RecentFiles l_rf = instance.recentFiles;
        if(l_rf != null) l_rf.add(file);        
    }
    
    public static File[] getRecentFiles()
    {
        if(instance.recentFiles != null)
        {
            // Sizing the array to the list lets toArray fill it in place; null is returned when
            // there is no list.
            File[] l_files = new File[instance.recentFiles.size()];
            return (File[]) instance.recentFiles.toArray(l_files);
        }
        return null;
    }
    
    public static boolean isLegalCopy()
    {
        // No copy-protection object counts as legal. Only a GeneralSecurityException from check
        // makes the copy illegal; other exceptions propagate.
        if(instance.cp != null)
        {
            try
            {
                instance.cp.check();
            }
            catch(GeneralSecurityException ex)
            {
                return false;
            }
        }
        
        return true;
    }
    
    public static void start(AbstractApplication app, String[] args)
    {
        instance = app;
        
        // indexOf == 0 means the first argument starts with "log", e.g. "log=1" or plain "log".
        if (args.length != 0 && args[0].indexOf("log") == 0) 
        {
            try {
                // If the logger cannot be created, it is left null and startup continues.
                RvLogManager.logger = RvLogger.initInstance("projectlog.log", getLoggerType(args[0]));
            } catch (Exception e2) {
                RvLogManager.logger = null;
                e2.printStackTrace();
            }
        }
        
        // Runs after logger setup, so initialisation and run can already use it.
        instance.applicationInit();
        
        instance.run(args);
    }

    public static int getLoggerType(String logArg) {
        // "log=1" maps to 2, "log=2" maps to 1, and any other argument keeps 6.
        int loggerType = 6;
        if("log=1".equals(logArg)) loggerType = 2;
        else if("log=2".equals(logArg)) loggerType = 1;
        return loggerType;
    }
    
    public static void stop(boolean displayAlerts, int exitCode)
    {
        // May return without exiting if canExit refuses.
        instance.exit(displayAlerts, exitCode);
    }
    
    public static void showMessage(Object message, String title)
    {
        instance.showMessageDialog(message, title, JOptionPane.PLAIN_MESSAGE);
    }
    
    public static void showInformation(Object message, String title)
    {
        instance.showMessageDialog(message, title, JOptionPane.INFORMATION_MESSAGE);
    }
    
    public static void showWarning(Object message, String title)
    {
        instance.showMessageDialog(message, title, JOptionPane.WARNING_MESSAGE);
    }
    
    public static void showError(Object message, String title)
    {
        instance.showMessageDialog(message, title, JOptionPane.ERROR_MESSAGE);
    }
    
    public static boolean showConfirm(Object message, String title)
    {
    	int l_choice = instance.showConfirmDialog(message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    	// Any other result, such as No or closing the dialog, gives false.
    	if(l_choice == JOptionPane.YES_OPTION) return true; 
    	return false;
    }
}
