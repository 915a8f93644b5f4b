/*
 * Releases design locks left in the database by clients whose connection dropped, and reports
 * progress and the outcome in the status bar. One call to the database manager does the work and
 * returns how many locks it removed. An SQLException clears the status bar and opens a detailed
 * error instead.
 */
package com.daltelin.prok_net_admin.view_controller.actions;

import java.awt.event.ActionEvent;
import java.sql.SQLException;

/**
 * This tool removes dead-locks to the designs in case ProKitchen client  
 * connection was interrupted due to internet connection problems
 */
//-----------------------------------------------------------------------------
public class DBRemoveDeadLocksAction	extends AbstractUIAction
{
	private static final String NAME			= "Remove dead-locks";
	private static final String DESCRIPTION		= "Remove dead-locks";
	private static final String HELP_TEXT		= 
		"<html>Removes dead-locks to the designs in case ProKitchen client connection<br>" +
		"was interrupted due to the Internet connection problems.";

	private static final String MSG_CLEARING	= "Removing dead-locks...";
	/**
	 * Appended to the returned count, so a result of 3 shows "3 lock(s) were removed." and that
	 * text stays in the status bar.
	 */
	private static final String MSG_COMPLETE	= " lock(s) were removed.";
	private static final String MSG_FAILED		= "Failed to remove dead-locks.";
	//-------------------------------------------------------------------------
	public DBRemoveDeadLocksAction()
	{
		super(NAME, DESCRIPTION, HELP_TEXT, 5);
	}
	//-------------------------------------------------------------------------
	public void actionPerformed(ActionEvent e)
	{
		SetStatusBarTextAction.setStatusBarText(MSG_CLEARING);

		try
		{
			int locks = application.getDatabaseManager().removeDeadLocks();
			SetStatusBarTextAction.setStatusBarText(locks + MSG_COMPLETE);
		}
		catch(SQLException sqlException)
		{
			// Clears the progress text so it does not remain once the removal has failed.
			SetStatusBarTextAction.setStatusBarText();
			showDetailedError(MSG_FAILED, sqlException);
		}
	}
	//-------------------------------------------------------------------------
}
//-----------------------------------------------------------------------------
