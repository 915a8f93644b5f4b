package com.daltelin.utils.auto_update;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Installs an update package: unpacks its ZIP file over the destination folder (the working
 * folder when none is given), as AutoUpdates.install does for the program. Observers hear of each
 * file written.
 */
public class AUInstaller extends Observable {

	private final AUPzk pzk;
	private final String destinationFolder;

	public AUInstaller(AUPzk pzk, String destinationFolder) {
		this.pzk = pzk;
		this.destinationFolder = destinationFolder;
	}

	/**
	 * Unpacks the ZIP file (null: the package's file) into the folder (null: the folder given at
	 * construction, else the working folder). The observer, when given, gets each written File
	 * and finally null.
	 */
	public void install(File file, String folder, Observer observer) throws IOException {
		if (observer != null) {
			addObserver(observer);
		}

		File l_destination = new File(folder != null ? folder : destinationFolder != null ? destinationFolder : System.getProperty("user.dir"));
		String l_base = l_destination.getCanonicalPath() + File.separator;
		ZipFile l_zip = new ZipFile(file != null ? file : pzk.getFile());
		byte[] l_buf = new byte[4096];

		try {
			Enumeration<? extends ZipEntry> l_entries = l_zip.entries();

			while (l_entries.hasMoreElements()) {
				ZipEntry l_entry = l_entries.nextElement();
				File l_file = new File(l_destination, l_entry.getName());

				if (!l_file.getCanonicalPath().startsWith(l_base)) {
					throw new IOException("Package " + pzk.getName() + " " + pzk.getVersion()
						+ " writes outside of " + l_destination + ": " + l_entry.getName());
				}

				if (l_entry.isDirectory()) {
					l_file.mkdirs();
				} else {
					l_file.getParentFile().mkdirs();

					InputStream l_is = l_zip.getInputStream(l_entry);
					OutputStream l_os = new FileOutputStream(l_file);
					int l_count;

					try {
						while ((l_count = l_is.read(l_buf)) > 0) {
							l_os.write(l_buf, 0, l_count);
						}
					} finally {
						l_os.close();
						l_is.close();
					}

					setChanged();
					notifyObservers(l_file);
				}
			}
		} finally {
			l_zip.close();
		}

		setChanged();
		notifyObservers(null);
	}
}
