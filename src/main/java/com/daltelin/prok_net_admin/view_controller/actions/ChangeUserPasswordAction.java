/*
 * Lets the administrator set a new password for one user account through a dialog. actionPerformed
 * opens the dialog and registers this action as its listener. The real work happens in
 * dialogClosed, which reads the entered password and, if there is one, changes it through the user
 * accounts manager and then on the in-memory account. The outcome is reported in the status bar.
 */
package com.daltelin.prok_net_admin.view_controller.actions;

import com.daltelin.prok_net_admin.model.interfaces.UserAccount;
import com.daltelin.prok_net_admin.view_controller.swing.dialogs.SetPasswordDialog;
import com.daltelin.prok_net_admin.view_controller.swing.easy_dialog.EasyDialogEvent;
import com.daltelin.prok_net_admin.view_controller.swing.easy_dialog.EasyDialogListener;

import java.awt.event.ActionEvent;
import java.sql.SQLException;

public class ChangeUserPasswordAction extends AbstractUIAction implements EasyDialogListener {
	private static final String NAME = "Set password";
	private static final String DESCRIPTION = "Set user password";
	private static final String HELP_TEXT = "Help text";
	// system messages
	private static final String MSG_COMPLETE = "Password successfully changed.";
	private static final String MSG_FAILED   = "Failed to change password.";
	// password dialog
	private SetPasswordDialog dialog;
	private String password;
	// user account to change password for
	private final UserAccount userAccount;



	/**
	 * Constructor.
	 */
	public ChangeUserPasswordAction(UserAccount ua) {
		super(NAME, DESCRIPTION, HELP_TEXT, 5);
		userAccount = ua;
		password = null;
	}

	/**
	 * Executes the action.
	 */
	public void actionPerformed(ActionEvent e) {
		password = null;
		// A new dialog is built on each invocation, owned by the main window, with the user name
		// embedded in its caption.
		dialog = new SetPasswordDialog(window, "Set password for '" + userAccount.getUserName() + "'", false, true, true);
		dialog.setLocationRelativeTo(window);
		dialog.addEasyDialogListener(this);
		dialog.setVisible(true);
	}

	@Override
	public void buttonPressed(EasyDialogEvent event) {}

	@Override
	public void dialogClosed(EasyDialogEvent event) {
		password = dialog.getPassword();
		// A null password skips the change entirely and leaves no status message.
		if (password != null) {
			try {
				application.getUserAccountsManager().changePassword(userAccount.getUserName(), password);
				SetStatusBarTextAction.setStatusBarText(MSG_COMPLETE);
				// The account object is updated only after the manager call succeeds; on
				// SQLException it keeps its old password.
				userAccount.setPassword(password);
			} catch (SQLException e) {
				SetStatusBarTextAction.setStatusBarText(MSG_FAILED);
			}
		}
	}
}
