/*
 * When run, shows a starting message and then a started message in the status bar, and makes no
 * other call.
 */
package com.daltelin.prok_net_admin.view_controller.actions;

import java.awt.event.ActionEvent;

//-----------------------------------------------------------------------------
public class SQLServerStartAction	extends AbstractUIAction
{
	private static final String NAME			= "Start";
	private static final String DESCRIPTION		= "Start service";
	private static final String HELP_TEXT		= "Backup database";

	private static final String MSG_STARTING	= "Starting SQL server...";
	private static final String MSG_STARTED		= "SQL server started";

	//-------------------------------------------------------------------------
	public SQLServerStartAction()
	{
		super(NAME, DESCRIPTION, HELP_TEXT, 5);
	}
	//-------------------------------------------------------------------------
	public void actionPerformed(ActionEvent e)
	{
		SetStatusBarTextAction.setStatusBarText(MSG_STARTING);
		// Set right after the first text with no work in between, so the starting text is replaced
		// at once.
		SetStatusBarTextAction.setStatusBarText(MSG_STARTED);
	}
	//-------------------------------------------------------------------------
}
//-----------------------------------------------------------------------------
