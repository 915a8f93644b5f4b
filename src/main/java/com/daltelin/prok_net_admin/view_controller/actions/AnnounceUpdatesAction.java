/*
 * Hands a found update list to the Updates task. When the list is not empty, it shows a message
 * box whose button switches to that task and starts a new update check. The task and both commands
 * are fetched once at construction and reused on each invocation.
 */
package com.daltelin.prok_net_admin.view_controller.actions;

import com.daltelin.prok_net_admin.features.UpdateList;
import com.daltelin.prok_net_admin.view_controller.tasks.AbstractTask;
import com.daltelin.prok_net_admin.view_controller.tasks.Tasks;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class AnnounceUpdatesAction extends AbstractUIAction {
	private final UpdateList updateList;
	private final AbstractAction commandInitiateCheckUpdates;
	private final AbstractTask task;

	private static final String MSG_UDPATES_FOUND = "<html>New updates are available.<br>"
													+"Click on <b>View Updates</b> button to proceed to the downloads.</html>";
	public AnnounceUpdatesAction(UpdateList updates) {
		super("New Updates Found");
		task = application.getAdministrativeTask("Updates");
		updateList = updates;
		commandInitiateCheckUpdates =
			Tasks.createCommand("task.updates.command.initiate_checkupdates");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The list is passed to the task even when it is empty, so the task receives every result.
		Action action = Tasks.createCommand("task.updates.command.set_updates");
		action.putValue("task.updates.value.update_list", updateList);
		task.perform(action);
		if (updateList.size() > 0) {
			String msg = MSG_UDPATES_FOUND;
			OpenMessageBoxAction.displayMessage(msg, 
				new ViewUpdatesAction(), 
				1);
		}
	}

	private class ViewUpdatesAction extends AbstractAction{
		public static final String NAME = "View Updates";
		public ViewUpdatesAction() {
			super(NAME);	
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Dismisses the announcement first, then brings the Updates task to the front before
			// sending it the check command.
			CloseMessageBoxAction.closeMessageBox();
			window.setActiveTask(task);
			task.perform(commandInitiateCheckUpdates);
		}
	}
}
