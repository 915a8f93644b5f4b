/*
 * Holds one entry of the update list: type, names, installed version (f_version), offered version
 * (f_update), link, size, access flag and texts, filled by string key through setField. hasUpdate
 * and isNewItem compare the two versions with Version3, and canUpdate and canInstallNewItem add
 * the access flag. download streams the link into a local file and records it, and install later
 * wraps that file in an AUPzk for AUInstaller. Instances sort by caption, ignoring case.
 */
package com.daltelin.prok_net_admin.features;

import com.daltelin.utils.auto_update.AUInstaller;
import com.daltelin.utils.auto_update.AUPzk;
import com.daltelin.utils.auto_update.Version3;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Observer;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ComponentUpdate implements Comparable<ComponentUpdate> {
	
	/**
	 * Values of the type field; install maps 0 to 2 onto package content types and leaves any
	 * other value UNDEFINED.
	 */
	public final static int CTYPE_NONE = -1;
	public final static int CTYPE_CATALOG = 0;
	public final static int CTYPE_APP = 1;
	public final static int CTYPE_CORE = 2;

	private final static String ERR_CANT_DOWNLOAD_FILE = "The specified file could not be downloaded.";
	private final static String ERR_INCOMPLETE_FILE = "Incomplete file.";

	private int f_type = CTYPE_NONE;
	private String f_name;
	private String f_caption = "";
	private String f_update;
	private String f_version;
	private String url;
	private String f_file;
	/**
	 * -1 means unknown, and download skips its length check whenever this is not positive.
	 */
	private long f_size;
	/**
	 * Set by setField("restricted"); only the value 1 clears it.
	 */
	private boolean f_restricted;
	private String f_message;
	private String f_description;
	/**
	 * Additional text information (release notes or anything else).
	 */
	private String f_text;
	
	private File file;
	private long downloadProgress;
	/**
	 * volatile so that a cancelDownload call from another thread is seen by the download loop.
	 */
	private volatile boolean downloadCancel;


	/**
	 * Default constructor.
	 */
	public ComponentUpdate() {
		f_name = "";
		f_update = "";
		f_version = "";
		url = "";
		f_file = "";
		f_size = -1;
		f_restricted = false;
		f_message = "";
		f_description = "";
		downloadProgress = 0;
		file = null;
	}
	
	
	public ComponentUpdate(int p_type, String p_name, String p_version) {
		f_name = "";
		f_update = "";
		f_version = "";
		url = "";
		f_file = "";
		f_size = -1;
		f_restricted = false;
		f_message = "";
		f_description = "";
		downloadProgress = 0;
		file = null;
		
		f_type = p_type;
		f_name = p_name;
		f_version = p_version;
	}
	
	
	public String getName() {
		return f_name;
	}
	
	
	public String getDescription() {
		return f_description;
	}
	
	
	public String getUpdateCaption() {
		// Caption and offered version joined by one space, e.g. "Server" and "2.3" give "Server
		// 2.3".
		return f_caption + " " + f_update;
	}
	
	
	public String getVersion() {
		// Returns the offered version f_update, not the installed f_version; AutoUpdates compares
		// this value with the installed version.
		return f_update;
	}
	
	
	public String getCaption() {
		return f_caption;
	}
	
	
	public void setCaption(String caption) {
		f_caption = caption;
	}
	
	
	public File getFile() {
		return file;
	}
	
	
	public String getText() {
		return f_text;
	}
	
	
	public void setText(String text) {
		f_text = text;
	}
	
	
	public boolean isPublic() {
		return !f_restricted;
	}
	
	
	/* Has a ComponentUpdate newer version of application component then currently used application has*/
	public boolean hasUpdate() {
		// Both versions must be non-empty, and the offered one must be strictly greater per
		// Version3.
		if ((f_version.length() != 0) && (f_update.length() != 0)) {
			Version3 l_installed = new Version3(f_version);
			Version3 l_update = new Version3(f_update);
			
			if (l_update.greaterThan(l_installed)) {
				return true;
			} else {
				return false;
			}
		}
		
		return false;
	}
	
	
	/* Can be a ComponentUpdate downloaded and installed according to ComponentUpdate access (restricted) status and current version of applicaption component. */
	public boolean canUpdate() {
		if (hasUpdate() && !f_restricted) {
			return true;
		}
		
		return false;
	}
	
	
	/* Has ComponentUpdate an item of new application component (not current installation)? */
	public boolean isNewItem() {
		// A new item has no installed version but does have an offered one.
		if ((f_version.length() == 0) && (0 < f_update.length())) {
			return true;
		}
		
		return false;
	}


	/* Can be a ComponentUpdate downloaded and installed as new item (access is allowed) */
	public boolean canInstallNewItem() {
		if (isNewItem() && !f_restricted) {
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * Unknown names return null; caption and text are not reachable through this method.
	 */
	public Object getField(String p_name) {
		Object l_value = null;

		if (p_name.equals("type")) {
			return new Integer(f_type);
		} else if (p_name.equals("name")) {
			return f_name;
		} else if (p_name.equals("version")) {
			return f_version;
		} else if (p_name.equals("update")) {
			return f_update;
		} else if (p_name.equals("url")) {
			return url;
		} else if (p_name.equals("file")) {
			return f_file;
		} else if (p_name.equals("size")) {
			return new Long(f_size);
		} else if (p_name.equals("restricted")) {
			return new Boolean(f_restricted);
		} else if (p_name.equals("message")) {
			return f_message;
		} else if (p_name.equals("description")) {
			return f_description;
		}

		return l_value;
	}



	public void setField(String p_name, String p_value) {
		if (p_name.equals("type")) {
			// type and size are parsed from text, so a non-numeric value throws
			// NumberFormatException.
			f_type = new Integer(p_value);
		} else if (p_name.equals("caption")) {
			f_caption = p_value;
		} else if (p_name.equals("name")) {
			f_name = p_value;
		} else if (p_name.equals("version")) {
			f_version = p_value;
		} else if (p_name.equals("update")) {
			f_update = p_value;
		} else if (p_name.equals("url")) {
			url = p_value;
		} else if (p_name.equals("file")) {
			f_file = p_value;
		} else if (p_name.equals("size")) {
			f_size = new Long(p_value);
		} else if (p_name.equals("restricted")) {
			// Only "1" marks the entry public; "0", "2" and any other number mark it restricted.
			switch (new Integer(p_value)) {
				case 0:
					f_restricted = true;
					break;

				case 1:
					f_restricted = false;
					break;

				default:
					f_restricted = true;
					break;
			}
		} else if (p_name.equals("message")) {
			f_message = p_value;
		} else if (p_name.equals("description")) {
			f_description = p_value;
		}
	}
	
	
	public long inquireFileSize() {
		// Stores and returns the remote Content-Length, which is -1 when the link is empty, the
		// connection cannot be opened or the length is unknown.
		f_size = getRemoteFileSize(url);
		return f_size;
	}
	
	
	private static long getRemoteFileSize(String p_url) {
		URLConnection l_con = null;
		long l_size = -1;

		if (!p_url.equals("")) {
			try {
				URL url = new URL(p_url);
				l_con = url.openConnection();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (l_con != null) {
				l_size = l_con.getContentLength();
			}
		}

		return l_size;
	}
	
	
	private String getApplicationPath() {
		return null;
	}


	public void install(Observer ob) throws Exception {
		AUPzk.ContentType l_type = AUPzk.ContentType.UNDEFINED;
		String l_dstFolder = getApplicationPath();
		// Uses the file recorded by download, so download has to run first or the package is built
		// from null.
		AUPzk l_pzk = new AUPzk(getFile());

		l_pzk.setName(f_name);
		l_pzk.setVersion(f_update);

		switch (f_type) {
			case CTYPE_CATALOG:
				l_type = AUPzk.ContentType.CATALOG;
				break;

			case CTYPE_APP:
				l_type = AUPzk.ContentType.APP;
				break;

			case CTYPE_CORE:
				l_type = AUPzk.ContentType.CORE;
				break;

			default:
				break;
		}

		l_pzk.setContentType(l_type);

		AUInstaller l_is = new AUInstaller(l_pzk, l_dstFolder);

		l_is.install(null, null, ob);
	}


	public long getDownloadProgress() {
		return downloadProgress;
	}


	public void cancelDownload() {
		downloadCancel = true;
	}


	/**
	 * Downloads the link into file and records file for install even if the download fails. The
	 * listener is notified once before connecting and again after every chunk. A non-200 response
	 * throws. Returns the number of bytes written, or 0 when cancelled.
	 */
	public long download(File file, ChangeListener listener) throws Exception {
		final int BUFFER_SIZE = 1024;
		byte[] l_buf = new byte[BUFFER_SIZE];
		BufferedInputStream l_if = null;
		BufferedOutputStream l_of = null;
		int l_count = -1;
		ChangeEvent l_event = new ChangeEvent(this);

		this.file = file;
		downloadCancel = false;
		downloadProgress = 0;

		if (listener != null) {
			listener.stateChanged(l_event);
		}

		URL l_url = new URL(url);
		HttpURLConnection l_con = (HttpURLConnection)l_url.openConnection();
		int l_rc = l_con.getResponseCode();

		if (l_rc != 200) {
			throw new Exception(ERR_CANT_DOWNLOAD_FILE);
		}

		InputStream l_is = l_con.getInputStream();

		try {
			l_if = new BufferedInputStream(l_is, BUFFER_SIZE);
			l_of = new BufferedOutputStream(new FileOutputStream(file));

			// Cancellation is checked before each read, so it takes effect within one 1024-byte
			// chunk and leaves a partial file.
			while (!downloadCancel && (-1 != (l_count = l_if.read(l_buf)))) {
				l_of.write(l_buf, 0, l_count);
				downloadProgress += l_count;

				if (listener != null) {
					listener.stateChanged(l_event);
				}
			}

			l_is.close();

			l_if.close();

			l_of.flush();
			l_of.close();
		} finally {
			if (l_of != null) {
				try {
					l_of.close();
				} catch (IOException e) {
				}
			}
			try {
				l_is.close();
			} catch (IOException e) {
			}
			l_con.disconnect();
		}

		// Runs only when not cancelled and the size is known: an expected 5000 bytes with 4096
		// received throws, and the partial file remains.
		if (!downloadCancel && f_size > 0 && f_size != downloadProgress) {
			throw new RuntimeException(ERR_INCOMPLETE_FILE);
		}
		
		if (downloadCancel) {
			return 0;
		}
		
		return downloadProgress;
	}
	
	
	@Override
	public String toString() {
		String l_text = "";
		
		l_text = f_name + " ver " + f_version + ", update to version " + f_update;
		
		return l_text;
	}


	@Override
	public int compareTo(ComponentUpdate o) {
		// Case-insensitive by caption only, so entries with equal captions compare as 0.
		return f_caption.toLowerCase().compareTo(o.f_caption.toLowerCase());
	}

}
