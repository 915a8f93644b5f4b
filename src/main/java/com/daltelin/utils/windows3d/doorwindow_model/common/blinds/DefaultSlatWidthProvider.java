package com.daltelin.utils.windows3d.doorwindow_model.common.blinds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

/**
 * Default implemetnation of the <code>SlatWidthProvider</code>.
 *
 */
public class DefaultSlatWidthProvider implements SlatWidthProvider 
{
	/**
	 * List of slat widtches. 
	 */
	private final ArrayList<SlatWidth> slatWidths;
	
	/**
	 * Map of slat widtches. 
	 */
	private final HashMap<String, SlatWidth> map;
	
	
	/**
	 * Index of default slat's width entry. The entry should be already 
	 * registered within provider.
	 */
	private int defaultEntryIndex;

	
	/**
	 * Sets default entry by finding entry with given slat's width in the list of 
	 * slat widtches. The slat's width should already be registered, otherwise 
	 * the index becomes -1. 
	 * 
	 * @param	defaultSlatWidth
	 * 			slat's width used as default
	 */
	protected void setDefaultEntry(SlatWidth defaultSlatWidth)
	{
		// indexOf relies on equals, which SlatWidth does not override, so only the same instance
		// matches. An unregistered width leaves the index at -1.
		this.defaultEntryIndex = slatWidths.indexOf(defaultSlatWidth);
	}

	/**
	 * Adds slat's width to the list.
	 * @param	slatWidth
	 * 			slat's width
	 */
	public void addSlatWidth(SlatWidth slatWidth)
	{
		slatWidths.add(slatWidth);
		// A duplicate name replaces the map entry, but the list keeps both entries, so entries()
		// and getEntry() can disagree.
		map.put(slatWidth.getName(), slatWidth);
	}
	
	public SlatWidth getDefaultEntry() 
	{
		// Throws IndexOutOfBoundsException if the index is -1, or if nothing was added while the
		// index is still 0.
		return slatWidths.get(defaultEntryIndex);
	}

	public SlatWidth getEntry(String name) 
	{
		return map.get(name);
	}

	public Collection<SlatWidth> entries() 
	{
		// This is a read-only view of the live list, so later addSlatWidth calls show through it.
		return Collections.unmodifiableCollection(slatWidths);
	}
	
	/**
	 * Constructor.
	 *
	 */
	public DefaultSlatWidthProvider() 
	{
		slatWidths = new ArrayList<SlatWidth>();
		map = new HashMap<String, SlatWidth>();
		defaultEntryIndex = 0;
	}
}
