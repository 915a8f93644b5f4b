package com.daltelin.utils.windows3d.doorwindow_model.common.blinds;

/**
 * Provides slat widtches that can be used by window blinds.
 *
 */
public class BasicSlatWidthProvider extends DefaultSlatWidthProvider
{
	/**
	 * Constructor. 
	 * 
	 */
	public BasicSlatWidthProvider() 
	{
		// Registration order is the order entries() returns.
		addSlatWidth(SlatWidth.MICRO_SLAT);
		addSlatWidth(SlatWidth.MINI_SLAT);
		addSlatWidth(SlatWidth.TRADITIONAL_SLAT);
		addSlatWidth(SlatWidth.SHUTTER_SLAT);
		addSlatWidth(SlatWidth.WIDE_SLAT);
		
		// The default has to be set after it is added, because it is found by its position in the
		// list.
		setDefaultEntry(SlatWidth.TRADITIONAL_SLAT);
	}

}
