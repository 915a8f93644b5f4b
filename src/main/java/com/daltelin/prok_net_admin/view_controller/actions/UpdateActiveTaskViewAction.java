/*
 * Refreshes the active task's view through the window. perform builds the action and runs it at
 * once with a null event.
 */
package com.daltelin.prok_net_admin.view_controller.actions;

import java.awt.event.ActionEvent;

public class UpdateActiveTaskViewAction extends AbstractUIAction 
{
	private static final String NAME = "Update task view";
	 
	public UpdateActiveTaskViewAction()
	{
		super(NAME);
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		getWindow().getActiveTask().updateView();
	}
	
	public static void perform()
	{
		new UpdateActiveTaskViewAction().actionPerformed(null);
	}
}
