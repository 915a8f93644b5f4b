/*
 * Keeps materials both in a list for insertion order and in a map for lookup by name.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common.material;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

public class DefaultCustomMaterialProvider implements CustomMaterialProvider
{
	private final ArrayList<CustomMaterial> materials;
	private final HashMap<String, CustomMaterial> index;
	private String defaultEntry;

	public DefaultCustomMaterialProvider()
	{
		materials = new ArrayList<CustomMaterial>();
		index = new HashMap<String, CustomMaterial>();
		defaultEntry = null;
	}

	public void addMaterial(CustomMaterial material)
	{
		this.materials.add(material);
		// A repeated name adds a second list entry, while the map then points only at the latest
		// one.
		this.index.put(material.getName(), material);
	}

	@Override
	public CustomMaterial getDefaultEntry()
	{
		// With an explicit default name the map decides, and an unknown name gives null; otherwise
		// the first added material is used, which throws IndexOutOfBoundsException if none were
		// added.
		CustomMaterial l_material = (defaultEntry != null) ? index.get(defaultEntry) : materials.get(0);
		return l_material;
	}

	public void setDefaultEntry(String name)
	{
		defaultEntry = name;
	}

	@Override
	public CustomMaterial getEntry(String name)
	{
		return index.get(name);
	}

	@Override
	public Collection<CustomMaterial> entries()
	{
		return Collections.unmodifiableCollection(materials);
	}
}
