/*
 * Shows the client connection settings snap-in, built from the application's user account list and
 * the SQL server manager's address and port. The task is enabled only while getUserAccounts
 * returns a non-null list. Its disabled view says that list is unavailable.
 */
package com.daltelin.prok_net_admin.view_controller.tasks;

import com.daltelin.prok_net_admin.view_controller.tasks.snapins.ConfigureClientSnapIn;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class ConfigureClientTask extends AbstractTask 
{
	private static final String NAME = "Client Configurations";
	private static final String DESCRIPTION = "Displays all client computers ProKitchen Server connection settings";

	
	public ConfigureClientTask()
	{
		super( NAME, DESCRIPTION, "images/task_info.png", 4 );
	}
	
	public JComponent getView()
	{
		// Address and port are read on every call, so each rebuilt view reflects the manager's
		// current values.
		JComponent l_view = new ConfigureClientSnapIn( application.getUserAccounts(), 
													   application.getSQLServerManager().getInetAddress(),
													   application.getSQLServerManager().getPort() );
		return l_view;
	}

	public boolean isEnabled()
	{
		if( application.getUserAccounts() != null )
			return true;
		return false;
	}


	public JComponent getDisabledView()
	{
		JLabel l_label = new JLabel( "<html><big>User accounts list is not available.");
		l_label.setFont( getDefaultViewFont() );
		l_label.setBorder( createDefaultViewBorder() );
		return l_label;
	}
}
