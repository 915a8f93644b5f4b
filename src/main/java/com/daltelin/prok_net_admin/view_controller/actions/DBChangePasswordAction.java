/*
 * Changes the database password through a password dialog. actionPerformed opens the dialog with
 * this action as its listener. dialogClosed reads the entered password and, when one was given,
 * sets it on the database and stores it in the preferences. Success is reported in the status bar,
 * and failure in an error dialog with details.
 */
package com.daltelin.prok_net_admin.view_controller.actions;

import com.daltelin.prok_net_admin.view_controller.swing.dialogs.SetPasswordDialog;
import com.daltelin.prok_net_admin.view_controller.swing.easy_dialog.EasyDialogEvent;
import com.daltelin.prok_net_admin.view_controller.swing.easy_dialog.EasyDialogListener;

import java.awt.event.ActionEvent;
import java.sql.SQLException;

public class DBChangePasswordAction extends AbstractUIAction
implements EasyDialogListener{
	private static final String NAME = "Change password";
	private static final String DESCRIPTION = "Change database password";
	private static final String HELP_TEXT = "<html>We recommend to modify the default password of your ProKitchen" +
						"<br>Server database after the server installation is complete.";
	// system messages
	private static final String MSG_COMPLETE = "Password successfully changed.";
	private static final String MSG_FAILED   = "Failed to change database password.";
	// password dialog
	private SetPasswordDialog dialog;
	private String password = null;


	/**
	 * Constructor.
	 */
	public DBChangePasswordAction() { super(NAME, DESCRIPTION, HELP_TEXT, 5); }

	/**
	 * Executes the action.
	 */
	public void actionPerformed(ActionEvent e) {
		password = null;
		dialog = new SetPasswordDialog(window, NAME, false, true, true);
		dialog.setLocationRelativeTo(window);
		dialog.addEasyDialogListener(this);
		dialog.setVisible(true);
	}

	/**
	 * Button presses are ignored; only the closing of the dialog triggers work.
	 */
	@Override
	public void buttonPressed(EasyDialogEvent event) { }

	@Override
	public void dialogClosed(EasyDialogEvent event) {
		password = dialog.getPassword();
		if (password != null) {
			try {
				// The database is changed first. If that throws, the preferences are not touched
				// and keep the old password, matching the unchanged database.
				application.getDatabaseManager().setPassword(password);
				application.getNetAdminPrefs().setDBPassword(password);
				SetStatusBarTextAction.setStatusBarText(MSG_COMPLETE);
			} catch (SQLException e) {
				showDetailedError(MSG_FAILED, e);
			}
		}
	}
}
