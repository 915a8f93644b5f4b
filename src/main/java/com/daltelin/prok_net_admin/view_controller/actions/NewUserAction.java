/*
 * Creates a user account through a properties dialog and adds it to the account list. A fresh
 * account with role 1 is edited in the dialog. The dialog's check throws to reject a bad user name
 * or an account the list would not accept. When the dialog ends with action 1, the account is
 * added and the list's provider checks the list; a failing check makes the provider update the
 * list and shows an error.
 */
package com.daltelin.prok_net_admin.view_controller.actions;

import com.daltelin.prok_net_admin.model.interfaces.UserAccount;
import com.daltelin.prok_net_admin.model.interfaces.UserAccountsList;
import com.daltelin.prok_net_admin.model.interfaces.sensitive_arraylist.PersistentArrayListProvider;
import com.daltelin.prok_net_admin.view_controller.swing.dialogs.UserPropertiesDialog;

import java.awt.event.ActionEvent;

//-----------------------------------------------------------------------------
public class NewUserAction extends AbstractUIAction
{
	private static final String NAME			= "New Account";
	private static final String STR_TOOLTIP		= "Create new user account";
	
	private static final String MSG_FAILED		= "Failed to create new user account.";

	private UserAccount userAccount = null;
	//-------------------------------------------------------------------------
	public NewUserAction()
	{
		super(NAME, STR_TOOLTIP);
	}
	//-------------------------------------------------------------------------
	public void actionPerformed(ActionEvent e)
	{
		// Replaced on every run, so each dialog edits a new account object.
		userAccount = application.getUserAccountFactory().createUserAccount();
		userAccount.setRole(1);
		UserPropertiesDialog dialog = new UserPropertiesDialog(NAME, getWindow(), userAccount, true, true, true, false) {
			protected void checkProperties(String userName, String fullName,
			String description, String password, int role, boolean accountDisabled)
			throws RuntimeException
			{
				UserAccount.Toolkit.checkUserName(userName);

				// A throwaway account lets the list's acceptance check run on the entered values
				// without changing the real account.
				UserAccount tmp = NewUserAction.this.application.getUserAccountFactory().createUserAccount();
				tmp.setUserAccount(userName, fullName, description, password, role,	accountDisabled);
				NewUserAction.this.getUserAccounts().checkAccept(tmp);
			}
		};
		dialog.setLocationRelativeTo(getWindow());
		dialog.setVisible(true);

		// Any other dialog result leaves the list unchanged.
		if(dialog.getRecentAction() == 1)
		{
			UserAccountsList userAccounts = getUserAccounts();
			PersistentArrayListProvider<?, ?> provider = userAccounts.getProvider();
			// The object added here is the same one that was passed to the dialog.
			userAccounts.add(userAccount);
			try
			{
				provider.checkList();
			}
			catch(RuntimeException re)
			{
				// Runs before the error is shown; the RuntimeException is reported but not
				// rethrown.
				provider.updateList();
				showDetailedError(MSG_FAILED, re);
			}
		}
	}
	//-------------------------------------------------------------------------
}
//-----------------------------------------------------------------------------
