/*
 * Wraps a header-panel update as a UI action. update builds the action and runs it at once,
 * passing the given text through unchanged, null included.
 */
package com.daltelin.prok_net_admin.view_controller.actions;

import java.awt.event.ActionEvent;

public class UpdateHeaderPanelAction extends AbstractUIAction 
{
	private static final String NAME = "Update header";
	
	private final String text;
	
	public UpdateHeaderPanelAction(String text)
	{
		super(NAME);
		
		this.text = text;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) 
	{
		getWindow().getHeaderPanel().update(text);
	}
	
	public static void update(String text)
	{
		new UpdateHeaderPanelAction(text).actionPerformed(null);
	}
}
