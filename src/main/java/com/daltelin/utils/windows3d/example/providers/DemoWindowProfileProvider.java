/*
 * Registers three profile shapes read from text resources in the window_profiles folder. Each
 * short key serves as both the profile name and the display name.
 */
package com.daltelin.utils.windows3d.example.providers;

/**
 * Window profile provider
 * 
 */
public class DemoWindowProfileProvider extends ResourceCustomProfileProvider {

    private static final String PROFILE_FOLDER = "window_profiles";
    /**
     * Parallel to PROFILE_NAMES by index, which must be at least as long as this array.
     */
    private static final String PROFILE_FILES[] = {"p_4x6.txt", "p_6x8_eased.txt", "p_6x8_round.txt"};
    private static final String PROFILE_NAMES[] = {"wpsr", "wpme", "wpmr"};
    
    public DemoWindowProfileProvider() {
        super(PROFILE_FOLDER);
        
        // create profiles
        for (int i=0; i<PROFILE_FILES.length; ++i) {
            addProfileFromResource(PROFILE_FILES[i], PROFILE_NAMES[i], PROFILE_NAMES[i]);
        }
    }
}
