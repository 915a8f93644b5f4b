package com.daltelin.utils.app_skeleton.prefs;

import java.util.prefs.Preferences;

/**
 * Preference nodes named after the application, kept by java.util.prefs between runs. The system
 * node lies under the system root only when systemWide is true; otherwise it is the user node, so
 * it can be written without administrator rights.
 */
public class ApplicationPreferences implements ApplicationPreferencesFactory
{
    private final Preferences userNode;
    private final Preferences systemNode;

    public ApplicationPreferences(String applicationName, boolean systemWide)
    {
        userNode = Preferences.userRoot().node(applicationName);
        systemNode = systemWide ? Preferences.systemRoot().node(applicationName) : userNode;
    }

    public Preferences userNode()
    {
        return userNode;
    }

    public Preferences systemNode()
    {
        return systemNode;
    }
}
