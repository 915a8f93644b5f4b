/*
 * Applies an update file to the database, taking the file either from the constructor or from a
 * file dialog. When backups are enabled in the preferences, a backup action runs first, and then
 * the database manager applies the file. Success shows an information message, an SQLException
 * shows a detailed error, and the status bar is cleared in both cases.
 */
package com.daltelin.prok_net_admin.view_controller.actions;

import com.daltelin.utils.app_skeleton.Application;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.io.File;
import java.sql.SQLException;

//-----------------------------------------------------------------------------
public class DBUpdateAction extends AbstractUIAction
{
	private static final String NAME			= "Update database";
	private static final String DESCRIPTION		= "Update the database";
	private static final String HELP_TEXT		= "Update the database with the specified file.";

	private static final String MSG_UPDATING	= "Updating database...";
	private static final String MSG_COMPLETE	= "Database successfully updated.";
	private static final String MSG_FAILED		= "Failed to udpate database.";

	/**
	 * Fixed at construction; null makes every run ask the user for a file.
	 */
	private final File file;
	//-------------------------------------------------------------------------
	/**
	 * Constructs new update action. User will be prompted to select update file
	 */
	public DBUpdateAction()
	{
		super(NAME, DESCRIPTION, HELP_TEXT, 5);
		file = null;
	}
	/**
	 * Constructs new update action.
	 * @param file - File to update database from. If <code>null</code> user will be prompted to select update file.
	 */
	public DBUpdateAction(File file)
	{
		super(NAME, DESCRIPTION, HELP_TEXT, 5);
		this.file = file;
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
		// A null result, from a cancelled dialog or a file that does not exist, ends the run with
		// nothing changed and no backup made.
		File updateFile = file == null ? getFile() : file;
		if(updateFile != null)
		{
			if(getPreferences().isBackupDatabaseEnabled(true))
			{			
				// Backup database before updating it
				DBBackupAction action = new DBBackupAction(true);
				// Called directly, so the backup action's handler returns before the update
				// begins.
				action.actionPerformed(null);
			}
			SetStatusBarTextAction.setStatusBarText(MSG_UPDATING);

			try
			{
				application.getDatabaseManager().update(updateFile);
				SetStatusBarTextAction.setStatusBarText(MSG_COMPLETE);
				Application.showInformation(MSG_COMPLETE, null);
			}
			catch(SQLException ex)
			{
				ex.printStackTrace();
				showDetailedError(MSG_FAILED, ex);
			}

			// Reached after both success and failure, so the completion text does not stay in the
			// status bar.
			SetStatusBarTextAction.setStatusBarText();
		}
	}
	//-------------------------------------------------------------------------
	private File getFile()
	{
		File file = null;
		FileDialog fd = new FileDialog(window, NAME, FileDialog.LOAD);
		fd.setVisible(true);
		String filename = fd.getFile();
		if (filename != null)
		{
			// Joins the directory chosen in the dialog with the selected file name.
			file = new File(fd.getDirectory(), filename);
		}
		// A name for a file that does not exist is turned into null here, the same result as a
		// cancel.
		return file != null && file.exists() ? file : null;
	}
	//-------------------------------------------------------------------------
}
//-----------------------------------------------------------------------------
