/*
 * Shows a properties dialog for one existing user account. The constructor builds the dialog once,
 * with its title taken from the user name at that moment. Every run of the action shows that same
 * dialog again. Its property check is overridden to do nothing, so no validation runs from here.
 */
package com.daltelin.prok_net_admin.view_controller.actions;

import com.daltelin.prok_net_admin.model.interfaces.UserAccount;
import com.daltelin.prok_net_admin.view_controller.swing.dialogs.UserPropertiesDialog;

import java.awt.event.ActionEvent;

//-----------------------------------------------------------------------------
public class EditUserPropertiesAction extends AbstractUIAction
{
	private static final String NAME					= "Properties";
	private static final String DLG_TITLE				= "Properties of";

	private static final String STR_DESCRIPTION			= "Edit user properties";

	private final UserAccount userAccount;

	private UserPropertiesDialog dialog;

	//-------------------------------------------------------------------------
	public EditUserPropertiesAction(UserAccount userAccount)
	{
		super(NAME, STR_DESCRIPTION);
		this.userAccount = userAccount;

		// Built once, so a later change to the user name does not change this title.
		dialog = new UserPropertiesDialog(DLG_TITLE + " " + this.userAccount.getUserName(), getWindow(), this.userAccount, false,
				false, false, true) {
			@Override
			protected void checkProperties(String userName, String fullName, String description,	String password,
					int role, boolean accountDisabled) throws RuntimeException {}
		};
		dialog.setLocationRelativeTo(getWindow());
	}
	//-------------------------------------------------------------------------
	public void actionPerformed(ActionEvent e)
	{
		// Re-shows the dialog created in the constructor rather than building a new one, so
		// whatever state that dialog holds carries over between runs.
		dialog.setVisible(true);
	}
	//-------------------------------------------------------------------------
}
//-----------------------------------------------------------------------------
