package com.daltelin.prok_net_admin.features;

import static com.daltelin.prok_net_admin.UpdatesTestSupport.find;
import static com.daltelin.prok_net_admin.UpdatesTestSupport.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.daltelin.prok_net_admin.ProkitchenNetAdminApp;
import com.daltelin.prok_net_admin.UpdatesTestSupport;

import java.io.File;
import java.lang.reflect.Field;
import java.util.TimerTask;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.junit.Before;
import org.junit.AfterClass;
import org.junit.Test;

public class AutoUpdatesTest {

	@AfterClass
	public static void stop() throws Exception {
		UpdatesTestSupport.stop();
	}

	private ProkitchenNetAdminApp app;

	@Before
	public void setUp() throws Exception {
		// The first call starts the program. In a headless JVM, Assume skips the test.
		app = UpdatesTestSupport.app();
		app.getNetAdminPrefs().setUpdatesUserName(UpdatesTestSupport.LOGIN);
		app.getNetAdminPrefs().setUpdatesPassword(UpdatesTestSupport.PASSWORD);
	}

	@Test
	public void backgroundCheckAnnouncesNewUpdatesAndViewUpdatesChecksInTheUpdatesTask() throws Exception {
		UpdatesTestSupport.serve("9.9.7", "0");
		AutoUpdates.getInstance().setBackgroundServiceEnabled(true);
		// The check is run at once on the test thread, so the test does not wait for the timer to
		// start it. The task is reached through the private field by reflection.
		Field l_thread = AutoUpdates.class.getDeclaredField("checkUpdatesThread");
		l_thread.setAccessible(true);
		((TimerTask) l_thread.get(AutoUpdates.getInstance())).run();
		UpdatesTestSupport.settle();

		press(find(app.getWindow(), JButton.class, "View Updates"));
		// Polls up to 1000 times at 20 ms, about 20 s, for the Updates view to list the served
		// 9.9.7 program update.
		for (int i = 0; i < 1000 && find(app.getWindow(), JLabel.class, "Install <b>Admin 9.9.7") == null; i++) {
			Thread.sleep(20);
		}
		assertSame(app.getAdministrativeTask("Updates"), app.getWindow().getActiveTask());
		assertNotNull(find(app.getWindow(), JLabel.class, "Install <b>Admin 9.9.7"));
		assertNull(find(app.getWindow(), JButton.class, "View Updates"));
	}

	@Test
	public void aStoppedDownloadEndsEarlyAndReportsNothing() throws Exception {
		UpdatesTestSupport.serve("9.9.6", "0");
		final ComponentUpdate l_update = AutoUpdates.getInstance().getUpdates().getProgramUpdate();
		File l_file = File.createTempFile("updates-test", ".tmp");
		l_file.deleteOnExit();
		// The listener cancels the download on its first progress event, and the download is then
		// expected to return 0.
		assertEquals(0, l_update.download(l_file, new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				l_update.cancelDownload();
			}
		}));
	}

	@Test
	public void theInstallFolderIsTheFolderOfTheFirstClassPathEntry() {
		String l_classPath = System.getProperty("java.class.path");
		try {
			// For example, with app/admin.jar first and lib/other.jar second, the install folder
			// is the absolute app folder.
			System.setProperty("java.class.path", new File("app", "admin.jar").getAbsolutePath() + File.pathSeparator + new File("lib", "other.jar").getAbsolutePath());
			assertEquals(new File("app").getAbsoluteFile(), AutoUpdates.getInstallDir());
		} finally {
			// Restored in the finally block, so later code still sees the real class path.
			System.setProperty("java.class.path", l_classPath);
		}
	}
}
