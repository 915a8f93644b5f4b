/*
 * Wraps a change of the status bar's service state as a UI action. setServerState builds the
 * action for one state and runs it at once with a null event, which actionPerformed never reads.
 */
package com.daltelin.prok_net_admin.view_controller.actions;

import java.awt.event.ActionEvent;

public class SetStatusBarServerStateAction extends AbstractUIAction 
{
	private static final String NAME = "Set service status";
	
	private final int serviceStatus;
	
	public SetStatusBarServerStateAction(int serviceStatus) 
	{
		super(NAME);
		
		this.serviceStatus = serviceStatus;
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		getWindow().getStatusBar().setServiceState(serviceStatus);
		// Lays the window out again so that any change in the status bar's size after the new
		// state takes effect.
		getWindow().validate();
	}
	
	public static void setServerState(int state)
	{
		new SetStatusBarServerStateAction(state).actionPerformed(null);
	}
}
