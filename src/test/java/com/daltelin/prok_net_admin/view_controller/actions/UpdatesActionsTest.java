package com.daltelin.prok_net_admin.view_controller.actions;

import static com.daltelin.prok_net_admin.UpdatesTestSupport.all;
import static com.daltelin.prok_net_admin.UpdatesTestSupport.await;
import static com.daltelin.prok_net_admin.UpdatesTestSupport.find;
import static com.daltelin.prok_net_admin.UpdatesTestSupport.later;
import static com.daltelin.prok_net_admin.UpdatesTestSupport.press;
import static com.daltelin.prok_net_admin.UpdatesTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.daltelin.controls.JLabelEx;
import com.daltelin.prok_net_admin.ProkitchenNetAdminApp;
import com.daltelin.prok_net_admin.UpdatesTestSupport;
import com.daltelin.prok_net_admin.features.AutoUpdates;
import com.daltelin.prok_net_admin.model.implementation.NetAdminPreferences;
import com.daltelin.prok_net_admin.view_controller.tasks.AbstractTask;
import com.daltelin.prok_net_admin.view_controller.tasks.Tasks;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.AfterClass;
import org.junit.Test;

/**
 * The Updates task's jobs, run in the admin program against the update-server stand-in.
 */
public class UpdatesActionsTest {

	@AfterClass
	public static void stop() throws Exception {
		UpdatesTestSupport.stop();
	}

	private ProkitchenNetAdminApp app;
	private NetAdminPreferences prefs;
	private AbstractTask task;

	@Before
	public void setUp() throws Exception {
		app = UpdatesTestSupport.app();
		prefs = app.getNetAdminPrefs();
		prefs.setUpdatesUserName(UpdatesTestSupport.LOGIN);
		prefs.setUpdatesPassword(UpdatesTestSupport.PASSWORD);
		task = app.getAdministrativeTask("Updates");
		// Activated with invokeAndWait, so the task's view already exists when the tests search
		// it.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				app.getWindow().setActiveTask(task);
			}
		});
	}

	private JComponent view() {
		return task.getView();
	}

	/** Starts a check as the task does and waits until it has ended. */
	private void check() throws Exception {
		// The label is looked up before the check starts, and its enabled state then serves as the
		// sign that the check has ended.
		final JLabel l_command = find(view(), JLabel.class, "Check for updates");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				task.perform(Tasks.createCommand("task.updates.command.initiate_checkupdates"));
			}
		});
		// Waits up to 1000 × 20 ms for the command to be enabled again.
		for (int i = 0; i < 1000 && !l_command.isEnabled(); i++) {
			Thread.sleep(20);
		}
		assertTrue(l_command.isEnabled());
	}

	private void click(final JLabelEx label) {
		later(new Runnable() {
			public void run() {
				// Calls the label's mouseClicked directly with a single BUTTON1 click. This runs
				// on the event thread but later, since an install can open a modal dialog.
				label.mouseClicked(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
			}
		});
	}

	private static void dismiss(String message) throws Exception {
		// Waits for a window, other than the main one, that shows the message, then presses that
		// window's OK button.
		JLabel l_label = await(JLabel.class, message);
		press(find(SwingUtilities.getWindowAncestor(l_label), JButton.class, "OK"));
	}

	@Test
	public void setupAccountRefusesAMismatchAndStoresTheAccount() throws Exception {
		// Both account keys are removed, so the account starts out empty.
		prefs.systemNode().remove(NetAdminPreferences.KEY_UPDATES_USERNAME);
		prefs.systemNode().remove(NetAdminPreferences.KEY_UPDATES_PASSWORD);
		later(new Runnable() {
			public void run() {
				new PushUpdatesLoginAction().actionPerformed(null);
			}
		});
		// The dialog's text fields are collected in tree order: e-mail at index 0, password at 1
		// and repeated password at 2.
		final List<JTextField> l_fields = all(SwingUtilities.getWindowAncestor(await(JLabel.class, "Your e-mail:")), JTextField.class);
		final JButton l_ok = find(SwingUtilities.getWindowAncestor(l_fields.get(0)), JButton.class, "Ok");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				l_fields.get(0).setText("me@example.org");
				l_fields.get(1).setText("abc1");
				l_fields.get(2).setText("abc2");
			}
		});
		press(l_ok);
		// The two passwords differ (abc1 and abc2), so the dialog asks again and no account is
		// stored.
		dismiss("Please, enter password once more.");
		settle();
		assertNull(prefs.getUpdatesUserName());

		l_fields.get(2).setText("abc1");
		press(l_ok);
		// Waits up to 10 s for the dialog to close after the passwords match.
		for (int i = 0; i < 500 && l_ok.isShowing(); i++) {
			Thread.sleep(20);
		}
		settle();
		assertEquals("me@example.org", prefs.getUpdatesUserName());
		assertEquals("abc1", prefs.getUpdatesPassword());
	}

	@Test
	public void checkKeepsOnlyNewerVersionsAndOffersToInstallThem() throws Exception {
		// The database is served at its current version, so only the program update counts as new.
		// That gives one offer and the count 1.
		UpdatesTestSupport.serve("9.9.9", app.getDatabaseManager().getVersion());
		check();
		settle();
		assertNotNull(find(view(), JLabel.class, "Install <b>Admin 9.9.9"));
		assertNull(find(view(), JLabel.class, "Install <b>Database"));
		assertNotNull(find(view(), JLabel.class, "Found <b>1 new update(s)"));
	}

	@Test
	public void checkShowsTheServersErrorForARefusedLogin() throws Exception {
		UpdatesTestSupport.serve("9.9.9", "9.9.9");
		prefs.setUpdatesPassword("wrong");
		check();
		dismiss("Invalid e-mail address or password.");
		settle();
		assertNull(find(view(), JLabel.class, "Install <b>"));
	}

	@Test
	public void installProgramUpdateUnpacksOverTheProgramFolderAndAsksForARestart() throws Exception {
		// The probe is the single file inside the served program ZIP. After the install, it holds
		// the served version text.
		File l_probe = new File(AutoUpdates.getInstallDir(), "updates-test-probe.txt");
		UpdatesTestSupport.serve("9.9.8", "0");
		check();
		settle();
		click(find(view(), JLabelEx.class, "Install <b>Admin 9.9.8"));
		dismiss("You have to restart");
		try {
			assertEquals("9.9.8", new String(Files.readAllBytes(l_probe.toPath()), "UTF-8"));
		} finally {
			// Deleted even on failure, so the probe is not left in the program folder.
			l_probe.delete();
		}
		// Settled twice, so that work queued by the first pass also runs before the view is
		// searched.
		settle();
		settle();
		assertNull(find(view(), JLabel.class, "Install <b>Admin"));
	}

	@Test
	public void installDatabaseUpdateBacksUpFirstThenRunsTheScript() throws Exception {
		File l_backups = UpdatesTestSupport.newFolder();
		prefs.setBackupFolder(l_backups);
		prefs.setBackupDatabaseEnabled(true);
		// The program is served at version 0, and database 7.0.1 is the update under test. Its
		// script writes 7.0.1 into the VERSION property.
		UpdatesTestSupport.serve("0", "7.0.1");
		check();
		settle();
		click(find(view(), JLabelEx.class, "Install <b>Database 7.0.1"));
		dismiss("Database successfully updated.");
		assertEquals("7.0.1", app.getDatabaseManager().getVersion());
		// With backup enabled, exactly one backup file has to appear in the new folder before the
		// script runs.
		assertEquals(1, l_backups.listFiles().length);
	}

	@Test
	public void pushUpdatesWithoutAnAccountAsksForOne() throws Exception {
		// Only the user name is removed, and that is enough for the action to show its notice
		// first and then the account dialog.
		prefs.systemNode().remove(NetAdminPreferences.KEY_UPDATES_USERNAME);
		later(new Runnable() {
			public void run() {
				new PushUpdatesAction().actionPerformed(null);
			}
		});
		dismiss("Before you start using Push Updates");
		JLabel l_label = await(JLabel.class, "Your e-mail:");
		press(find(SwingUtilities.getWindowAncestor(l_label), JButton.class, "Cancel"));
		// Waits up to 10 s for the account dialog to close after Cancel.
		for (int i = 0; i < 500 && l_label.isShowing(); i++) {
			Thread.sleep(20);
		}
		assertNull(prefs.getUpdatesUserName());
	}
}
