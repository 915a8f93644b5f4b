/*
 * Compacts the database after confirmation and then closes the application. It first asks whether
 * to proceed, then queries the session count and asks a second time if more than one session is
 * open. It shows progress in the status bar while compacting. It then exits with status 0 on
 * success, or shows the error and exits with status 1 on failure.
 */
package com.daltelin.prok_net_admin.view_controller.actions;

import com.daltelin.utils.app_skeleton.Application;

import java.awt.event.ActionEvent;
import java.sql.SQLException;

// this class compacts the database
public class DBCompactAction extends AbstractUIAction {
	private static final String NAME = "Compact database";
	private static final String DESCRIPTION = "Compact the database";
	private static final String HELP_TEXT = "<html>Compresses the database. Cleanse out all unused references.<br>" +
						"You need to restart ProKitchen Server after compacting the database.";
	// system messages
	private static final String MSG_COMPACTING = "Please wait while compacting database...";
	private static final String MSG_COMPLETE   = "Database has been successfully compacted.";
	private static final String MSG_FAILED     = "Failed to compact database.";
	private static final String MSG_CONFIRM    = "<html><center>Application will be closed upon compacting.<br>" +
												 "Are you sure you want to continue?";
	private static final String MSG_CONFIRM_SESSIONS = "<html><center>There are some users connected. They wont be able to save their work.<br>" +
													   "Are you sure you want to continue?";
	

	/**
	 * Constructor.
	 */
	public DBCompactAction() {
		 super(NAME, DESCRIPTION, HELP_TEXT, 5); 
	}

	/*
	 * Executes the action.
	 */
	public void actionPerformed(ActionEvent e) {
		// Starts at 1, so a failed session query counts as no other users and skips the second
		// prompt.
		int count = 1;
		if (!Application.showConfirm(MSG_CONFIRM, null)) return;
		// get number of sessions
		try {
			count = application.getDatabaseManager().getSessionCount();
		} catch (SQLException e1) {}
		// ask again if other users are connected
		if (count > 1) {
			if (!Application.showConfirm(MSG_CONFIRM_SESSIONS, null)) return;
		}
		SetStatusBarTextAction.setStatusBarText(MSG_COMPACTING);
		try {
			application.getDatabaseManager().compact();
			SetStatusBarTextAction.setStatusBarText(MSG_COMPLETE);
		} catch (SQLException e2) {
			SetStatusBarTextAction.setStatusBarText();
			showDetailedError(MSG_FAILED, e2);
			application.exit(false, 1);
		}
		SetStatusBarTextAction.setStatusBarText();
		Application.showInformation(MSG_COMPLETE, null);
		application.exit(false, 0);
	}
}
