/*
 * Wraps setting the status-bar text as a UI action. The static helpers build the action and run it
 * at once, and the no-argument form shows the "Ready" message.
 */
package com.daltelin.prok_net_admin.view_controller.actions;

import java.awt.event.ActionEvent;

public class SetStatusBarTextAction extends AbstractUIAction 
{
	private static final String NAME = "Set service status";
	
	private static final String MSG_NULL = "Ready";
	
	private final String text;
	
	public SetStatusBarTextAction(String text) 
	{
		super(NAME);
		
		// A null text is stored as a single space, so the status bar never receives null.
		this.text = (text == null) ? " ": text;
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		getWindow().getStatusBar().setText(text);
	}
	
	public static void setStatusBarText(String text)
	{
		new SetStatusBarTextAction(text).actionPerformed(null);
	}
	
	public static void setStatusBarText()
	{
		new SetStatusBarTextAction(MSG_NULL).actionPerformed(null);
	}
	
}
