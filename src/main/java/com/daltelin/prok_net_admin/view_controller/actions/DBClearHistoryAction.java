/*
 * Deletes the stored history of designs marked completed through the database manager. Progress
 * and the number of removed records are shown in the status bar. On failure, an error dialog with
 * details is shown.
 */
package com.daltelin.prok_net_admin.view_controller.actions;

import java.awt.event.ActionEvent;
import java.sql.SQLException;

public class DBClearHistoryAction extends AbstractUIAction {
	private static final String NAME = "Clear history";
	private static final String DESCRIPTION = "Clear history for completed designs";
	private static final String HELP_TEXT = "<html>This option let you clean all the drafts of the completed designs.<br>" +
						"This option becomes available only for the completed designs,<br>" +
						"i.e when the designer marked design as completed by using<br>" +
						"Design Status = Complete option in the Design Settings dialog box<br>" +
						"of the ProKitchen Client.";
	// system messages
	private static final String MSG_CLEARING = "Clearing history for completed designs...";
	private static final String MSG_COMPLETE = " records were removed.";
	private static final String MSG_FAILED = "Failed to compact history for completed designs.";
	

	/**
	 * Constructor.
	 */
	public DBClearHistoryAction() {
		 super(NAME, DESCRIPTION, HELP_TEXT, 5); 
	}

	/*
	 * Executes the action.
	 */
	public void actionPerformed(ActionEvent e) {
		SetStatusBarTextAction.setStatusBarText(MSG_CLEARING);
		try {
			int count = application.getDatabaseManager().clearDesignHistory();
			// The count is prefixed to the message, so 12 removed records gives "12 records were
			// removed.".
			SetStatusBarTextAction.setStatusBarText(count + MSG_COMPLETE);
		} catch (SQLException e1) {
			// The no-argument form replaces the progress text before the error dialog is shown.
			SetStatusBarTextAction.setStatusBarText();
			showDetailedError(MSG_FAILED, e1);
		}
	}
}
