/*
 * Holds hardware items in insertion order and resolves a part id against the currently selected
 * finish. That finish starts as the finish provider's default and can be replaced through
 * setFinish, which changes what getEntry returns.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common.hardware;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class DefaultHardwareProvider implements HardwareProvider
{
	private final ArrayList<HardwareItem> hardware;
	private final HardwareFinishProvider finishProvider;
	private HardwareFinish finish;

	public DefaultHardwareProvider(HardwareFinishProvider finishProvider)
	{
		this.finishProvider = finishProvider;
		hardware = new ArrayList<HardwareItem>();
		this.finish = this.finishProvider.getDefaultEntry();
	}

	@Override
	public void setFinish(HardwareFinish finish)
	{
		this.finish = finish;
	}

	public HardwareFinish getFinish()
	{
		return finish;
	}

	public void addHardware(HardwareItem item)
	{
		hardware.add(item);
	}

	@Override
	public HardwareItem getDefaultEntry()
	{
		// Returns the first added item; with no items added, get(0) throws
		// IndexOutOfBoundsException.
		return hardware.get(0);
	}

	@Override
	public HardwareItem getEntry(String name)
	{
		// Part ids match ignoring case and finish ids match exactly, so "HANDLE" under finish
		// "hardware_finish.white" returns the first added item with part "handle" and that finish;
		// no match gives null.
		String l_finish = this.finish.getName();
		for (HardwareItem h : this.hardware)
		{
			if (h.getPartId().equalsIgnoreCase(name) && h.getFinishId().equals(l_finish))
				return h;
		}
		return null;
	}

	@Override
	public Collection<HardwareItem> entries()
	{
		return Collections.unmodifiableCollection(hardware);
	}

	@Override
	public HardwareFinishProvider getFinishProvider()
	{
		return this.finishProvider;
	}

}
