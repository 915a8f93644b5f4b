/*
 * Installs a downloaded program update into the install directory reported by AutoUpdates, and
 * tells the user that a restart is needed. Progress and the outcome go to the status bar, and an
 * IOException produces a detailed error. After success and after failure alike, the status bar is
 * cleared and done is called.
 */
package com.daltelin.prok_net_admin.view_controller.actions;

import com.daltelin.prok_net_admin.features.AutoUpdates;
import com.daltelin.prok_net_admin.features.ComponentUpdate;
import com.daltelin.utils.app_skeleton.Application;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.Action;

//-----------------------------------------------------------------------------
public class InstallProgramUpdateAction	extends AbstractInstallAction
{
	private static final String NAME			= "<html>Install <b>{0} {1}</b></html>";
	private static final String DESCRIPTION		= "Install program update. Requires restart.";

	private static final String MSG_UPDATING	= "Updating program...";
	private static final String MSG_COMPLETE	=
		"You have to restart ProKNet Server Tool\nto complete the update installation.";
	private static final String MSG_FAILED		= "Failed to update program.";
	//-------------------------------------------------------------------------
	public InstallProgramUpdateAction(ComponentUpdate update, Action onComplete)
	{
		super(createDefaultCommandName(NAME, update), DESCRIPTION, update, onComplete);
	}
	//-------------------------------------------------------------------------
	public void actionPerformed(ActionEvent e)
	{
		AutoUpdates autoUpdates	= AutoUpdates.getInstance();
		File file = update.getFile();
		SetStatusBarTextAction.setStatusBarText(MSG_UPDATING);

		try
		{
			// The shared AutoUpdates instance installs the update file into the install
			// directory's path; the third argument is passed as null.
			autoUpdates.install(file, AutoUpdates.getInstallDir().getPath(), null);
			SetStatusBarTextAction.setStatusBarText(MSG_COMPLETE);
			Application.showInformation(MSG_COMPLETE, null);
		}
		catch(IOException ioe)
		{
			ioe.printStackTrace();
			showDetailedError(MSG_FAILED, ioe);
		}

		// Clears the status text after either outcome, so neither the progress text nor the
		// restart notice stays in the status bar.
		SetStatusBarTextAction.setStatusBarText();
		done();
	}
	//-------------------------------------------------------------------------
}
//-----------------------------------------------------------------------------
