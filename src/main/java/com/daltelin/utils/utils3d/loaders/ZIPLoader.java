/*
 * Extracts a ZIP or KMZ archive into a directory beside it, loads the model file found inside
 * through UniversalModelLoader, then deletes what it extracted. While unpacking, it records each
 * file it writes and each directory it creates, in creation order, so that cleanup can run in
 * reverse and empty directories before removing them. The returned scene comes entirely from the
 * inner loader.
 */
package com.daltelin.utils.utils3d.loaders;

import com.sun.j3d.loaders.IncorrectFormatException;
import com.sun.j3d.loaders.LoaderBase;
import com.sun.j3d.loaders.ParsingErrorException;
import com.sun.j3d.loaders.Scene;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Loader for ZIP/KMZ files. Could contain any supported model file along with
 * images and supplementary files
 */
public class ZIPLoader extends LoaderBase {

	@Override
	public Scene load(String filename) throws FileNotFoundException,
			IncorrectFormatException, ParsingErrorException 
	{
		System.out.println("ZIPLoader: Processing archive [" + filename + "]");
		// The extraction directory is the archive path minus its extension; for example
		// "/tmp/house.kmz" unpacks into "/tmp/house".
		String tempdir = filename.substring(0, filename.lastIndexOf("."));
		File dir = new File(tempdir);
		dir.mkdirs();
		Vector<File> files = new Vector<File>();
		String modelName = null;
		try {
			ZipFile zf = new ZipFile(filename);
			try {
				for (Enumeration<? extends ZipEntry> en = zf.entries(); en
						.hasMoreElements();) {
					ZipEntry ze = en.nextElement();
					if (ze.isDirectory())
						continue;
					File file = new File(tempdir + "/" + ze.getName());
					// skip entries that would end up outside the extraction directory
					if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator))
						continue;
					// Missing parent directories are created through makeDirs, which also records
					// each new directory for cleanup.
					File filedir = file.getParentFile();
					if (!filedir.exists()) {
						makeDirs(filedir, files);
					}
					files.add(file);
					// Any entry with a registered extension becomes the model; if there are
					// several, the last in entry order wins, and a nested .zip or .kmz also
					// qualifies.
					if (UniversalModelLoader.isSupportedModelFormat(UniversalModelLoader.getFileExt(file.getName()))){
						modelName = file.getPath(); 
						System.out.println("ZIPLoader: Found model file [" + modelName + "]");
					}
					BufferedInputStream in = new BufferedInputStream(zf
							.getInputStream(ze));
					try {
						BufferedOutputStream out = new BufferedOutputStream(
								new FileOutputStream(file));
						try {

							System.out.println("unzip file: " + file.getAbsolutePath());

							// Copies the entry in 64 KB chunks until read returns -1.
							byte[] buffer = new byte[65536];

							for (int bytes = in.read(buffer); bytes != -1; 
								 bytes = in.read(buffer)) 
							{
								out.write(buffer, 0, bytes);
							}

							out.flush();
						} finally {
							out.close();
						}
					} finally {
						in.close();
					}
				}
			} finally {
				zf.close();
			}
		} catch (IOException e) {
			// Any I/O failure while reading the archive or writing files is printed and reported
			// as a ParsingErrorException carrying the archive name.
			e.printStackTrace();
			throw new ParsingErrorException(filename); 
		}
		System.out.println("ZIPLoader: Successfully completed");
		Scene scene = null;
		if (modelName != null){
			try {
				// Goes through the general loader, so the extracted model can hit or fill its
				// cache and a nested archive is unpacked recursively; any failure leaves scene
				// null.
				scene = UniversalModelLoader.load(modelName); 
			} catch (Exception ex){
				ex.printStackTrace();
				scene = null; 
			}		
		}

		// Each file was recorded after its directory and each subdirectory after its parent, so
		// reversing the list deletes contents first; anything that cannot be deleted now is
		// scheduled for deletion at JVM exit.
		Collections.reverse(files);
		Iterator<File> it = files.iterator();
		while (it.hasNext()) {
			File f = (File) (it.next());
			if (f.exists())
				if (!f.delete())
					f.deleteOnExit();
		}
		// Removes the extraction root, which succeeds only once it is empty.
		dir.delete();
		
		// Raised after cleanup both when no model file was found and when loading it failed.
		if (scene == null)
			throw new IncorrectFormatException("ZIPLoader: Unsupported file format"); 
		
		return(scene); 
		
	}

	/**
	 * Recurses up to the first existing ancestor, then creates the missing directories top-down,
	 * recording each one once, after its parent.
	 */
	private void makeDirs(File filedir, Vector<File> files) {
		if (filedir.getParentFile().exists()) {
			filedir.mkdir();
		} else {
			makeDirs(filedir.getParentFile(), files);
			filedir.mkdir();
		}
		if (!files.contains(filedir))
			files.add(filedir);
	}

	@Override
	public Scene load(URL url) throws FileNotFoundException,
			IncorrectFormatException, ParsingErrorException {
		// Passes on only the URL's file part, so this works only for URLs that point to a local
		// path.
		return load(url.getFile());
	}

	@Override
	public Scene load(Reader reader) throws FileNotFoundException,
			IncorrectFormatException, ParsingErrorException {
		throw new RuntimeException("Not implemented");
	}

}
