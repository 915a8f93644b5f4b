/*
 * Stores options keyed by entry code and treats the first one added as the default.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common.installation;

import com.daltelin.utils.windows3d.model3d.construction.provider.AbstractProvider;

import java.util.Collection;
import java.util.HashMap;

/**
 * A provider of installation options
 */

public class InstallationOptionProvider implements AbstractProvider<InstallationOption>
{
	private final HashMap<String, InstallationOption> options;
	private String defaultEntry;

	public InstallationOptionProvider()
	{
		options = new HashMap<String, InstallationOption>();
		defaultEntry = null;
	}

	public void add(InstallationOption option)
	{
		// Adding a second option with the same code replaces the first; if that code is the
		// default, the default becomes the replacement.
		this.options.put(option.entryCode(), option);
		if (defaultEntry == null)
			defaultEntry = option.entryCode();
	}

	@Override
	public InstallationOption getDefaultEntry()
	{
		return (defaultEntry != null) ? options.get(defaultEntry) : null;
	}

	@Override
	public InstallationOption getEntry(String name)
	{
		return options.get(name);
	}

	@Override
	public Collection<InstallationOption> entries()
	{
		// The values view is backed by the map, so later additions appear in it and its order is
		// unspecified.
		return options.values();
	}
}
