/*
 * Serves a fixed block of random bytes from a JDK HttpServer and an Apache FtpServer on loopback
 * and downloads it through DownloadManager and DownloadTask, checking content, SHA-1, progress
 * events, failure, cancellation and reuse of tasks per link. Each test gets fresh temporary
 * folders for downloads and for served files, removed in tearDown. A latch holds requests under
 * /slow/ so a download stays running while the test acts on it.
 */
package com.daltelin.utils.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.daltelin.interfaces.ProgressEvent;
import com.daltelin.interfaces.ProgressListener;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Downloads through DownloadManager and DownloadTask from an HTTP server (the JDK's) and an FTP
 * server (Apache FtpServer) on loopback, and from file links.
 */
public class DownloadManagerTest
{
	/**
	 * The fixed seed makes the 204800 bytes the same on every run.
	 */
	private static final byte[] DATA = new byte[200 * 1024];
	static
	{
		new Random(7).nextBytes(DATA);
	}

	private File dir;
	private File served;
	private HttpServer http;
	private String httpBase;
	/**
	 * Counted down by linkInProgressIsDownloadedOnce and by tearDown; until then each /slow/
	 * request waits up to 10 seconds.
	 */
	private final CountDownLatch release = new CountDownLatch(1);

	@Before
	public void setUp() throws Exception
	{
		dir = Files.createTempDirectory("downloads").toFile();
		served = Files.createTempDirectory("served").toFile();
		Files.write(new File(served, "data.bin").toPath(), DATA);

		// Port 0 binds a free port; the real one is read back for httpBase.
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", new HttpHandler()
		{
			public void handle(HttpExchange ex)
			{
				try
				{
					String l_path = ex.getRequestURI().getPath();
					if (l_path.startsWith("/slow/"))
						release.await(10, TimeUnit.SECONDS);
					if (l_path.endsWith("/data.bin"))
					{
						ex.sendResponseHeaders(200, DATA.length);
						OutputStream l_out = ex.getResponseBody();
						l_out.write(DATA);
						l_out.close();
					}
					else
						ex.sendResponseHeaders(404, -1);
				}
				catch (Exception e)
				{
				}
				// Closing outside the try ends the exchange even when writing failed.
				ex.close();
			}
		});
		http.start();
		httpBase = "http://127.0.0.1:" + http.getAddress().getPort();
	}

	@After
	public void tearDown()
	{
		// Releases any handler still waiting on the latch before the server stops.
		release.countDown();
		http.stop(0);
		for (File d : new File[] { dir, served })
		{
			// Only files directly in each folder are deleted, which is all these tests create.
			for (File f : d.listFiles())
				f.delete();
			d.delete();
		}
	}

	/**
	 * Lowercase two-digit hex per byte, the form getContentSHA1 is compared against.
	 */
	private static String sha1(byte[] data) throws Exception
	{
		StringBuilder l_hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-1").digest(data))
			l_hex.append(String.format("%02x", b));
		return l_hex.toString();
	}

	@Test
	public void httpFileArrivesWithChecksumAndProgress() throws Exception
	{
		DownloadManager l_manager = new DownloadManager(dir.getPath());
		// Synchronized because the listener is called from the download thread.
		final List<ProgressEvent> l_events = Collections.synchronizedList(new ArrayList<ProgressEvent>());
		l_manager.addProgressListener(new ProgressListener()
		{
			public void progressStart(ProgressEvent pe) { l_events.add(pe); }
			public void progressUpdate(ProgressEvent pe) { l_events.add(pe); }
			public void progressFinish(ProgressEvent pe) { l_events.add(pe); }
		});
		// The title is the last path segment without the query string.
		DownloadTask l_task = l_manager.startDownloadTask(httpBase + "/files/data.bin?x=1");
		// The download runs on its own thread; join waits up to 10 seconds.
		l_task.join(10000);

		assertTrue(l_task.isDownloaded());
		assertEquals("data.bin", l_task.getTitle());
		assertEquals(sha1(DATA), l_task.getContentSHA1());
		assertArrayEquals(DATA, Files.readAllBytes(l_task.getFile().toPath()));
		assertEquals(1.0, l_task.getProgress(), 0.0);
		// State 1 marks the start event and state 2 the finish, which carries the full byte count.
		assertEquals(1, l_events.get(0).getState());
		assertTrue(l_events.size() > 3);
		ProgressEvent l_last = l_events.get(l_events.size() - 1);
		assertEquals(2, l_last.getState());
		assertEquals(DATA.length, l_last.getValue());
	}

	@Test
	public void ftpAndFileLinksArrive() throws Exception
	{
		FtpServerFactory l_factory = new FtpServerFactory();
		ListenerFactory l_listener = new ListenerFactory();
		l_listener.setServerAddress("127.0.0.1");
		l_listener.setPort(0);
		l_factory.addListener("default", l_listener.createListener());
		// An account named anonymous with the served folder as home serves the link, which carries
		// no credentials.
		BaseUser l_anonymous = new BaseUser();
		l_anonymous.setName("anonymous");
		l_anonymous.setHomeDirectory(served.getPath());
		l_factory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
		l_factory.getUserManager().save(l_anonymous);
		FtpServer l_ftp = l_factory.createServer();
		l_ftp.start();
		try
		{
			int l_port = l_factory.getListener("default").getPort();
			DownloadManager l_manager = new DownloadManager(dir.getPath());
			// download returns the finished task, or null when it fails, as the missing-file test
			// shows.
			DownloadTask l_task = l_manager.download("ftp://127.0.0.1:" + l_port + "/data.bin");
			assertNotNull(l_task);
			assertEquals(sha1(DATA), l_task.getContentSHA1());
			assertArrayEquals(DATA, Files.readAllBytes(l_task.getFile().toPath()));

			l_task = l_manager.download(new File(served, "data.bin").toURI().toString());
			assertNotNull(l_task);
			assertEquals(sha1(DATA), l_task.getContentSHA1());
		}
		finally
		{
			l_ftp.stop();
		}
	}

	@Test
	public void missingFileEndsInErrorState() throws Exception
	{
		DownloadManager l_manager = new DownloadManager(dir.getPath());
		// addDownloadTask does not start the task; run executes it on the test thread, so the
		// result is ready when it returns.
		DownloadTask l_task = l_manager.addDownloadTask(httpBase + "/files/missing.bin");
		l_task.run();
		// -1 is the failed status, and no target file is left behind.
		assertEquals(-1, l_task.getStatus());
		assertFalse(l_task.getFile().exists());

		assertNull(l_manager.download(new File(served, "missing.bin").toURI().toString()));
		assertEquals(0, dir.listFiles().length);
	}

	@Test
	public void cancelStopsTheTransferAndRemovesTheFile() throws Exception
	{
		final DownloadTask l_task = new DownloadTask(httpBase + "/files/data.bin", new File(dir, "part.dat"));
		final List<ProgressEvent> l_finish = new ArrayList<ProgressEvent>();
		l_task.addProgressListener(new ProgressListener()
		{
			public void progressStart(ProgressEvent pe) { }
			// Aborting on the first progress update stops the transfer part way.
			public void progressUpdate(ProgressEvent pe) { l_task.abortTask(); }
			public void progressFinish(ProgressEvent pe) { l_finish.add(pe); }
		});
		l_task.run();

		assertEquals(-1, l_task.getStatus());
		assertEquals(-1, l_finish.get(0).getState());
		// The finish event reports fewer bytes than the whole file, and no checksum is kept for
		// the partial data.
		assertTrue(l_finish.get(0).getValue() < DATA.length);
		assertNull(l_task.getContentSHA1());
		assertFalse(l_task.getFile().exists());
	}

	@Test
	public void linkInProgressIsDownloadedOnce() throws Exception
	{
		DownloadManager l_manager = new DownloadManager(dir.getPath());
		String l_link = httpBase + "/slow/data.bin";
		// The /slow/ path holds the response, so the first task is still running when the same
		// link is asked for again.
		DownloadTask l_first = l_manager.startDownloadTask(l_link);
		assertSame(l_first, l_manager.startDownloadTask(l_link));
		release.countDown();
		l_first.join(10000);
		assertTrue(l_first.isDownloaded());

		// Once a task has finished, the link gets a new task.
		DownloadTask l_again = l_manager.startDownloadTask(l_link);
		assertNotSame(l_first, l_again);
		// Lets the second download end before tearDown deletes the folders.
		l_again.join(10000);
	}

	@Test
	public void invalidLinkFinishesAndCanBeTriedAgain() throws Exception
	{
		DownloadManager l_manager = new DownloadManager(dir.getPath());
		final List<ProgressEvent> l_finish = Collections.synchronizedList(new ArrayList<ProgressEvent>());
		l_manager.addProgressListener(new ProgressListener()
		{
			public void progressStart(ProgressEvent pe) { }
			public void progressUpdate(ProgressEvent pe) { }
			public void progressFinish(ProgressEvent pe) { l_finish.add(pe); }
		});
		// Not a valid URL: the scheme separator is missing.
		String l_link = "htp//127.0.0.1/data.bin";
		DownloadTask l_first = l_manager.startDownloadTask(l_link);
		l_first.join(10000);
		assertEquals(-1, l_first.getStatus());
		// The failure is reported once, through a single finish event with state -1.
		assertEquals(1, l_finish.size());
		assertEquals(-1, l_finish.get(0).getState());
		// A failed task is not handed out again for the same link.
		assertNotSame(l_first, l_manager.addDownloadTask(l_link));
	}
}
