/*
 * Named set of construction parameters that can be copied onto a ConstructionParameters object;
 * equality and hashing rest only on the name.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common.installation;

import com.daltelin.utils.windows3d.model3d.construction.ConstructionParameters;
import com.daltelin.utils.windows3d.model3d.construction.provider.ProviderEntry;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A class that represents a parameterized installation option
 */

public class InstallationOption implements ProviderEntry
{
	private final String name;
	private final String displayName;
	private final HashMap<String, Object> parameters;

	public InstallationOption(String name, String displayName, Map<String, Object> parameters)
	{
		this.name = name;
		this.displayName = displayName;
		this.parameters = new HashMap<String, Object>();

		// The caller's map is copied entry by entry, so later changes to it do not reach this
		// option; a null map leaves the option with no parameters.
		Set<Map.Entry<String, Object>> l_params = (parameters != null) ? parameters.entrySet() : null;
		if (l_params != null)
		{
			for(Map.Entry<String, Object> p : l_params)
				this.parameters.put(p.getKey(), p.getValue());
		}
	}

	/**
	 * An existing parameter with the same name is replaced.
	 */
	public void addParameter(String name, Object value)
	{
		parameters.put(name, value);
	}

	public void apply(ConstructionParameters params)
	{
		// Each stored pair is passed to params.put in HashMap iteration order, which is
		// unspecified.
		Set<Map.Entry<String, Object>> l_entries = parameters.entrySet(); 
		for(Map.Entry<String, Object> e : l_entries)
			params.put(e.getKey(), e.getValue());
	}

	public String getName()
	{
		return name;
	}

	@Override
	public String entryCode()
	{
		return name;
	}

	@Override
	public String toString()
	{
		return this.displayName;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
			return false;
		if (!(obj instanceof InstallationOption))
			return false;

		InstallationOption l_opt2 = (InstallationOption)obj;
		return this.name.equals(l_opt2.name);
	}

	@Override
	public int hashCode()
	{
		return (name != null) ? name.hashCode() : 0;
	}
}
