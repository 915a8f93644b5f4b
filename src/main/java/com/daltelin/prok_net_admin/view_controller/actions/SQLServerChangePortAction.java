/*
 * Asks for a new database server port, checks it and stores it in the preferences, telling the
 * user it applies after a restart. The prompt is prefilled with the current port from the server
 * manager. Cancel or empty input does nothing, and anything that is not a number from 1 to 65535
 * shows an error message box.
 */
package com.daltelin.prok_net_admin.view_controller.actions;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

//-----------------------------------------------------------------------------
public class SQLServerChangePortAction	extends AbstractUIAction
{

	private static final String NAME			= "Change port";
	private static final String DESCRIPTION		= "Change database server port";
	private static final String HELP_TEXT		=
		"<html>Changes the TCP/IP port (9092 default) to any available port." +
		"<br>If you choose to change the port from default setting your users (designers)" +
		"<br>would need to make the corresponding change in their ProKitchen Client" +
		"<br>installations by using Default Settings/Network/Server Port dialog.";

	private static final String MSG_RESTART		=
		"New port settings wiil be applied after application restart.";

	private static final String MSG_INVALID_PORT	= "Invalid port number: ";

	private static final String STR_ENTER_PORT	= "Enter TCP port address:";
	//-------------------------------------------------------------------------
	public SQLServerChangePortAction()
	{
		super(NAME, DESCRIPTION, HELP_TEXT, 5);
	}
	//-------------------------------------------------------------------------
	public void actionPerformed(ActionEvent e)
	{
		int port = application.getSQLServerManager().getPort();
		// Returns null when the prompt is cancelled.
		String input = JOptionPane.showInputDialog(STR_ENTER_PORT, new Integer(port));

		if(input == null || input.length() <= 0)
		{
			return;
		}

		try
		{
			port = Integer.parseInt(input);
		}
		catch(NumberFormatException ex)
		{
			// Non-numeric input becomes -1, so it fails the range check below and shares that
			// error path.
			port = -1;
		}
		// For example, "70000" parses but exceeds 65535 and reports "Invalid port number: 70000";
		// "0" is rejected as well.
		if(port < 1 || port > 65535)
		{
			OpenMessageBoxAction.displayMessage(MSG_INVALID_PORT + input, JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Only the stored preference is written; the server manager is not called here.
		application.getNetAdminPrefs().setSQLServerPort(port);
		OpenMessageBoxAction.displayMessage(MSG_RESTART, 2);
	}
	//-------------------------------------------------------------------------
}
//-----------------------------------------------------------------------------
