package com.daltelin.prok_net_admin.view_controller.actions;

import java.awt.event.ActionEvent;

/**
 * Sets the stored password-protect preference to a value fixed when the action is created.
 */
public class SetPasswordProtectAction extends AbstractUIAction 
{
	public static final String NAME = "Require password on startup";
	
	private static final String DESCRIPTION = "Requires to enter database password on program startup";
	private static final String HELP_TEXT = "Backup database";
	
	private final boolean passwordProtected;
	
	/**
	 * Creates an action that sets "password protect" property to true or false.
	 */
	public SetPasswordProtectAction(boolean passwordProtected)
	{
		super(NAME, DESCRIPTION, HELP_TEXT, 5);
		
		this.passwordProtected = passwordProtected;
	}
	
	/**
	 * Creates an action that sets "password protect" property to it's current value.
	 */
	public SetPasswordProtectAction()
	{
		super(NAME, DESCRIPTION, HELP_TEXT, 5);
		
		// Reads the current preference, passing true as the argument, so running this form writes
		// the same value back.
		passwordProtected = application.getNetAdminPrefs().isPasswordProtected(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		// Every run of one instance writes the same value chosen at construction.
		application.getNetAdminPrefs().setPasswordProtected(passwordProtected);
	}
	
	public boolean isPasswordProtected()
	{
		return passwordProtected;
	}
}
