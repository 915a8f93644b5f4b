/*
 * Lets the user enter and store the login and password for push updates. Each run opens a new
 * dialog prefilled with any values already in the preferences and attaches a new listener. When
 * the dialog closes, the listener reads both values back and saves them only if both are present.
 */
package com.daltelin.prok_net_admin.view_controller.actions;

import com.daltelin.prok_net_admin.model.implementation.NetAdminPreferences;
import com.daltelin.prok_net_admin.view_controller.swing.dialogs.SetPasswordDialog;
import com.daltelin.prok_net_admin.view_controller.swing.easy_dialog.EasyDialogEvent;
import com.daltelin.prok_net_admin.view_controller.swing.easy_dialog.EasyDialogListener;

import java.awt.event.ActionEvent;

//-----------------------------------------------------------------------------
public class PushUpdatesLoginAction extends AbstractUIAction
{
	private static final String NAME		= "Setup account";
	private static final String DESCRIPTION	= "Enter Push Updates credentials";
	private static final String HELP_TEXT	= "<html>Set-up your login and password.</html>";

	/**
	 * Replaced on every run; the listener reads from whichever dialog is current.
	 */
	private SetPasswordDialog dialog;
	private String login	= null;
	private String password	= null;
	//-------------------------------------------------------------------------
	public PushUpdatesLoginAction()
	{
		super(NAME, DESCRIPTION, HELP_TEXT, 5);
	}
	//-------------------------------------------------------------------------
	public void actionPerformed(ActionEvent e)
	{
		NetAdminPreferences preferences = application.getNetAdminPrefs();

		// Cleared on each run; login is not reset here and is overwritten only when the dialog
		// closes.
		password		= null;

		String userName			= preferences.getUpdatesUserName();
		String currentPassword	= preferences.getUpdatesPassword();

		dialog = new SetPasswordDialog(window, NAME, true, true, true);
		// Null values are skipped, which leaves those fields at the dialog's defaults.
		if(userName != null)
		{
			dialog.setUserName(userName);
		}

		if(currentPassword != null)
		{
			dialog.setPassword(currentPassword);
		}

		dialog.setLocationRelativeTo(window);
		dialog.addEasyDialogListener(new LoginDialogListener());
		dialog.setVisible(true);
	}
	//-------------------------------------------------------------------------
	private class LoginDialogListener implements EasyDialogListener
	{
		public void buttonPressed(EasyDialogEvent event)
		{
		}
		//---------------------------------------------------------------------
		public void dialogClosed(EasyDialogEvent event)
		{
			NetAdminPreferences preferences = application.getNetAdminPrefs();
			// Both values are copied into the action's fields even when they are not saved.
			login	= dialog.getUserName();
			password = dialog.getPassword();

			// A null from either field leaves the stored preferences as they were, so a partial
			// entry never overwrites the saved credentials.
			if(password != null && login != null)
			{
				preferences.setUpdatesUserName(login);
				preferences.setUpdatesPassword(password);
			}
		}
		//---------------------------------------------------------------------
	}
	//-------------------------------------------------------------------------
}
//-----------------------------------------------------------------------------
