package com.daltelin.prok_net_admin;

import com.daltelin.prok_net_admin.features.AutoUpdates;
import com.daltelin.utils.auto_update.UpdateServerStandIn;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Assume;

/**
 * For the update tests: the admin program started once per test JVM behind the copy-protection
 * check on a temporary database, an update-server stand-in on a folder of update files, and a few
 * helpers to find and press components.
 */
public class UpdatesTestSupport {

	public static final String LOGIN = "admin@example.org";
	public static final String PASSWORD = "secret1";

	private static ProkitchenNetAdminApp app;
	private static UpdateServerStandIn server;
	private static File folder;
	private static File database;
	private static java.util.List<File> folders = new java.util.ArrayList<File>();

	/** The program, started on first use. */
	public static synchronized ProkitchenNetAdminApp app() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		if (app == null) {
			database = newFolder();
			System.setProperty(ProkitchenNetAdminApp.PROPERTY_DATABASE, new File(database, "PRKNET").getPath());
			app = new ProkitchenNetAdminApp() {
				{
					instance = this;
					applicationInit();
					getNetAdminPrefs().setPasswordProtected(false);
					getNetAdminPrefs().setSQLServerPort(0);
					startAdministration(new String[0]);
				}
			};
			for (int i = 0; i < 1000 && (app.getWindow() == null || !app.getWindow().isShowing()); i++) {
				Thread.sleep(20);
			}
			SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
		}
		return app;
	}

	/** Stops the stand-in and the program's window and database, and deletes the temporary folders. */
	public static synchronized void stop() throws Exception {
		if (server != null) {
			server.stop();
		}
		if (app != null) {
			app.getWindow().dispose();
			Connection l_connection = app.getDataSource().getConnection();
			l_connection.createStatement().execute("SHUTDOWN");
			l_connection.close();
		}
		for (File l_folder : folders) {
			delete(l_folder);
		}
	}

	/** A new temporary folder, deleted by stop. */
	public static File newFolder() throws IOException {
		File l_folder = Files.createTempDirectory("updates-test").toFile();
		folders.add(l_folder);
		return l_folder;
	}

	private static void delete(File file) {
		File[] l_files = file.listFiles();
		for (int i = 0; l_files != null && i < l_files.length; i++) {
			delete(l_files[i]);
		}
		file.delete();
	}

	/**
	 * A fresh update folder served by the stand-in, which the program is pointed at: a program
	 * update ZIP holding one file, and a database update script that sets the database version.
	 */
	public static synchronized File serve(String programVersion, String databaseVersion) throws Exception {
		if (server == null) {
			folder = newFolder();
			server = new UpdateServerStandIn(0, folder, LOGIN, PASSWORD);
			server.start();
			System.setProperty(AutoUpdates.PROP_HOST, "127.0.0.1");
			System.setProperty(AutoUpdates.PROP_PORT, String.valueOf(server.getPort()));
		}
		for (File l_file : folder.listFiles()) {
			l_file.delete();
		}
		ZipOutputStream l_zip = new ZipOutputStream(new FileOutputStream(new File(folder, "program.zip")));
		l_zip.putNextEntry(new ZipEntry("updates-test-probe.txt"));
		l_zip.write(programVersion.getBytes("UTF-8"));
		l_zip.close();
		write("program.zip.properties", "name=Admin\ncatalogname=ProKitchenNet_Server Update\nversion=" + programVersion + "\ntype=1\naccess=1\ndesc=Program\n");
		write("database.sql", "UPDATE GENERAL_PROPERTIES SET PROPERTY_VALUE = '" + databaseVersion + "' WHERE PROPERTY_NAME = 'VERSION';\n");
		write("database.sql.properties", "name=Database\ncatalogname=ProKitchenNet_Server Database\nversion=" + databaseVersion + "\ntype=2\naccess=1\ndesc=Database\n");
		return folder;
	}

	private static void write(String name, String text) throws IOException {
		Files.write(new File(folder, name).toPath(), text.getBytes("UTF-8"));
	}

	/** The first showing component of the type whose text contains the given text, or null. */
	public static <T extends Component> T find(Container root, Class<T> type, String text) {
		for (Component l_child : root.getComponents()) {
			if (type.isInstance(l_child) && l_child.isShowing() && (text == null || text(l_child).contains(text))) {
				return type.cast(l_child);
			}
			if (l_child instanceof Container) {
				T l_found = find((Container) l_child, type, text);
				if (l_found != null) {
					return l_found;
				}
			}
		}
		return null;
	}

	private static String text(Component c) {
		String l_text = (c instanceof JLabel) ? ((JLabel) c).getText() : (c instanceof AbstractButton) ? ((AbstractButton) c).getText() : null;
		return l_text != null ? l_text : "";
	}

	/** Every showing component of the type under root, in tree order. */
	public static <T extends Component> java.util.List<T> all(Container root, Class<T> type) {
		java.util.List<T> l_found = new java.util.ArrayList<T>();
		for (Component l_child : root.getComponents()) {
			if (type.isInstance(l_child) && l_child.isShowing()) {
				l_found.add(type.cast(l_child));
			}
			if (l_child instanceof Container) {
				l_found.addAll(all((Container) l_child, type));
			}
		}
		return l_found;
	}

	/** Waits up to 20 s for a showing window (other than the main one) holding a component of the type and text. */
	public static <T extends Component> T await(Class<T> type, String text) throws Exception {
		for (int i = 0; i < 1000; i++) {
			for (Window l_window : Window.getWindows()) {
				T l_found = (l_window != app.getWindow() && l_window.isShowing()) ? find(l_window, type, text) : null;
				if (l_found != null) {
					return l_found;
				}
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no window shows " + type.getSimpleName() + " \"" + text + "\"");
	}

	/** Presses the button later on the event thread (it may open a modal dialog). */
	public static void press(final AbstractButton button) {
		SwingUtilities.invokeLater(new Runnable() { public void run() { button.doClick(); } });
	}

	/** Runs the code later on the event thread (it may open a modal dialog). */
	public static void later(Runnable code) {
		SwingUtilities.invokeLater(code);
	}

	/** Waits until the event queue has run what is queued so far. */
	public static void settle() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
	}
}
