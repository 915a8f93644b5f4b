/*
 * Describes one hardware finish as a name, a display name and a preview image, and separately
 * keeps a fixed static list of nine finish ids. The name doubles as the provider entry code. It is
 * also the value DefaultHardwareProvider compares with each item's finish id when resolving a
 * part.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common.hardware;

import com.daltelin.utils.windows3d.model3d.construction.provider.ProviderEntry;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class HardwareFinish implements ProviderEntry
{
	public static final String FINISH_WHITE = "hardware_finish.white";
	public static final String FINISH_BLACK = "hardware_finish.black";
	public static final String FINISH_BRIGHT_BRASS = "hardware_finish.bright_brass";
	public static final String FINISH_BRUSHED_BRASS = "hardware_finish.brushed_brass";
	public static final String FINISH_BRIGHT_CHROME = "hardware_finish.bright_chrome";
	public static final String FINISH_BRUSHED_CHROME = "hardware_finish.brushed_chrome";
	public static final String FINISH_SATIN_NICKEL = "hardware_finish.satin_nickel";
	public static final String FINISH_OIL_RUBBED_BRONZE = "hardware_finish.oil_rubbed_bronze";
	public static final String FINISH_ANTIQUE_BRASS = "hardware_finish.antique_brass";

	/**
	 * Filled once in the static block, so its order is the order of the adds below, and callers
	 * only see it through a read-only view.
	 */
	private static final ArrayList<String> list = new ArrayList<String>();
	
	static {
		list.add(FINISH_WHITE);
		list.add(FINISH_BLACK);
		list.add(FINISH_BRIGHT_BRASS);
		list.add(FINISH_BRUSHED_BRASS);
		list.add(FINISH_BRIGHT_CHROME);
		list.add(FINISH_BRUSHED_CHROME);
		list.add(FINISH_SATIN_NICKEL);
		list.add(FINISH_OIL_RUBBED_BRONZE);
		list.add(FINISH_ANTIQUE_BRASS);
	}

	private final String name;
	private final String displayName;

	private final BufferedImage image;

	public HardwareFinish(String name, String displayName, BufferedImage image)
	{
		this.name = name;
		this.displayName = displayName;
		this.image = image;
	}

	public String getName()
	{
		return name;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public BufferedImage getPreviewImage()
	{
		return image;
	}

	/**
	 * Callers cannot change the returned view, but it reflects the shared static list rather than
	 * a snapshot.
	 */
	public static Collection<String> listFinishes()
	{
		return Collections.unmodifiableCollection(list);
	}

	@Override
	public String entryCode()
	{
		return this.name;
	}
}
