/*
 * Checks that the Updates task's two check boxes and its backup-folder chooser write through to
 * the preferences. The automatic option also switches the background update service. The initial
 * box states are read first, so the assertions hold whichever way the states start. The boxes are
 * pressed back afterwards. The folder is picked in the real JFileChooser dialog, which is found in
 * its own window.
 */
package com.daltelin.prok_net_admin.view_controller.tasks;

import static com.daltelin.prok_net_admin.UpdatesTestSupport.await;
import static com.daltelin.prok_net_admin.UpdatesTestSupport.find;
import static com.daltelin.prok_net_admin.UpdatesTestSupport.press;
import static com.daltelin.prok_net_admin.UpdatesTestSupport.settle;
import static org.junit.Assert.assertEquals;

import com.daltelin.prok_net_admin.ProkitchenNetAdminApp;
import com.daltelin.prok_net_admin.UpdatesTestSupport;
import com.daltelin.prok_net_admin.features.AutoUpdates;
import com.daltelin.prok_net_admin.model.implementation.NetAdminPreferences;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Test;

public class UpdatesTaskTest {

	@AfterClass
	public static void stop() throws Exception {
		UpdatesTestSupport.stop();
	}

	@Test
	public void theOptionsAndTheBackupFolderAreKeptInThePrefs() throws Exception {
		final ProkitchenNetAdminApp l_app = UpdatesTestSupport.app();
		NetAdminPreferences l_prefs = l_app.getNetAdminPrefs();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				l_app.getWindow().setActiveTask(l_app.getAdministrativeTask("Updates"));
			}
		});
		// Both boxes are found by part of their text in the main window once the Updates task is
		// active.
		JCheckBox l_auto = find(l_app.getWindow(), JCheckBox.class, "automatically");
		JCheckBox l_backup = find(l_app.getWindow(), JCheckBox.class, "Backup database");
		boolean l_autoWas = l_auto.isSelected();
		boolean l_backupWas = l_backup.isSelected();

		press(l_auto);
		press(l_backup);
		settle();
		// The old state is passed as the default, so the assertion fails if the preference was
		// never written.
		assertEquals(!l_autoWas, l_prefs.isAutoUpdatesEnabled(l_autoWas));
		assertEquals(!l_autoWas, AutoUpdates.getInstance().isBackgroundServiceEnabled());
		assertEquals(!l_backupWas, l_prefs.isBackupDatabaseEnabled(l_backupWas));
		// Pressed again to return both options to their starting state, although this is not
		// awaited.
		press(l_auto);
		press(l_backup);

		final File l_folder = UpdatesTestSupport.newFolder();
		press(find(l_app.getWindow(), JButton.class, "Select folder"));
		// A null text matches any showing file chooser outside the main window.
		final JFileChooser l_chooser = await(JFileChooser.class, null);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				l_chooser.setSelectedFile(l_folder);
				l_chooser.approveSelection();
			}
		});
		settle();
		// The stored folder is compared with the absolute form of the chosen folder.
		assertEquals(l_folder.getAbsoluteFile(), l_prefs.getBackupFolder(null));
	}
}
