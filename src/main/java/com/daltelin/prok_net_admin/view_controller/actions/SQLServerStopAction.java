/*
 * When run, shows a stopping message and then a stopped message in the status bar, and makes no
 * other call.
 */
package com.daltelin.prok_net_admin.view_controller.actions;

import java.awt.event.ActionEvent;

//-----------------------------------------------------------------------------
public class SQLServerStopAction	extends AbstractUIAction
{
	private static final String NAME			= "Stop";
	private static final String DESCRIPTION		= "Stop service";
	private static final String HELP_TEXT		= "Backup database";

	private static final String MSG_STOPPING	= "Stopping SQL server...";
	private static final String MSG_STOPPED		= "SQL server stopped";
	//-------------------------------------------------------------------------
	public SQLServerStopAction()
	{
		super(NAME, DESCRIPTION, HELP_TEXT, 5);
	}
	//-------------------------------------------------------------------------
	public void actionPerformed(ActionEvent e)
	{
		SetStatusBarTextAction.setStatusBarText(MSG_STOPPING);
		// Follows the first text with nothing in between, so only this text stays in the status
		// bar.
		SetStatusBarTextAction.setStatusBarText(MSG_STOPPED);
	}
	//-------------------------------------------------------------------------
}
//-----------------------------------------------------------------------------
