/*
 * Installs a downloaded database update by handing its file to a DBUpdateAction and then calling
 * done. That action handles SQL failures itself, so done runs whether or not the update succeeded.
 */
package com.daltelin.prok_net_admin.view_controller.actions;

import com.daltelin.prok_net_admin.features.ComponentUpdate;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.Action;

//-----------------------------------------------------------------------------
public class InstallDatabaseUpdateAction	extends AbstractInstallAction
{
	private static final String NAME			= "<html>Install <b>{0} {1}</b></html>";
	private static final String DESCRIPTION		= "Install database update";
	//-------------------------------------------------------------------------
	public InstallDatabaseUpdateAction(ComponentUpdate update, Action onComplete)
	{
		super(createDefaultCommandName(NAME, update), DESCRIPTION, update, onComplete);
	}
	//-------------------------------------------------------------------------
	public void actionPerformed(ActionEvent e)
	{
		File file = update.getFile();
		// A non-null file skips the file dialog; a null one makes DBUpdateAction prompt the user
		// instead.
		DBUpdateAction action = new DBUpdateAction(file);
		action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_FIRST, null));
		done();
	}
	//-------------------------------------------------------------------------
}
//-----------------------------------------------------------------------------
