package com.daltelin.prok_net_admin.view_controller.actions;

import java.awt.event.ActionEvent;

//-----------------------------------------------------------------------------
/**
 * Determines what will happen when user minimizes main Net Admin window
 * If <code>true</code> Net Admin window will minimize to System Tray<br>
 * Otherwise Net Admin window will minimize to Task Bar
 */
public class SetMinimizeToSystemTrayAction extends AbstractUIAction
{
	public static final String NAME				= "Minimize to system tray";
	private static final String DESCRIPTION		= "Compact the database";
	private static final String HELP_TEXT		= "Backup database";

	private final boolean enabled;
	//-------------------------------------------------------------------------
	/**
	 * Constructs new <code>SetMinimizeToSystemTrayAction</code> instance.<br>
	 * If <code>enabled</code> is <code>true</code> Net Admin window will minimize to System Tray<br>
	 * Otherwise Net Admin window will minimize to Task Bar
	 * @param enabled - value to set
	 */
	public SetMinimizeToSystemTrayAction(boolean enabled)
	{
		super(NAME, DESCRIPTION, HELP_TEXT, 5);
		this.enabled = enabled;
	}
	//-------------------------------------------------------------------------
	public void actionPerformed(ActionEvent e)
	{
		getWindow().setMinimizeToSystemTrayEnabled(enabled);
	}
	//-------------------------------------------------------------------------
}
//-----------------------------------------------------------------------------
