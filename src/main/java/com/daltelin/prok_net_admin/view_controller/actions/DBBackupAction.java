package com.daltelin.prok_net_admin.view_controller.actions;

import com.daltelin.prok_net_admin.model.implementation.NetAdminPreferences;
import com.daltelin.utils.app_skeleton.Application;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.io.File;
import java.sql.Date;
import java.sql.SQLException;
import java.text.MessageFormat;

public class DBBackupAction extends AbstractUIAction {
	private static final String NAME = "Backup database";
	private static final String DESCRIPTION = "Backup the database";
	private static final String HELP_TEXT = "Backs up the database to the specified file.";
	// system messages
	private static final String MSG_BACKINGUP = "Backing up database...";
	private static final String MSG_COMPLETE  = "Database successfully saved.";
	private static final String MSG_FAILED    = "Failed to backup database.";
	// backup file name template
	private static final String FILENAME_PATTERN = "prokitchen_database_{0}.zip";
	// true if backup is performed silently
	private final boolean silent;

	/**
	 * Constructor.
	 */
	public DBBackupAction(boolean unattended) {
		super(NAME, DESCRIPTION, HELP_TEXT, 5);
		silent = unattended;
	}

	/**
	 * Returns the help text associated with this action.
	 */
	public String getHelpText() { return HELP_TEXT; }

	/*
	 * Executes the action.
	 */
	public void actionPerformed(ActionEvent e) {
		File file = null;
		// initialize suggested filename
		String filename = getBackupFilename();
		// open the dialog
		file = getFile(filename);
		// backup database
		if (file != null) {
			// The backup runs on the calling thread; the status bar shows progress until it
			// returns.
			SetStatusBarTextAction.setStatusBarText(MSG_BACKINGUP);
			try {
				application.getDatabaseManager().backup(file);
				SetStatusBarTextAction.setStatusBarText(MSG_COMPLETE);
			} catch (SQLException ex) {
				SetStatusBarTextAction.setStatusBarText();
				showDetailedError(MSG_FAILED, ex);
				// Only an interactive run exits the application, with status 1; a silent run just
				// shows the error.
				if (!silent) application.exit(false, 1);
			}
			SetStatusBarTextAction.setStatusBarText();
			if (!silent) Application.showInformation(MSG_COMPLETE, null);
		}
	}

	// returns the suggested backup filename
	public static String getBackupFilename() {
		// java.sql.Date prints the local date as yyyy-mm-dd, giving
		// "prokitchen_database_yyyy-mm-dd.zip".
		return MessageFormat.format(FILENAME_PATTERN, (new Date(System.currentTimeMillis())).toString());
	}

	/**
	 * Returns the backup file specified by the user
	 * using File Save dialog.
	 */
	private File getFile(String filename) {
		NetAdminPreferences preferences = getPreferences();
		File file = null;

		File folder = preferences.getBackupFolder(null);
		// if backup is running silently
		if (silent) return new File(folder, filename);
		
		// open File Save Dialog
		FileDialog fileDialog = new FileDialog(window, NAME, FileDialog.SAVE);
		fileDialog.setFile(filename);
		fileDialog.setDirectory(folder.getAbsolutePath());
		fileDialog.setVisible(true);
		// get specified file
		String selected = fileDialog.getFile();
		// FileDialog returns null when the user cancels, so no file is returned and the preference
		// is kept.
		if (selected != null) {
			folder = new File(fileDialog.getDirectory());
			file = new File(folder, selected);
			// remember the chosen folder
			preferences.setBackupFolder(folder);
		}
		// return specified file
		return file;
	}

}
