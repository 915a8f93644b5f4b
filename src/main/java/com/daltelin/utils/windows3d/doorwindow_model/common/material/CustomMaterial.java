/*
 * Wraps a material object under a name that serves as its entry code, with an optional display
 * name that can be set later.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common.material;

import com.daltelin.utils.windows3d.model3d.MaterialWrapper;
import com.daltelin.utils.windows3d.model3d.construction.provider.ProviderEntry;

public class CustomMaterial extends MaterialWrapper.Default implements ProviderEntry
{
	private final String name;
	private String displayName;

	public CustomMaterial(String name, Object material)
	{
		super(material);
		this.name = name;
		displayName = null;
	}

	public CustomMaterial(String name, String displayName, Object material)
	{
		super(material);
		this.name = name;
		this.displayName = displayName;
	}

	public String getName()
	{
		return name;
	}

	public void setDisplayName(String text)
	{
		this.displayName = text;
	}

	public String getDisplayName()
	{
		// Falls back to the name when no display name is set, so name "oak" with a null display
		// name yields "oak".
		return (displayName != null) ? displayName : name;
	}

	@Override
	public String entryCode()
	{
		return name;
	}

	@Override
	public String toString()
	{
		return getName();
	}
}
