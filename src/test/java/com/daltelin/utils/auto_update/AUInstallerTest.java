/*
 * Builds small zip archives in a temporary folder, wraps them in AUPzk and has AUInstaller unpack
 * them into a target folder, checking overwritten files, created subfolders, observer
 * notifications and the refusal of an entry whose path climbs out of the folder.
 */
package com.daltelin.utils.auto_update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AUInstallerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Arguments alternate entry name and UTF-8 text, so their count must be even; the file lives
	 * in the rule's folder and is removed with it.
	 */
	private File zip(String... namesAndTexts) throws IOException {
		File l_file = tmp.newFile();
		ZipOutputStream l_zos = new ZipOutputStream(new FileOutputStream(l_file));
		for (int i = 0; i < namesAndTexts.length; i += 2) {
			l_zos.putNextEntry(new ZipEntry(namesAndTexts[i]));
			l_zos.write(namesAndTexts[i + 1].getBytes("UTF-8"));
			l_zos.closeEntry();
		}
		l_zos.close();
		return l_file;
	}

	@Test
	public void unpacksOverTheFolderAndTellsTheObserver() throws Exception {
		File l_dst = tmp.newFolder("app");
		Files.write(new File(l_dst, "a.txt").toPath(), "old".getBytes("UTF-8"));
		final List<Object> l_seen = new ArrayList<Object>();

		new AUInstaller(new AUPzk(zip("a.txt", "new", "lib/b.txt", "b")), l_dst.getPath()).install(null, null, new Observer() {
			public void update(Observable o, Object arg) {
				l_seen.add(arg);
			}
		});

		assertEquals("new", new String(Files.readAllBytes(new File(l_dst, "a.txt").toPath()), "UTF-8"));
		assertEquals("b", new String(Files.readAllBytes(new File(l_dst, "lib/b.txt").toPath()), "UTF-8"));
		// Two entries produce three notifications, the last one with a null argument.
		assertEquals(3, l_seen.size());
		assertEquals(null, l_seen.get(2));
	}

	@Test
	public void refusesAnEntryOutsideTheFolder() throws Exception {
		File l_dst = tmp.newFolder("app");
		try {
			// A null observer is passed, so install must run without one.
			new AUInstaller(new AUPzk(zip("../evil.txt", "x")), l_dst.getPath()).install(null, null, null);
			fail("an entry outside of the folder must be refused");
		} catch (IOException e) {
			// Looks where "../evil.txt" would land, in the parent of the target folder.
			assertFalse(new File(l_dst.getParentFile(), "evil.txt").exists());
		}
	}
}
