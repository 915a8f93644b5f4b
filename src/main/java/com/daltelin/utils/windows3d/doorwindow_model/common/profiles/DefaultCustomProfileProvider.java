/*
 * Stores custom profiles in an insertion-ordered list and a name-keyed map, the same way as
 * CustomProfileProvider.DefaultImpl. The first profile added serves as the default.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common.profiles;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

/**
 * List-backed provider of custom profiles.
 *
 * @deprecated Use other implementation
 *
 */
@Deprecated
public class DefaultCustomProfileProvider implements CustomProfileProvider
{
	private final ArrayList<CustomProfile> profiles = new ArrayList<CustomProfile>();

	private final HashMap<String, CustomProfile> map = new HashMap<String, CustomProfile>();

	/**
	 *
	 * @param profile New custom profile
	 */
	public void addProfile(CustomProfile profile)
	{
		profiles.add(profile);
		// A duplicate name overwrites the map entry but leaves both profiles in the list.
		map.put(profile.getName(), profile);
	}

    @Override
    public CustomProfile getDefaultEntry()
    {
        // Throws IndexOutOfBoundsException if no profile has been added yet.
        return profiles.get(0);
    }

    @Override
    public CustomProfile getEntry( String name )
    {
        return map.get(name);
    }

    @Override
    public Collection<CustomProfile> entries()
    {
        // The view follows later additions but rejects modification.
        return Collections.unmodifiableCollection(profiles);
    }
}
