/*
 * Runs ReadModelTask on its own thread against model files made in a temporary folder. It checks
 * the progress events the task sends, the scene or error text it ends with, and which files
 * ModelFileFilter accepts. Each load goes through run, which attaches a listener that records
 * every event as a short string in events, starts the thread and waits for it. The assertions then
 * compare that record, so an event's kind, state and value all show in one string. The
 * progress-forwarding test changes the user.dir property and Platform.WINDOWS and puts both back
 * afterwards.
 */
package com.daltelin.utils.utils3d;

import static org.junit.Assert.*;

import com.daltelin.interfaces.ProgressEvent;
import com.daltelin.interfaces.ProgressListener;
import com.daltelin.utils.Platform;
import com.daltelin.utils.utils3d.loaders.TestModels;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Background loading with progress events; the file chooser's filter. */
public class ReadModelTaskTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Filled by the listener on the task's thread and read only after join; JUnit makes a new
	 * instance per test, so each test starts with an empty list.
	 */
	private List<String> events = new ArrayList<String>();

	@Test
	public void loadsInTheBackgroundAndReportsStartAndFinish() throws Exception
	{
		File model = new File(folder.getRoot(), "door.3ds");
		TestModels.write3DS(model, "Door", "wood.png");
		ReadModelTask task = run(model);

		// The start carries state 1 and a successful finish state 2; the failing loads in the next
		// two tests finish with -1 instead.
		assertEquals("[start 1, finish 2]", events.toString());
		assertTrue(task.isReaded());
		assertNotNull(task.getScene().getNamedObjects().get("Door"));
	}

	@Test
	public void missingFileEndsInErrorState() throws Exception
	{
		ReadModelTask task = run(new File(folder.getRoot(), "none.3ds"));

		assertEquals("[start 1, finish -1]", events.toString());
		assertTrue(task.isFinished());
		assertNull(task.getScene());
		// The error text ends with the missing file's name, so the message carries the path that
		// failed.
		assertTrue(task.getErrorText().endsWith("none.3ds"));
	}

	/** The SketchUp converter exists only for Windows and macOS: here it can't be started. */
	@Test
	public void sketchUpWithoutConverterEndsInErrorState() throws Exception
	{
		File model = new File(folder.getRoot(), "chair.skp");
		model.createNewFile();
		ReadModelTask task = run(model);

		assertEquals("[start 1, finish -1]", events.toString());
		assertNull(task.getScene());
		assertTrue(task.getErrorText(), task.getErrorText().contains("skp2dae"));
	}

	/**
	 * A converter on the path SketchUpLoader runs off Windows, made by the test, reports half way,
	 * after more warnings on its error stream than the pipe holds.
	 */
	@Test
	public void forwardsTheConvertersProgress() throws Exception
	{
		File dae = new File(folder.getRoot(), "made.dae");
		TestModels.writeDAE(dae);
		File converter = new File(folder.getRoot(), "bin/skp2dae");
		converter.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(converter);
		// The script writes a 70,000-character line to its error stream, then prints the progress
		// line %0.5, copies the COLLADA file to its second argument and prints the success line;
		// the expected events show that line as 50.
		out.write(("#!/bin/sh\nprintf '%070000d\\n' 0 >&2\necho %0.5\ncp '" + dae + "' \"$2\"\necho Successfully converted\n").getBytes("UTF-8"));
		out.close();
		converter.setExecutable(true);
		File model = new File(folder.getRoot(), "table.skp");
		model.createNewFile();
		String userDir = System.getProperty("user.dir");
		boolean windows = Platform.WINDOWS;
		// The script sits in bin under the folder made the working directory here; both values are
		// restored in finally so later tests see the real directory and platform.
		System.setProperty("user.dir", folder.getRoot().getPath());
		Platform.WINDOWS = false;
		try
		{
			ReadModelTask task = run(model);
			assertEquals("[start 1, update 1 0, update 1 50, finish 2]", events.toString());
			assertNotNull(task.getScene());
		}
		finally
		{
			System.setProperty("user.dir", userDir);
			Platform.WINDOWS = windows;
		}
	}

	@Test
	public void filterShowsFoldersAndImportableFiles() throws Exception
	{
		ModelFileFilter filter = new ModelFileFilter();
		File zip = new File(folder.getRoot(), "sofa.ZIP"), skp = new File(folder.getRoot(), "bed.skp"), plain = new File(folder.getRoot(), "lamp.3ds");
		zip.createNewFile();
		skp.createNewFile();
		plain.createNewFile();

		assertTrue(filter.accept(folder.getRoot()));
		assertTrue(filter.accept(zip));
		assertTrue(filter.accept(skp));
		assertFalse(filter.accept(plain));
		// The existing sofa.ZIP passes with an upper-case extension, but a .zip name with no file
		// on disk is rejected, as is a plain .3ds.
		assertFalse(filter.accept(new File(folder.getRoot(), "gone.zip")));
	}

	private ReadModelTask run(File model) throws InterruptedException
	{
		ReadModelTask task = new ReadModelTask(model, model.getName());
		task.addProgressListener(new ProgressListener()
		{
			public void progressStart(ProgressEvent pe)
			{
				events.add("start " + pe.getState());
			}

			public void progressUpdate(ProgressEvent pe)
			{
				events.add("update " + pe.getState() + " " + pe.getValue());
			}

			public void progressFinish(ProgressEvent pe)
			{
				events.add("finish " + pe.getState());
			}
		});
		task.start();
		// Waits at most 20 seconds; the isAlive check then fails the test instead of letting a
		// hung load pass with a partial event list.
		task.join(20000);
		assertFalse(task.isAlive());
		return task;
	}
}
