/*
 * Provides the base lifecycle for a desktop application. The constructor stores a display name and
 * the working directory. applicationInit calls the subclass factory hooks in a fixed order to
 * build preferences, features, the recent-files list and copy protection. exit asks canExit before
 * disposing and ending the JVM. The dialog helpers go through JOptionPane, with a parent component
 * supplied by the subclass.
 */
package com.daltelin.utils.app_skeleton;

import com.daltelin.utils.app_skeleton.cp.CopyProtection;
import com.daltelin.utils.app_skeleton.prefs.ApplicationPreferencesFactory;

import java.awt.Component;
import java.util.prefs.Preferences;

import javax.swing.JOptionPane;

public abstract class AbstractApplication
{
    private String name;
    private final String path;
    protected ApplicationPreferencesFactory prefs;
    protected ProductFeatures features;
    protected RecentFiles recentFiles;
    protected CopyProtection cp;
    
    protected AbstractApplication(String title)
    {
        name = title;
        // user.dir is the JVM's working directory at construction time, so it depends on where the
        // program was launched from.
        path = System.getProperty("user.dir");
    }
    
    protected void applicationInit()
    {
        // The preferences factory must come first: a non-null recent-files list needs
        // prefs.userNode() as its backing store, and setBackingStore loads from it at once.
        prefs = createPreferencesFactory();
        features = createFeatures();
        recentFiles = createRecentFiles();
        if(recentFiles != null) recentFiles.setBackingStore(prefs.userNode());
        cp = createCopyProtection();
    }
    
    protected abstract void applicationDispose();
    
	public String getName()
    {
        return name;
    }
    
    public abstract String getVersion();
    
    public String getPath()
    {
        return path;
    }
    
    public String getInternalName()
    {
        // Lowercases with the default locale, e.g. "MyApp" becomes "myapp".
        return getName().toLowerCase();
    }
    
    public abstract String getDescription();
    public abstract String getCopyright();
    
    protected abstract ApplicationPreferencesFactory createPreferencesFactory();
    /**
     * Needs applicationInit to have run with a non-null factory, because prefs is null until then.
     */
    public Preferences getUserPreferences()
    {
        return prefs.userNode();
    }
    
    public Preferences getSystemPreferences()
    {
        return prefs.systemNode();
    }
    
    protected abstract ProductFeatures createFeatures();
    public ProductFeature[] getFeatures()
    {
        // Returns null rather than an empty array when the subclass supplied no features.
        if(features != null) return features.getFeatures();
        return null;
    }
    
    protected abstract RecentFiles createRecentFiles();
    protected abstract CopyProtection createCopyProtection();
    
    public abstract void run(String[] args);

    protected abstract boolean canExit(boolean displayAlerts);
    public void exit(boolean displayAlerts, int exitCode)
    {
        // If canExit returns false, this returns with nothing changed; otherwise
        // applicationDispose runs before the JVM stops.
        if(canExit(displayAlerts))
        {
            applicationDispose();
            System.exit(exitCode);
        }
    }
    
    protected abstract Component getOptionPaneParentComponent();
    
    public void showMessageDialog(Object message, String title, int messageType)
    {
        // A null title falls back to the application name.
        String l_title = title == null ? getName() : title;
        JOptionPane.showMessageDialog(getOptionPaneParentComponent(), message, l_title, messageType);
    }

	public int showConfirmDialog(Object message, String title,
			int optionType, int messageType) {
        String l_title = title == null ? getName() : title;
		return JOptionPane.showConfirmDialog(getOptionPaneParentComponent(), message, l_title, optionType, messageType);
		
	}
}
