/*
 * Declares the provider type for custom profiles, plus a nested default implementation. The
 * implementation keeps each added profile both in an insertion-ordered list and in a map keyed by
 * profile name, so one addProfile call feeds the default entry, name lookups and the listing.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common.profiles;

import com.daltelin.utils.windows3d.model3d.construction.profile.ProfileProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

/**
 * Provide things like defaults and collection of (built-in) profiles.
 *
 */
public interface CustomProfileProvider extends ProfileProvider<CustomProfile> {
    /**
     * Default implementation.
     *
     */
    public static class DefaultImpl implements CustomProfileProvider {
        private final ArrayList<CustomProfile> profiles = new ArrayList<CustomProfile>();

        private final HashMap<String, CustomProfile> map = new HashMap<String, CustomProfile>();

        /**
         *
         * @param profile
         *            New custom profile
         */
        public void addProfile(CustomProfile profile) {
            profiles.add(profile);
            // A later profile with the same name replaces the earlier one in the map, but both
            // stay in the list. entries() then shows both, while getEntry returns the newest.
            map.put(profile.getName(), profile);
        }

        @Override
        public CustomProfile getDefaultEntry() {
            // The first profile added is the default. Calling this before any addProfile throws
            // IndexOutOfBoundsException from the empty list.
            return profiles.get(0);
        }

        @Override
        public CustomProfile getEntry(String name) {
            return map.get(name);
        }

        @Override
        public Collection<CustomProfile> entries() {
            // Read-only view, so callers cannot bypass addProfile and desynchronise list and map.
            return Collections.unmodifiableCollection(profiles);
        }
    };
}
