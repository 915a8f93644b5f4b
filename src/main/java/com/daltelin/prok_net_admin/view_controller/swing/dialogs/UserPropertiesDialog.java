/*
 * Base for dialogs that edit a UserAccount through a UserPropertiesPanel. The constructor builds
 * the panel with the enabled parts, adds the Ok, Close/Cancel and optional Apply buttons, and
 * fills the panel from the account. canCommit first checks the password pair and then calls the
 * subclass's checkProperties. Any RuntimeException from checkProperties is shown as an error and
 * blocks the commit. commit writes the values back, either as a full reset of the account or as a
 * partial change.
 */
package com.daltelin.prok_net_admin.view_controller.swing.dialogs;

import com.daltelin.prok_net_admin.model.interfaces.UserAccount;
import com.daltelin.prok_net_admin.view_controller.actions.AbstractUIAction;
import com.daltelin.prok_net_admin.view_controller.swing.easy_dialog.EasyBoxToolkit;
import com.daltelin.prok_net_admin.view_controller.swing.easy_dialog.EasyDialog;
import com.daltelin.utils.app_skeleton.Application;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;

public abstract class UserPropertiesDialog extends EasyDialog
{
	private static final String MSG_CONFIRM_PASSWORD = "Please confirm password once more";
	private static final String MSG_INCORRECT_INPUT = "Incorrect data entered.";
	
	private final UserAccount userAccount;
	
	private final UserPropertiesPanel panel;
	
	private final boolean enableUserName;
	
	private final boolean enablePassword;
	
	public UserPropertiesDialog(String title, Frame owner, UserAccount userAccount, boolean enableUserName, boolean enableRoles, boolean enablePassword, boolean enableApplyButton)
	{
		super(owner, true);
		
		setTitle(title);
		
		this.userAccount = userAccount;
		
		this.enableUserName = enableUserName;
		this.enablePassword = enablePassword;
		
		panel = new UserPropertiesPanel(enableUserName, enableRoles, enablePassword);
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		
		JButton btnApply = null;
		JButton btnOk = createButton(1, "Ok", null);
		// The second button reads "Close" when an Apply button exists and "Cancel" otherwise.
		JButton btnClose = createButton(4, enableApplyButton ? "Close" : "Cancel", null);
		
		
		if (enableApplyButton)
		{
			btnApply = createButton(2, "Apply", null);
		}
		
		EasyBoxToolkit.fixSize(btnOk, btnClose);
		
		if (btnApply != null)
		{
			// Ok and Close are sized as one pair, and Apply is then sized against Close.
			EasyBoxToolkit.fixSize(btnApply, btnClose);
		}
		
		Box l_box = Box.createHorizontalBox();
		l_box.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		l_box.add(Box.createHorizontalGlue());
		l_box.add(btnOk);
		l_box.add(Box.createHorizontalStrut(3));
		l_box.add(btnClose);
		if (btnApply != null)
		{
			l_box.add(Box.createHorizontalStrut(3));
			l_box.add(btnApply);
		}
		
		this.add(panel, BorderLayout.CENTER);
		this.add(l_box, BorderLayout.SOUTH);

		// The panel leaves out the password when it was built without password fields or when the
		// account's password is null.
		panel.setUserProperties(userAccount.getUserName(), userAccount.getFullName(), userAccount.getPassword(), userAccount.getRole(), userAccount.isDisabled());
		
		pack();
	}
	
	/**
	 * Subclasses reject input by throwing a RuntimeException. The panel always passes null as the
	 * description, and passes a null user name when the name is not editable.
	 */
	protected abstract void checkProperties(String userName, String fullName, String description, String password, int role, boolean disabled) throws RuntimeException;

	@Override
	protected boolean canCommit()
	{
		// This check runs only when password fields exist. The password must not be empty and must
		// equal the confirmation, otherwise the error is shown and the commit is refused.
		if (enablePassword && (panel.getPassword().length() == 0 || !panel.getPassword().equals(panel.getConfirmPassword())))
		{
			Application.showError(MSG_CONFIRM_PASSWORD, getTitle());
			return false;
		}
		
		try
		{
			checkProperties(panel.getUserName(), panel.getFullName(), panel.getDescription(), panel.getPassword(), panel.getRole(), panel.getAccountDisabled());
		}
		catch (RuntimeException re)
		{
			AbstractUIAction.showDetailedError(MSG_INCORRECT_INPUT, re);
			return false;
		}
		
		return true;
	}
	
	@Override
	protected void commit()
	{
		String l_userName = panel.getUserName();
		String l_fullName = panel.getFullName();
		String l_password = panel.getPassword();
		int l_role = panel.getRole();
		boolean l_disabled = panel.getAccountDisabled();
		
		// Only when both the user name and the password are editable are the name and password
		// sent. Otherwise alterUserAccount receives only the full name, role and disabled flag.
		// The description is null in both calls.
		if (enableUserName && enablePassword)
		{
			userAccount.setUserAccount(l_userName, l_fullName, null, l_password, l_role, l_disabled);
		}
		else
		{
			userAccount.alterUserAccount(l_fullName, null, l_role, l_disabled);
		}
		
	}
	
}
