package com.daltelin.utils.app_skeleton.prefs;

import java.util.prefs.Preferences;

/**
 * Hands an application its two preference nodes: one for the user and one for settings that
 * belong to the installation.
 */
public interface ApplicationPreferencesFactory
{
    Preferences userNode();

    Preferences systemNode();
}
