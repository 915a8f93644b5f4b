package com.daltelin.utils.auto_update;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.BoundedRangeModel;

/**
 * Installs an update package: unpacks its ZIP file over the destination folder (the working
 * folder when none is given). Observers hear of each file written.
 */
public class AUInstaller extends Observable {

	private final AUPzk pzk;
	private final File destination;

	public AUInstaller(AUPzk pzk, String destinationFolder) {
		this.pzk = pzk;
		this.destination = new File(destinationFolder != null ? destinationFolder : System.getProperty("user.dir"));
	}

	/**
	 * Unpacks the package. A null filter takes every entry; the progress model, when given, counts
	 * the entries; the observer, when given, gets each written File and finally null.
	 */
	public void install(BoundedRangeModel progress, FilenameFilter filter, Observer observer) throws IOException {
		if (observer != null) {
			addObserver(observer);
		}

		String l_base = destination.getCanonicalPath() + File.separator;
		ZipFile l_zip = new ZipFile(pzk.getFile());
		byte[] l_buf = new byte[4096];
		int l_done = 0;

		try {
			if (progress != null) {
				progress.setRangeProperties(0, 1, 0, l_zip.size(), false);
			}

			Enumeration<? extends ZipEntry> l_entries = l_zip.entries();

			while (l_entries.hasMoreElements()) {
				ZipEntry l_entry = l_entries.nextElement();
				File l_file = new File(destination, l_entry.getName());

				if (!l_file.getCanonicalPath().startsWith(l_base)) {
					throw new IOException("Package " + pzk.getName() + " " + pzk.getVersion()
						+ " writes outside of " + destination + ": " + l_entry.getName());
				}

				if (filter != null && !filter.accept(destination, l_entry.getName())) {
					continue;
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

				if (progress != null) {
					progress.setValue(++l_done);
				}
			}
		} finally {
			l_zip.close();
		}

		setChanged();
		notifyObservers(null);
	}
}
