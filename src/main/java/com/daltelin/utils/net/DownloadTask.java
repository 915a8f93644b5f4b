/*
 * Copies the resource at a URL into a local file on its own thread, computing SHA-1 and MD5 of the
 * bytes as they pass, and reports start, per-chunk progress and finish to registered
 * ProgressListeners. The constructor parses the URL and opens the output file; if either fails it
 * sets status -1, so run only fires a finish event. run picks a source by protocol (file,
 * http/https, ftp) and takes a title from the URL path or a Content-Disposition filename. It then
 * streams buffers into the file. Status moves 0 → 1 → 2 on success, or to -1 on any exception,
 * after which the partial file is deleted.
 */
package com.daltelin.utils.net;

import com.daltelin.interfaces.ProgressEvent;
import com.daltelin.interfaces.ProgressListener;
import com.daltelin.interfaces.ProgressTask;
import com.daltelin.utils.CollectionTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.event.EventListenerList;

import sun.net.www.MimeTable;
import sun.net.www.protocol.ftp.FtpURLConnection;

/**
 * Object that downloads resource from URL in separate thread. Can be
 * used from other threads.
 */
public class DownloadTask extends Thread implements Runnable, ProgressTask {
	/**
	 * 65536 bytes per read; run reads this public static when it allocates its buffer, so a change
	 * affects only tasks that start afterwards.
	 */
	public static int BUFFER_SIZE = 64 * 1024;
	/**
	 * Matched against each trimmed, semicolon-separated part of a Content-Disposition value, and
	 * the rest of that part becomes the title as-is: `attachment; filename="a.zip"` gives the
	 * title `"a.zip"`, quotes included.
	 */
	public final static String FILENAME_TOKEN = "filename=";

	// -----------------------------------------------------------------

	private String link;
	private File file;
	/**
	 * Volatile so that abortTask, called from another thread, is seen by the copy loop at its next
	 * check.
	 */
	volatile boolean aborted;

	private URL url;
	private FileOutputStream out;

	/**
	 * 0 before copying, 1 once the stream is open, 2 after success, -1 on failure; isDownloaded
	 * tests for 2.
	 */
	private int status = 0;
	private String title;
	/**
	 * Starts at 100 so getProgress has a nonzero divisor before run learns the real length; for
	 * HTTP and FTP, getContentLength gives -1 when no length is known.
	 */
	private long size;
	private String message;
	/**
	 * Count of bytes written so far, added to after each chunk.
	 */
	private int progress;
	private String content_type;
	private String content_sha1;
	private String content_md5;

	private EventListenerList listenerList;

	// -----------------------------------------------------------------

	public DownloadTask(String l, File f) {
		super("Download task [link: " + l + "]");

		this.link = l;
		this.file = f;
		title = "";
		status = 0;
		aborted = false;

		// notification support
		listenerList = new EventListenerList();

		progress = 0;
		size = 100;

		// Opening the FileOutputStream here creates or truncates the target file before run
		// starts. On failure, url is null and status is -1, so run skips straight to the finish
		// event.
		try {
			url = new URL(link);
			out = new FileOutputStream(file);
		} catch (MalformedURLException e) {
			message = "Invalid URL: " + link;
			title = null;
			url = null;
			status = -1;
		} catch (FileNotFoundException e) {
			message = "Can't open file: " + file.getPath();
			title = null;
			url = null;
			status = -1;
		}
	}

	// -----------------------------------------------------------------

	/**
	 * main thread function
	 */
	public void run() {
		// The thread was built without a Runnable target, so Thread.run does nothing here.
		super.run();

		if ((url != null) && (status == 0)) {
			try {
				aborted = false;
				InputStream is;

				progress = 0;

				// Last path segment with the query removed, e.g. "/dl/report.pdf?x=1" →
				// "report.pdf?x=1" → "report.pdf".
				title = url.getFile();
				int i = title.lastIndexOf("/");
				if (i >= 0) {
					title = title.substring(i + 1);
				}
				i = title.indexOf("?");
				if (i >= 0) {
					title = title.substring(0, i);
				}

				content_sha1 = null;
				content_md5 = null;

				if (aborted) {
					throw new InterruptedException("Cancelled by user");
				}

				// For file: URLs, size comes from File.length and the type is guessed from the
				// file name.
				if ("file".equalsIgnoreCase(url.getProtocol())) {
					File f = new File(url.getFile());

					if (f.exists() && f.isFile()) {
						size = f.length();

						MimeTable mt = MimeTable.getDefaultTable();
						content_type = mt.getContentTypeFor(f.getName());

						// open InputStream
						is = new FileInputStream(f);
					} else {
						throw new RuntimeException("File not found");
					}
				} else if ("http".equalsIgnoreCase(url.getProtocol()) || "https".equalsIgnoreCase(url.getProtocol())) {

					HttpURLConnection con = (HttpURLConnection) url.openConnection();

					// get response code
					int rc = con.getResponseCode();
					String rm = con.getResponseMessage();
					// Any status other than 200, e.g. 206 or 404, fails with the server's message
					// text.
					if (rc != HttpURLConnection.HTTP_OK) {
						throw new Exception(rm + ": " + link);
					}

					// get size and type
					size = con.getContentLength();
					content_type = con.getContentType();

					// get title
					Map map = con.getHeaderFields();
					Object disp = map.get("Content-Disposition");
					if (disp instanceof Collection) {
						Collection disp_c = (Collection) disp;
						Iterator it = disp_c.iterator();
						while (it.hasNext()) {
							Object el = it.next();
							String val = "";
							if (el != null) {
								val = el.toString();
							}
							if (val.length() > 0) {
								StringTokenizer st = new StringTokenizer(val, ";");
								while (st.hasMoreTokens()) {
									String token = st.nextToken().trim();
									System.out.println("Token: " + token);

									if (token.startsWith(FILENAME_TOKEN)) {
										title = token.substring(FILENAME_TOKEN.length());
									}
								}
							}
						}
					}

					// open InputStream
					is = con.getInputStream();
				} else if ("ftp".equalsIgnoreCase(url.getProtocol())) {

					// Repeats the HTTP header scan for a filename, using the JDK's FTP connection
					// class.
					FtpURLConnection con = (FtpURLConnection) url.openConnection();

					// get size and type
					size = con.getContentLength();
					content_type = con.getContentType();

					// get title
					Map map = con.getHeaderFields();
					Object disp = map.get("Content-Disposition");
					if (disp instanceof Collection) {
						Collection disp_c = (Collection) disp;
						Iterator it = disp_c.iterator();
						while (it.hasNext()) {
							Object el = it.next();
							String val = "";
							if (el != null) {
								val = el.toString();
							}
							if (val.length() > 0) {
								StringTokenizer st = new StringTokenizer(val, ";");
								while (st.hasMoreTokens()) {
									String token = st.nextToken().trim();
									System.out.println("Token: " + token);

									if (token.startsWith(FILENAME_TOKEN)) {
										title = token.substring(FILENAME_TOKEN.length());
									}
								}
							}
						}
					}

					is = con.getInputStream();
				} else {
					throw new FileNotFoundException("Unknown protocol");
				}
				if (title == null) {
					title = "file.dat";
				}

				// Set before fireProgressStart so the start event already carries status 1.
				status = 1;

				MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
				sha1.reset();

				MessageDigest md5 = MessageDigest.getInstance("MD5");
				md5.reset();

				fireProgressStart();

				int bytes;
				if (is != null) {
					byte[] buffer = new byte[BUFFER_SIZE];
					try {
						if (aborted) {
							throw new InterruptedException("Cancelled by user");
						}
						bytes = is.read(buffer);
						// read returns -1 at end of stream; the loop also stops on a 0-byte read.
						while (bytes > 0) {
							// write to file
							out.write(buffer, 0, bytes);

							// calculate SHA1 and MD5
							sha1.update(buffer, 0, bytes);
							md5.update(buffer, 0, bytes);

							progress += bytes;

							// One update event per chunk, with listeners called on this download
							// thread.
							fireProgressUpdate();

							if (aborted) {
								throw new InterruptedException("Cancelled by user");
							}

							bytes = is.read(buffer);
						}
						out.flush();
					} finally {
						// The nested finally makes the input stream close even if closing the file
						// throws.
						try {
							out.close();
						} finally {
							is.close();
						}
					}

					// An abort seen after the last chunk still counts as a failure, so no digests
					// are stored and the file is deleted.
					if (aborted) {
						throw new InterruptedException("Cancelled by user");
					}

					// Hex digests over exactly the bytes written to the file.
					content_sha1 = CollectionTools.getHexString(sha1.digest());
					content_md5 = CollectionTools.getHexString(md5.digest());
				}
				message = "ok";
				status = 2;
			} catch (MalformedURLException e) {
				message = "Invalid URL";
				url = null;
				status = -1;
			} catch (IOException e) {
				message = "Error getting resource: " + link;
				url = null;
				status = -1;
			} catch (Exception e) {
				message = e.getMessage();
				url = null;
				status = -1;
			} finally {
				System.out.println(title + ": Finished: " + message);
				// Runs on success and on failure, so listeners always get a finish event.
				fireProgressFinish();
			}
		} else {
			fireProgressFinish();
		}

		// On failure the partial file is removed, or queued for deletion at JVM exit when delete
		// returns false.
		if (status == -1) {
			if (file.exists()) {
				if (!file.delete()) {
					file.deleteOnExit();
				}
			}
		}
	}

	// -----------------------------------------------------------------

	public void addProgressListener(ProgressListener listener) {
		listenerList.add(ProgressListener.class, listener);
	}

	public void removeProgressListener(ProgressListener listener) {
		listenerList.remove(ProgressListener.class, listener);
	}

	/**
	 * Only sets the flag: a read that is blocked is not interrupted, so the abort takes effect
	 * after that read returns.
	 */
	public void abortTask() {
		aborted = true;
	}

	public boolean isFinished() {
		return ProgressEvent.isFinished(status);
	}

	protected void fireProgressStart() {
		ProgressEvent pe = getStatusEvent();
		// getListeners returns a new array, so a listener may add or remove listeners during
		// dispatch.
		ProgressListener[] listeners = listenerList.getListeners(ProgressListener.class);
		for (ProgressListener l : listeners) {
			l.progressStart(pe);
		}
	}

	protected void fireProgressUpdate() {
		ProgressEvent pe = getStatusEvent();
		ProgressListener[] listeners = listenerList.getListeners(ProgressListener.class);
		for (ProgressListener l : listeners) {
			l.progressUpdate(pe);
		}
	}

	protected void fireProgressFinish() {
		ProgressEvent pe = getStatusEvent();
		ProgressListener[] listeners = listenerList.getListeners(ProgressListener.class);
		for (ProgressListener l : listeners) {
			l.progressFinish(pe);
		}
	}

	protected DownloadTaskEvent getStatusEvent() {
		// Each event is a snapshot of status, progress and size at the moment it is fired.
		return new DownloadTaskEvent(this, status, progress, size);
	}

	// -----------------------------------------------------------------

	public String getLink() {
		return link;
	}

	public int getStatus() {
		return status;
	}

	public boolean isDownloaded() {
		if (status == 2) {
			return true;
		} else {
			return false;
		}
	}

	public Double getProgress() {
		// Bytes copied over size, e.g. 32768 of 131072 gives 0.25; before run this is 0/100.
		return (double) progress / (double) size;
	}

	// -----------------------------------------------------------------

	public String getTitle() {
		return title;
	}

	public File getFile() {
		return file;
	}

	public long getSize() {
		return size;
	}

	public String getContentType() {
		return content_type;
	}

	public String getContentSHA1() {
		return content_sha1;
	}

	public String getContentMD5() {
		return content_md5;
	}

	// -----------------------------------------------------------------

	public String toString() {
		return title;
	}

	@Override
	public String getErrorText() {
		// Fixed text, whatever the cause of the failure.
		return "Downloading error";
	}
}
