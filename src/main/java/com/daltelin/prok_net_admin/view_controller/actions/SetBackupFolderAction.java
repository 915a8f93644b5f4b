/*
 * Lets the administrator pick the folder where backups are stored and saves the choice in the
 * preferences. The chooser opens at the folder already stored and accepts only directories. If the
 * user does not approve a choice, the preference is left unchanged.
 */
package com.daltelin.prok_net_admin.view_controller.actions;

import com.daltelin.prok_net_admin.model.implementation.NetAdminPreferences;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;

//-----------------------------------------------------------------------------
/**
 * Allows administrator to choose folder for storing backup files
 */
public class SetBackupFolderAction extends AbstractUIAction
{
	private static final String NAME		= "Select folder";
	private static final String DESCRIPTION	= "Select backup folder";
	private static final String HELP_TEXT	= "Select folder on the disk for storing backup files.";
	//-------------------------------------------------------------------------
	public SetBackupFolderAction()
	{
		super(NAME, DESCRIPTION, HELP_TEXT, 5);
	}
	//-------------------------------------------------------------------------
	@Override
	public String getHelpText()
	{
		return HELP_TEXT;
	}
	//-------------------------------------------------------------------------
	public void actionPerformed(ActionEvent e)
	{
		NetAdminPreferences preferences = getPreferences();
		// A null result makes JFileChooser open in the user's default directory.
		File currentDir = preferences.getBackupFolder(null);

		JFileChooser fc = new JFileChooser(currentDir);
		// Restricts selection to directories, so the saved value is never a plain file chosen in
		// this dialog.
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		int returnVal = fc.showOpenDialog(window);

		// A cancel or error result skips saving, so the previous folder stays in effect.
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			currentDir = fc.getSelectedFile();
			preferences.setBackupFolder(currentDir);
		}
	}
	//-------------------------------------------------------------------------
}
//-----------------------------------------------------------------------------
