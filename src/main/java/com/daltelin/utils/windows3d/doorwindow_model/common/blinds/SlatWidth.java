package com.daltelin.utils.windows3d.doorwindow_model.common.blinds;

import com.daltelin.utils.windows3d.model3d.construction.provider.ProviderEntry;

/**
 * Encapsulates slat's width.
 *
 */
public class SlatWidth implements ProviderEntry
{
	/**
	 * One inch value.
	 */
	private final static float INCH = 0.0254f; // Inch

	/**
	 * Name used for micro slat with width of 1/2".
	 */
	protected final static String MICRO_SLAT_NAME = "slat.width.0d5inch";

	/**
	 * Name used for mini slat with width of 1".
	 */
	protected final static String MINI_SLAT_NAME = "slat.width.1inch";

	/**
	 * Name used for traditional slat with width of 2".
	 */
	protected final static String TRADITIONAL_SLAT_NAME = "slat.width.2inch";

	/**
	 * Name used for shutter-like slat with width of 2.5".
	 */
	protected final static String SHUTTER_SLAT_NAME = "slat.width.2d5inch";

	/**
	 * Name used for wide slat with width of 3".
	 */
	protected final static String WIDE_SLAT_NAME = "slat.width.3inch";
	
	/**
	 * Micro slat with width of 1/2".
	 */
	public final static SlatWidth MICRO_SLAT = new SlatWidth(MICRO_SLAT_NAME, "1/2\" micro", INCH * .5f); 
	
	/**
	 * Mini slat with width of 1".
	 */
	public final static SlatWidth MINI_SLAT = new SlatWidth(MINI_SLAT_NAME, "1\" mini", INCH); 
	
	/**
	 * Traditional slat with width of 2".
	 */
	public final static SlatWidth TRADITIONAL_SLAT = new SlatWidth(TRADITIONAL_SLAT_NAME, "2\" traditional", INCH * 2); 
	
	/**
	 * Shutter-like slat with width of 2.5".
	 */
	public final static SlatWidth SHUTTER_SLAT = new SlatWidth(SHUTTER_SLAT_NAME, "2 1/2\" shutter-like", INCH * 2.5f); 
	
	/**
	 * Wide slat with width of 3".
	 */
	public final static SlatWidth WIDE_SLAT = new SlatWidth(WIDE_SLAT_NAME, "3\" wide", INCH * 3f); 

	
	/**
	 * Slat's unique name used by registry.
	 */
	private String name;
	
	/**
	 * Slat's name that is human-readable.
	 */
	private String displayName;
	
	
	/**
	 * Slat's width.
	 */
	private float width;

	/**
	 * Sets slat's width.
	 * 
	 * @param	width
	 * 			slat's width
	 */
	public void setWidth(float width)
	{
		// The shared constants such as TRADITIONAL_SLAT are mutable through this setter. A change
		// affects every provider and construction that holds them.
		this.width = width;
	}
	
	/**
	 * Returns slat's width.
	 * 
	 * @return
	 * 			slat's width
	 */
	public float getWidth()
	{
		// Widths are in metres, since INCH is 0.0254. For example, TRADITIONAL_SLAT is 2 * 0.0254
		// = 0.0508.
		return width;
	}
	
	/**
	 * Returns slat's unique name. 
	 * 
	 * @return
	 * 			slat's name
	 */
	public String getName()
	{
		return name;
	}
	
	/**
	 * Returns slat's display name.
	 * 
	 * @return
	 * 			slat's display name
	 */
	public String getDisplayName()
	{
		// Instances made with the two-argument constructor have no display name, so the registry
		// name is shown instead.
		return displayName != null ? displayName : name;
	}
	
	/**
	 * Return <code>toString</code> representation of slat's width.
	 * 
	 * @return
	 * 			string representation
	 */
	public String toString()
	{
		return getDisplayName();
	}
	
	public String entryCode()
	{
		// The entry code is the registry name, which is also the key DefaultSlatWidthProvider maps
		// by.
		return name;
	}

	/**
	 * Constructor.
	 * 
	 * @param	name
	 * 			slat's internal name
	 * @param	displayName
	 * 			slat's display name
	 * @param	width
	 * 			slat's width
	 */
	public SlatWidth(String name, String displayName, float width) 
	{
		this.name = name;
		this.displayName = displayName;
		this.width = width;
	}

	/**
	 * Constructor.
	 * 
	 * @param	name
	 * 			slat's name
	 * @param	width
	 * 			slat's width
	 */
	public SlatWidth(String name, float width) 
	{
		// displayName stays null, so getDisplayName falls back to name.
		this.name = name;
		this.width = width;
	}
}
