/*
 * Asks the user for the database password in a dialog, optionally with a confirmation field. Each
 * run resets the stored password and opens a new dialog with this action as its listener. When the
 * dialog closes, the listener copies the dialog's password into the action. The two static helpers
 * create an action, run it, and return whatever password was stored by the time the dialog call
 * returned.
 */
package com.daltelin.prok_net_admin.view_controller.actions;

import com.daltelin.prok_net_admin.view_controller.swing.dialogs.SetPasswordDialog;
import com.daltelin.prok_net_admin.view_controller.swing.easy_dialog.EasyDialogEvent;
import com.daltelin.prok_net_admin.view_controller.swing.easy_dialog.EasyDialogListener;

import java.awt.event.ActionEvent;

//-----------------------------------------------------------------------------
/**
 * Shows dialog allowing user to enter database password
 */
public class EnterPasswordAction	extends AbstractUIAction
									implements EasyDialogListener
{
	private static final String NAME		= "Enter password";
	private static final String DESCRIPTION	= "Enter database password";
	private static final String HELP_TEXT	= "Backup database";

	private SetPasswordDialog dialog;
	/**
	 * Reset on every run, so it holds only the result of the most recent dialog, and stays null
	 * until that dialog closes.
	 */
	private String password	= null;
	/**
	 * Passed to the dialog as its switch for the confirmation field.
	 */
	private final boolean confirm;
	//-------------------------------------------------------------------------
	public EnterPasswordAction(boolean showConfirmField)
	{
		super(NAME, DESCRIPTION, HELP_TEXT, 5);
		this.confirm = showConfirmField;
	}
	//-------------------------------------------------------------------------
	public void actionPerformed(ActionEvent e)
	{
		password = null;
		dialog = new SetPasswordDialog(window, NAME, false, confirm, false);
		dialog.setLocationRelativeTo(window);
		dialog.addEasyDialogListener(this);
		dialog.setVisible(true);
	}
	//-------------------------------------------------------------------------
	public void buttonPressed(EasyDialogEvent event)
	{
	}
	//-------------------------------------------------------------------------
	public void dialogClosed(EasyDialogEvent event)
	{
		// The only place the password is captured; a close by any route copies whatever the dialog
		// returns.
		password = dialog.getPassword();
	}
	//-------------------------------------------------------------------------
	public static String getPassword()
	{
		EnterPasswordAction action	= new EnterPasswordAction(false);
		action.actionPerformed(null);
		// Returns null if dialogClosed has not run by the time setVisible returned.
		return action.password;
	}
	//-------------------------------------------------------------------------
	public static String changePassword()
	{
		// Same as getPassword, but with the confirmation field shown.
		EnterPasswordAction action	= new EnterPasswordAction(true);
		action.actionPerformed(null);
		return action.password;
	}
	//-------------------------------------------------------------------------
}
//-----------------------------------------------------------------------------
