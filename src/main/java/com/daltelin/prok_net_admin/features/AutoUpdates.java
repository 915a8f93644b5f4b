/*
 * Checks a remote update service on a background timer and unpacks update archives. The single
 * instance is made by createInstance and owns a Timer whose task calls getUpdates. getUpdates
 * builds the query from the stored credentials and the running version, fetches and parses the XML
 * reply through getDocument, and loads it into an UpdateList. It then drops the program and
 * database entries whose offered version is not newer than what is installed, and the remaining
 * list goes to AnnounceUpdatesAction on the Swing event thread. compareVersions supplies that
 * ordering, and install extracts a zip archive into a folder while reporting per-entry progress.
 */
package com.daltelin.prok_net_admin.features;

import com.daltelin.prok_net_admin.ProkitchenNetAdminApp;
import com.daltelin.prok_net_admin.view_controller.actions.AnnounceUpdatesAction;
import com.daltelin.utils.aladdin.XMLExplorer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.BoundedRangeModel;
import javax.swing.SwingUtilities;

import org.w3c.dom.Document;

public class AutoUpdates {
	
	public final static String FILE_PROGRAM_UPDATE = "prok_net_server_program_update";
	public final static String FILE_DATABASE_UPDATE = "prok_net_server_database_update";
	public final static String FILE_UPDATE_SUFFIX = ".tmp";
	
	private final static String TIMER_NAME = "auto_updates_timer";

	private static AutoUpdates instance = null;
	/**
	 * One hour in milliseconds; the constructor derives a first delay of 600000 ms (ten minutes)
	 * and a period of 43200000 ms (twelve hours) from it.
	 */
	private static long HOUR = 3600000;

	private static final String URL_PROTOCOL = "http";
	private static final String URL_HOST = "updates.vendor.example";
	private static final int URL_PORT = 80;
	private static final String PARAM_VERSION = "%VERSION%";
	private static final String PARAM_LOGIN = "%LOGIN%";
	private static final String PARAM_PASSWORD = "%PASSWORD%";
	/**
	 * Path and query sent to the update host; getUpdates fills each placeholder with replaceFirst,
	 * so each is expected to appear once.
	 */
	private static final String URL_FILE_AU = "/autoupdate.php?login=" + PARAM_LOGIN + "&passwd=" + PARAM_PASSWORD + "&platform=0&prokversion=" + PARAM_VERSION + "&product=2";
	/** Settings (system properties) that point the update server's address elsewhere; the address above is the default. */
	public static final String PROP_HOST = "updates.host";
	public static final String PROP_PORT = "updates.port";

	private final ProkitchenNetAdminApp application;
	private final Timer checkUpdatesTimer;
	private final CheckUpdatesThread checkUpdatesThread;

	
	/**
	 * Only the first call creates the instance, which also starts the check timer; any later call
	 * throws RuntimeException instead of returning the existing one.
	 */
	public static AutoUpdates createInstance(ProkitchenNetAdminApp app) {
		if (instance == null) {
			instance = new AutoUpdates(app);
		} else {
			throw new RuntimeException("No more than one instance is allowed.");
		}
		
		return instance;
	}
	
	
	/**
	 * Returns null until createInstance has run.
	 */
	public static AutoUpdates getInstance() {
		return instance;
	}
	
	
	protected AutoUpdates(ProkitchenNetAdminApp app) {
		application = app;
		
		// The second argument false makes the timer thread non-daemon, so while the timer is
		// scheduled its thread keeps the JVM alive.
		checkUpdatesTimer = new Timer(TIMER_NAME, false);
		checkUpdatesThread = new CheckUpdatesThread();
		// Fixed-delay schedule: the first check runs ten minutes after construction, then roughly
		// every twelve hours.
		checkUpdatesTimer.schedule(checkUpdatesThread, HOUR / 6, HOUR * 12);
	}
	
	public boolean isBackgroundServiceEnabled() {
		return checkUpdatesThread.isEnabled();
	}
	
	public void setBackgroundServiceEnabled(boolean enabled) {
		checkUpdatesThread.setEnabled(enabled);
	}
	
	/**
	 * Returns a new empty temporary file named with the database prefix and ".tmp", or null after
	 * printing the stack trace if creation fails; the component argument is not read.
	 */
	public File createDatabaseUpdateFile(ComponentUpdate component, boolean deleteOnExit) {
    	File l_file = null;
    	
    	try {
    		l_file = File.createTempFile(FILE_DATABASE_UPDATE, FILE_UPDATE_SUFFIX);
		} catch (IOException e) {
			e.printStackTrace();
		}
    	
		if (l_file != null && deleteOnExit == true) {
			l_file.deleteOnExit();
		}
		
		return l_file;
	}
	
	/**
	 * Same as createDatabaseUpdateFile but with the program prefix; null on IOException.
	 */
	public File createProgramUpdateFile(ComponentUpdate component, boolean deleteOnExit) {
    	File l_file = null;
    	
    	try {
    		l_file = File.createTempFile(FILE_PROGRAM_UPDATE, FILE_UPDATE_SUFFIX);
		} catch (IOException e) {
			e.printStackTrace();
		}
    	
		if (l_file != null && deleteOnExit == true) {
			l_file.deleteOnExit();
		}
		
		return l_file;
	}
	
	protected static Document getDocument(String url) throws Exception {
		InputStream l_is = null;
		Document l_document = null;
		// Host and port can be overridden with the updates.host and updates.port system
		// properties, otherwise the built-in host on port 80 is used; the argument is the path
		// plus query.
		URL l_url = new URL(URL_PROTOCOL, System.getProperty(PROP_HOST, URL_HOST), Integer.getInteger(PROP_PORT, URL_PORT), url);

		HttpURLConnection l_con = (HttpURLConnection)l_url.openConnection();
		int l_rc = 0;
		String l_rm = "";
		
		l_rc = l_con.getResponseCode();
		l_rm = l_con.getResponseMessage();
		
		// Any status other than 200, including redirects, throws with the server's reason phrase
		// and the full URL.
		if (l_rc != 200) {
			throw new RuntimeException(l_rm + ": " + l_url.toString());
		}
		
		l_is = l_con.getInputStream();
		
		if (l_is != null) {
			l_document = XMLExplorer.createDocument(l_is);
		} else {
			throw new IOException("Can't open input stream: " + l_url.toString());
		}
		
		return l_document;
	}


	public UpdateList getUpdates() throws Exception {
		UpdateList l_updates = null;
		String l_login = application.getNetAdminPrefs().getUpdatesUserName();
		String l_password = application.getNetAdminPrefs().getUpdatesPassword();
		// Missing credentials fall back to fixed values; each value is URL-encoded as UTF-8 and
		// passed through quoteReplacement so replaceFirst does not treat any $ or backslash as a
		// group reference.
		String l_file = URL_FILE_AU.replaceFirst(PARAM_VERSION, application.getVersion())
			.replaceFirst(PARAM_LOGIN, Matcher.quoteReplacement(URLEncoder.encode(l_login != null ? l_login : "updates@vendor.example", "UTF-8")))
			.replaceFirst(PARAM_PASSWORD, Matcher.quoteReplacement(URLEncoder.encode(l_password != null ? l_password : "YOUR_PASSWORD", "UTF-8")));
		Document l_document = getDocument(l_file);
		
		if (l_document != null) {
			l_updates = new UpdateList();
			l_updates.load(l_document);
		}
		
		//  Remove updates that haven't newer version.
		
		ComponentUpdate l_databaseUpdate = l_updates.getDatabaseUpdate();
		ComponentUpdate l_programUpdate = l_updates.getProgramUpdate();
		
		// An entry survives only when strictly newer: an offered 2.1 against an installed 2.1
		// compares to 0 and is removed.
		if (l_databaseUpdate != null) {
			if (compareVersions(l_databaseUpdate.getVersion(), application.getDatabaseManager().getVersion()) <= 0) {
				l_updates.remove(l_databaseUpdate);
			}
		}
		
		if (l_programUpdate != null) {
			if (compareVersions(l_programUpdate.getVersion(), application.getVersion()) <= 0) {
				l_updates.remove(l_programUpdate);
			}
		}
		
		return l_updates;
	}

	
	/**
	 * Compares dotted versions field by field as decimal integers and returns 1, -1 or 0. Missing
	 * fields and non-numeric fields both count as 0. For example, "1.10" vs "1.9" returns 1
	 * because 10 > 9, "2.0" vs "2" returns 0, and "1.a" vs "1.0" returns 0.
	 */
	public static int compareVersions(String version1, String version2) {
		final String l_regex = "\\.";
		String[] l_fragments1 = version1.split(l_regex);
		String[] l_fragments2 = version2.split(l_regex);
		int l_count = Math.max(l_fragments1.length, l_fragments2.length);
		
		for (int i = 0; i < l_count; i++) {
			int l_value1 = 0;
			int l_radix1 = 10;
			int l_value2 = 0;
			int l_radix2 = 10;
			
			try {
				l_value1 = (i < l_fragments1.length) ? Integer.parseInt(l_fragments1[i], l_radix1) : 0;
			} catch (NumberFormatException e) {
				l_value1 = 0;
			}
			
			try {
				l_value2 = (i < l_fragments2.length) ? Integer.parseInt(l_fragments2[i], l_radix2) : 0;
			} catch (NumberFormatException e) {
				l_value2 = 0;
			}
			
			if (l_value1 > l_value2) {
				return 1;
			} else if (l_value1 < l_value2) {
				return -1;
			}
		}

		return 0;
	}

	
	/**
	 * Takes the parent folder of the first class path entry, e.g. "app/prok.jar:lib/x.jar" gives
	 * "app".
	 */
	public static File getInstallDir() {
		File l_folder = null;

		String l_cp = System.getProperty("java.class.path");

		if (l_cp != null) {
			String[] l_cps = l_cp.split(File.pathSeparator);

			if (l_cps != null && l_cps[0] != null) {
				l_folder = new File(l_cps[0]).getParentFile();
			}
		}

		// A first entry with no parent folder, such as a bare "prok.jar", yields null here and
		// falls back to the working directory.
		if (l_folder == null) {
			l_folder = new File(System.getProperty("user.dir"));
		}

		return l_folder;
	}



	/**
	 * Extracts every entry of the zip under folder, replacing existing files. Progress runs from 0
	 * to the zip's entry count and advances only after each file entry, so directory entries keep
	 * it short of the maximum. An entry that resolves outside folder aborts with IOException, and
	 * files already written stay in place.
	 */
	public void install(File file, String folder, BoundedRangeModel progress) throws IOException {
		byte[] l_buf = new byte[1024];
		int l_count = 0;
		int l_entriesDone = 0;
		ZipFile l_zip = new ZipFile(file);
		try {
			Enumeration<? extends ZipEntry> l_entries = l_zip.entries();
			// The base is made canonical so it can be compared with the canonical entry paths in
			// isInsideFolder.
			File l_base = new File(folder, "").getCanonicalFile();
		
			if (progress != null) {
				progress.setRangeProperties(0, 1, 0, l_zip.size(), false);
			}
		
			while (l_entries.hasMoreElements()) {
				ZipEntry l_entry = l_entries.nextElement();
			
				if (l_entry == null) {
					continue;
				}
			
				File l_file2 = new File(folder, l_entry.getName());
			
				// An entry named "../x.dll" resolves to the folder's parent, fails this check and
				// stops the whole extraction.
				if (!isInsideFolder(l_base, l_file2)) {
					l_zip.close();
					throw new IOException("Entry is outside of the target folder: " + l_entry.getName());
				}
			
				if (l_entry.isDirectory()) {
					l_file2.mkdirs();
					continue;
				}
			
				File l_folder = l_file2.getParentFile();
			
				if (l_folder != null && !l_folder.exists()) {
					l_folder.mkdirs();
				}
			
				// An existing file at the target path is deleted before its replacement is
				// written.
				if (l_file2.exists()) {
					l_file2.delete();
				}
			
				InputStream l_is = l_zip.getInputStream(l_entry);
				try {
					OutputStream l_os = new FileOutputStream(l_file2);
					try {
						while ((l_count = l_is.read(l_buf)) > 0) {
							l_os.write(l_buf, 0, l_count);
						}
					
						l_os.flush();
					} finally {
						l_os.close();
					}
				} finally {
					l_is.close();
				}

				if (progress != null) {
					progress.setValue(++l_entriesDone);
				}
			}
		
		} finally {
			l_zip.close();
		}
	}

	
	/**
	 * Requires base to be canonical already, as install supplies it. True when file's canonical
	 * path equals base or starts with base plus a separator. The added separator keeps a sibling
	 * such as "/opt/app2" from matching a base of "/opt/app".
	 */
	private static boolean isInsideFolder(File base, File file) throws IOException {
		String l_base = base.getPath();
		String l_path = file.getCanonicalPath();
		String l_prefix = l_base.endsWith(File.separator) ? l_base : l_base + File.separator;
		
		return l_path.equals(l_base) || l_path.startsWith(l_prefix);
	}

	
	/**
	 * Task run by the timer on each tick: enabled decides whether a tick does anything, and
	 * running skips a tick while a previous check is still in progress.
	 */
	protected class CheckUpdatesThread extends TimerTask {
		
		
		private AtomicBoolean enabled = new AtomicBoolean(true);
		
		
		private boolean running = false;
		
		
		private CheckUpdatesThread() {
		}
		
		public final boolean isEnabled() {
			return enabled.get();
		}
		
		public void setEnabled(boolean enabled) {
			synchronized (this.enabled) {
				this.enabled.set(enabled);
			}
		}
		
		@Override
		public void run() {
			// A disabled tick returns at once but stays scheduled, so re-enabling takes effect at
			// the next period.
			if (enabled.get() == true && running == false) {
				running = true;
				
				final UpdateList l_updates;
				
				try {
					l_updates = getUpdates();
				} catch (Exception e) {
					e.printStackTrace();
					// running is reset on failure so that the next tick tries again.
					running = false;
					return;
				}
				
				// The announcement is built on the Swing event thread with a null event; running
				// is cleared once it is queued, not once it has been shown.
				SwingUtilities.invokeLater(new Runnable() {
					
					@Override
					public void run() {
						AnnounceUpdatesAction l_aua = new AnnounceUpdatesAction(l_updates);
						l_aua.actionPerformed(null);
					}
				});
				
				running = false;
			}
		}
	}

}
