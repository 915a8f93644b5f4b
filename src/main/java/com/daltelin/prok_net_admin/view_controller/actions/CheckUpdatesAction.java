package com.daltelin.prok_net_admin.view_controller.actions;

import com.daltelin.prok_net_admin.features.AutoUpdates;
import com.daltelin.prok_net_admin.features.ComponentUpdate;
import com.daltelin.prok_net_admin.features.UpdateList;
import com.daltelin.prok_net_admin.view_controller.tasks.AbstractTask;
import com.daltelin.prok_net_admin.view_controller.tasks.Tasks;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BoundedRangeModel;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CheckUpdatesAction extends AbstractUIAction {
	private static final String NAME = "Check for updates";
	private static final String DESCRIPTION = "Check for program and database updates";
	private static final String HELP_TEXT = "<html>Automatic updates help you to stay up-to-date with the <br> latest versions of ProKNet Admin Tool and database.</html>";
	// serious error message title
	private static final String ERR_TITLE = "Error";	
	// common defaultModel, is used to look the download progress
	private final BoundedRangeModel defaultModel;
	// open the initial check updates snapin
	private final AbstractAction openCheckUpdatesSnapin;
	// close the initial check updates snapin
	private final AbstractAction closeCheckUpdatesSnapin;
	// open the download updates snapin
	private final AbstractAction openDownloadUpdatesSnapin;
	// close the download updates snapin
	private final AbstractAction closeDownloadUpdatesSnapin;
	// disables the 'check for updates' command on the start page
	private final AbstractAction disableCheckUpdatesCommand;
	// enables the 'check for updates' command on the start page
	private final AbstractAction enableCheckUpdatesCommand;

	/**
	 * Constructor.
	 */
	public CheckUpdatesAction() {
		super(NAME, DESCRIPTION, HELP_TEXT, 5);
		// One model feeds both the check and the download snapins and is reused across runs.
		defaultModel = new DefaultBoundedRangeModel();	
		openCheckUpdatesSnapin = Tasks.createCommand("task.updates.command.open.snapin.check_updates");
		openCheckUpdatesSnapin.putValue("task.updates.value.download.model", defaultModel);	
		closeCheckUpdatesSnapin = Tasks.createCommand("task.updates.command.close.snapin.check_updates");
		openDownloadUpdatesSnapin = Tasks.createCommand("task.updates.command.open.snapin.download");
		openDownloadUpdatesSnapin.putValue("task.updates.value.download.model", defaultModel);	
		closeDownloadUpdatesSnapin = Tasks.createCommand("task.updates.command.close.snapin.download");
		enableCheckUpdatesCommand  = Tasks.createCommand("task.updates.command.checkupdates.enable");
		disableCheckUpdatesCommand = Tasks.createCommand("task.updates.command.checkupdates.disable");
	}

	/*
	 * Executes the action.
	 */
	public void actionPerformed(ActionEvent e) {
		// Reset to all zeros so a new run never starts from the previous run's progress.
		defaultModel.setRangeProperties(0, 0, 0, 0, false);
		AbstractTask task = application.getAdministrativeTask("Updates");
		UpdateWorker worker = new UpdateWorker(task, defaultModel);
		// The command stays disabled until done() re-enables it, whatever the outcome, so a second
		// check cannot start meanwhile.
		task.perform(disableCheckUpdatesCommand);
		task.perform(openCheckUpdatesSnapin);			
		worker.execute();
	}	

	// this class performs the on-network operation helping to connect to the update
	// server and download the update without interfering the GUI interface
	private class UpdateWorker extends SwingWorker<UpdateList, Long> {
		private final AbstractTask task;
		private final BoundedRangeModel model;
		private String err;
		private long total;
		private boolean interrupted;
		// program update
		private ComponentUpdate programUpdate;
		// database update
		private ComponentUpdate databaseUpdate;

		public UpdateWorker(AbstractTask task, BoundedRangeModel model) {
			this.task = task;
			this.model = model;
			this.total = 0;
			interrupted = false;
			err = null;
			databaseUpdate = null;
			programUpdate = null;
		}

		/**
		 * Runs off the event thread; returns null when fetching fails or the user cancels.
		 */
		protected UpdateList doInBackground() throws Exception {
			AutoUpdates autoUpdates = AutoUpdates.getInstance();
			long size = 0;
			total = 0;

			UpdateList updates = null;
			DownloadListener listener = new DownloadListener();	

			// initiate the update connection and get the available downloads
			try {
				// On failure the message is kept in err for done() to show, and nothing is
				// downloaded.
				updates = autoUpdates.getUpdates();
			} catch (Exception e) {
				e.printStackTrace();
				err = e.getLocalizedMessage();
				return null;
			}

			programUpdate = updates.getProgramUpdate();
			databaseUpdate = updates.getDatabaseUpdate();
	
			// inquiry the total size of all files
			if (programUpdate != null) size += programUpdate.inquireFileSize();
			// The progress range covers both files; e.g. 300 for the program plus 200 for the
			// database gives a maximum of 500.
			if (databaseUpdate != null) size += databaseUpdate.inquireFileSize();

			task.perform(closeCheckUpdatesSnapin);
	
			// open the download progress and reset it
			model.setRangeProperties(0, 1, 0, (int)size, false);
			task.perform(openDownloadUpdatesSnapin);				
			// download the program update
			if (programUpdate != null) {
				File file = autoUpdates.createProgramUpdateFile(programUpdate, true);
				programUpdate.download(file, listener);
				// Offsets later progress by the finished program file; with 300 done, database
				// progress 50 shows as 350.
				total += programUpdate.inquireFileSize();
			}				
			if (databaseUpdate != null) {
				// Skipped when the program download was cancelled.
				if (!interrupted) {
					File file = autoUpdates.createDatabaseUpdateFile(databaseUpdate, true);
					databaseUpdate.download(file, listener);
				}
			}	
			// return the list of available updates to notify user 
			return !interrupted ? updates : null;
		}

		// set progress
		protected void process(List<Long> chunks) {
			// Runs on the event thread; each chunk sets an absolute position of total plus the
			// current file's progress.
			for (Long value : chunks) {			
				model.setValue((int)(total + value));
			}
		}

		// after the updates are downloaded, the following method makes sure that downloads list contains
		// only successfully downloaded files, other downloads will be ignored -- do not perform an
		// installation of half-finished updates
		protected void done() {
			UpdateList updates = new UpdateList();
			Action action = Tasks.createCommand("task.updates.command.set_updates");
			task.perform(closeCheckUpdatesSnapin);
			task.perform(closeDownloadUpdatesSnapin);
			task.perform(enableCheckUpdatesCommand);
			// a failed download counts as an error too, so its half-finished file is not offered
			try {
				get();
			} catch (Exception e) {
				Throwable cause = (e.getCause() != null) ? e.getCause() : e;
				if (err == null) err = (cause.getLocalizedMessage() != null) ? cause.getLocalizedMessage() : cause.toString();
			}
			// if something went wrong
			if (err != null) {
				// On error the list sent below stays empty.
				JOptionPane.showMessageDialog(window, err, ERR_TITLE, JOptionPane.WARNING_MESSAGE);
			} else if (!interrupted) {
				if (programUpdate != null) updates.add(programUpdate);
				if (databaseUpdate != null) updates.add(databaseUpdate);
			}
			action.putValue("task.updates.value.update_list", updates);
			task.perform(action);
		}

		// monitors the download process
		private class DownloadListener implements ChangeListener {
			private final Action cancelRequest;

			public DownloadListener() {
				// create a command to check the cancel request
				cancelRequest = Tasks.createGetValueCommand("task.updates.value.download.cancel");
			}

			// called when file is being downloaded
			public void stateChanged(ChangeEvent e) {
				// The event source is the update whose file is downloading.
				ComponentUpdate update = (ComponentUpdate)e.getSource();
		
				// Asks the task on every progress event whether the user requested a cancel.
				boolean cancel = (Boolean)task.perform(cancelRequest);	
				if (cancel) {
					// Set before cancelling so the database download is skipped and no updates are
					// reported.
					interrupted = true;
					update.cancelDownload();
				} else {
					publish(new Long[]{(long)update.getDownloadProgress()});
				}
			}
		}
	}
}
