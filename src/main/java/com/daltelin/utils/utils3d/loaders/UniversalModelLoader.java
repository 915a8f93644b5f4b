/*
 * Picks a Java 3D loader by file extension, loads the model into a Scene and keeps a small
 * in-memory cache of loaded scenes. The static initializer fills the extension-to-provider map.
 * Every load overload ends in the four-argument load, which checks the cache, asks the provider
 * for a loader, attaches an optional progress listener and stores eligible results. Callers never
 * receive a cached scene directly: both cache hits and fresh stores return a clone made by
 * ModelCache.copyScene. The same map answers the format checks that ZIPLoader and other callers
 * use.
 */
package com.daltelin.utils.utils3d.loaders;

import com.daltelin.interfaces.ProgressListener;
import com.daltelin.interfaces.ProgressTask;
import com.sun.j3d.loaders.IncorrectFormatException;
import com.sun.j3d.loaders.LoaderBase;
import com.sun.j3d.loaders.Scene;
import com.sun.j3d.loaders.SceneBase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.media.j3d.BranchGroup;

/**
 * Universal Model loader to load any 3D model supported by RealView client. 
 * Maintains cache for loaded models.
 */
public class UniversalModelLoader {
	
	/**
	 * Lower-case name prefixes that containsUsedKey compares against a scene's named-object keys;
	 * "panel" appears twice, which does not change any match.
	 */
	public static final String[] used_prefixes = {"`", "'", "top_", "bottom_", "panel", "hiden", "place",
													"colour", "door", "wdoor", "bdoor", "tdoor", "drawe", "pt", "hidendoor",
													 "panel", "bwoodp", "wwoodp", "stol" };
	
	public static final String[] used_postfixes = {"_nt"};
	
	/**
	 * Maximum number of entries ModelCache holds before put evicts one.
	 */
	private static final int CACHE_SIZE = 16;
	/**
	 * Files of this many bytes or more are never cached; the check uses the source file's length,
	 * so a missing file (length 0) passes it.
	 */
	private static final long CACHE_MAX_FILE_SIZE = 64000;

	/**
	 * Keys are lower-case extensions with the leading dot, exactly as getFileExt returns them.
	 */
	private static HashMap<String, LoaderProvider> providers = new HashMap<String, LoaderProvider>();
	/**
	 * The .dae, .zip and .kmz providers return these same shared instances on every call rather
	 * than new loaders.
	 */
	public static MyDAELoader DAE_LOADER = new MyDAELoader();
	public static ZIPLoader ZIP_LOADER = new ZIPLoader();
	/**
	 * Extensions accepted by isSupportedImportFile; kept separate from the provider map.
	 */
	protected static Vector<String> supportedImportFormats = new Vector<String>();
	static {
		// One provider serves both .3ds and .3rv; each call builds a fresh loader with the
		// requested detail and, in test mode, texture lighting switched on.
		LoaderProvider provider3DS = new LoaderProvider() {
			LoaderBase getLoader(int loadmodifers, boolean test) {
				RvLoader3DS loader = new RvLoader3DS();
				loader.setDetail(loadmodifers);
				if (test) loader.setTextureLightingOn(); 
				return loader;
				
			}
		};
		providers.put(".3ds", provider3DS);
		providers.put(".3rv", provider3DS);
		
		providers.put(".dae", new LoaderProvider() {
			LoaderBase getLoader(int loadmodifers, boolean test) {
				return DAE_LOADER; 
			}
		});
		providers.put(".zip", new LoaderProvider() {
			LoaderBase getLoader(int loadmodifers, boolean test) {
				return ZIP_LOADER; 
			}
		});
		providers.put(".kmz", new LoaderProvider() {
			LoaderBase getLoader(int loadmodifers, boolean test) {
				return ZIP_LOADER; 
			}
		});
		providers.put(".skp", new LoaderProvider() {
			LoaderBase getLoader(int loadmodifers, boolean test) {
				return new SketchUpLoader(); 
			}
		});

		supportedImportFormats.add(".zip");
		supportedImportFormats.add(".skp");
		
	}
	
	private static final ModelCache cache = new ModelCache(CACHE_SIZE);

	public static Scene load(String filename) 
			throws FileNotFoundException, IncorrectFormatException 
	{
		// Uses detail level 9 and non-test mode.
		return load(filename, 9, false);
	}
	
	public static Scene load(String filename, int loadmodifers, boolean test) 
			throws FileNotFoundException, IncorrectFormatException {
		return load(filename, loadmodifers, test, null);
	}

	public static Scene load(String filename, ProgressListener progressListener) 
			throws FileNotFoundException, IncorrectFormatException 
	{
		return load(filename, 9, false, progressListener);
	}

	public static Scene load(String filename, int loadmodifers, boolean test, ProgressListener progressListener) 
			throws FileNotFoundException, IncorrectFormatException {
		File l_file = new File(filename);
		// Cache entries are kept per file and load options.
		File l_key = new File(filename + "|" + loadmodifers + "|" + test);
		String ext = getFileExt(filename);
		Scene l_scene = null;

		if (cache != null) {
			l_scene = cache.get(l_key);
			if (l_scene != null) {
				System.out.println("UniversalModelLoader: using cached copy of [" + filename + "]" + ", cache=" + cache);
				// Returns a clone so the caller can change its scene graph without altering the
				// cached master.
				return ModelCache.copyScene(l_scene);
			}
		}
		System.out.println("UniversalModelLoader: loading model file [" + filename + "]");

		// An unknown extension, or a name with no dot (empty extension), finds no provider and is
		// reported as IncorrectFormatException.
		LoaderProvider provider = providers.get(ext);
		if (provider == null)
			throw new IncorrectFormatException();
		LoaderBase loader = provider.getLoader(loadmodifers, test);
		if (loader == null)
			throw new IncorrectFormatException();

		// Only loaders that implement ProgressTask can report progress; for any other loader the
		// listener is ignored.
		if (progressListener != null && loader instanceof ProgressTask) {
			((ProgressTask)loader).addProgressListener(progressListener);
		}
		
		l_scene = loader.load(filename);
		
		if (cache != null && l_scene != null && l_file.length() < CACHE_MAX_FILE_SIZE) {
			// Only scenes without named objects are cached: copyScene does not carry them over.
			if (l_scene.getNamedObjects() == null || l_scene.getNamedObjects().isEmpty()){
				// The loaded scene becomes the cached master and the caller gets a copy, the same
				// as on a cache hit.
				cache.put(l_key, l_scene);
				l_scene = ModelCache.copyScene(l_scene);
			}
		}
		
		// Scenes that are too large or that carry named objects come back exactly as the loader
		// built them, uncopied.
		return l_scene;
	}

	/**
	 * Returns true when the scene has no named objects, or when none of their keys matches a used
	 * prefix or postfix.
	 */
	public static boolean canCacheScene(Scene l_scene) {
		if(l_scene.getNamedObjects() == null || l_scene.getNamedObjects().isEmpty())
			return true;
		if(containsUsedKey(l_scene.getNamedObjects()))
			return false;
		return true;
	}

	/**
	 * Lower-cases each key's string form and returns true at the first key that starts with a
	 * used_prefixes entry or ends with a used_postfixes entry; for example "Door_01" matches
	 * "door" and "frame_NT" matches "_nt".
	 */
	public static boolean containsUsedKey(Hashtable<?, ?> l_object) {
		Iterator<?> l_key_iterator = l_object.keySet().iterator();
		while (l_key_iterator.hasNext()){
			String l_current_key = l_key_iterator.next().toString().toLowerCase();
			for(String prefix : used_prefixes){
				if(l_current_key.startsWith(prefix))
					return true;
			}
			for(String postfix : used_postfixes){
				if(l_current_key.endsWith(postfix))
					return true;
			}
		}
		return false;
	}

	public static LoaderBase getLoader(String filename) {
		String ext = getFileExt(filename);
		LoaderProvider provider = providers.get(ext);
		if (provider == null)
			return null;
		return provider.getLoader();
	}
	
	public static Scene load(URL url) throws FileNotFoundException, IOException {
		return load(url.getPath());
	}
	

	/**
	 * Returns the lower-cased suffix from the last dot, dot included; for example "Model.3DS"
	 * gives ".3ds", and a name without a dot gives the empty string.
	 */
	public static String getFileExt(String filename) {
		String ext = "";
		int pos = filename.lastIndexOf(".");
		if (pos >= 0) {
			ext = filename.substring(pos).toLowerCase();
		}
		return ext;
	}
	
	/**
	 * Expects an extension in getFileExt form, with the leading dot and in lower case.
	 */
	public static boolean isSupportedModelFormat(String fileExt){
		return providers.containsKey(fileExt);
	}

	public static boolean isSupportedModelFile(File file) {
		return providers.containsKey(UniversalModelLoader.getFileExt(file
				.getName()));
	}

	/**
	 * Consults only the import list, so a .dae file counts as a supported model but not as a
	 * supported import.
	 */
	public static boolean isSupportedImportFile(File file) {
		return supportedImportFormats.contains(UniversalModelLoader
				.getFileExt(file.getName()));
	}
	
	/**
	 * Simple cache for loaded models; when full, the least hit entry is evicted 
	 */
	protected static class ModelCache {
		private final int limit;
		private final ArrayList<CacheEntry> entries;
		/**
		 * Hit count per key, reset to 0 on every put; eviction picks the smallest count, so
		 * entries that were stored but never read leave first.
		 */
		private final Map<File, Integer> hits;
		
		int hitCounter;	// cache hits
		int missCounter; // cache misses
		
		public ModelCache(int maxfiles) {
			this.limit = maxfiles;
			this.entries = new ArrayList<CacheEntry>();
			this.hits = new HashMap<File, Integer>();
			
			missCounter = 0;
			hitCounter = 0;
		}
		
		/**
		 * Matches the key with File.equals on the composite path string; a hit increments that
		 * key's count and hitCounter, and a miss increments missCounter.
		 */
		public Scene get(File key) {
			CacheEntry l_entry = getEntry(key);
			
			if (l_entry != null) {
				Integer l_counter = hits.get(key);
				hits.put(key, l_counter != null ? l_counter + 1 : new Integer(1));
				hitCounter++;
			}
			else {
				missCounter++;
			}
			
			return l_entry != null ? l_entry.getScene() : null;
		}

		public void put(File key, Scene value) {
			// When full, scans every hit count for the minimum, and ties are settled by HashMap
			// iteration order; this runs even if the key is already cached, so re-storing a key in
			// a full cache still removes one entry.
			if (entries.size() >= limit) {
				Set<Map.Entry<File, Integer>> l_entries = hits.entrySet();
				File l_key = null;
				Integer l_counter = null;
				for (Map.Entry<File, Integer> e : l_entries) {
					if (l_counter == null || e.getValue() < l_counter) {
						l_key = e.getKey();
						l_counter = e.getValue();
					}
				}
				if (l_key != null) {
					CacheEntry l_entry = getEntry(l_key);
					if (l_entry != null) {
						entries.remove(l_entry);
					}
					hits.remove(l_key);
				}
			}		
			
			// Replaces the scene of an existing entry in place or appends a new entry; either way
			// the key's hit count restarts at zero.
			CacheEntry l_entry = getEntry(key);
			if (l_entry != null) {
				l_entry.setScene(value);
			}
			else {
				entries.add(new CacheEntry(key, value));
			}
			hits.put(key, new Integer(0));
		}

		/**
		 * Linear scan over the entry list, which CACHE_SIZE keeps small.
		 */
		protected CacheEntry getEntry(File key) {
			Iterator<CacheEntry> l_it = entries.iterator();
			while (l_it.hasNext()) {
				CacheEntry l_entry = l_it.next();
				if (l_entry.getFile().equals(key)) {
					return l_entry;
				}
			}
			return null;
		}
		
		/**
		 * Builds a new SceneBase that holds only a deep clone of the scene group (cloneTree(true)
		 * also duplicates node components), so the source's lights, views, behaviors and named
		 * objects are not carried over.
		 */
		public static Scene copyScene(Scene scene) {
			assert scene.getNamedObjects() == null || scene.getNamedObjects().isEmpty();

			SceneBase l_clone = new SceneBase();
			l_clone.setSceneGroup((BranchGroup)scene.getSceneGroup().cloneTree(true));
			return l_clone;
		}
		
		 public String toString() {
			 String l_text = "cache statistics: [hits=" + hitCounter + ", misses=" + missCounter + ", size=" + entries.size() + "]";
			 return l_text;
		 }
		 
		/**
		 * Pairs a key with its scene; the key is fixed, while put can swap the scene.
		 */
		private class CacheEntry {
			private final File file;	
			private Scene scene;
			
			public CacheEntry(File file, Scene scene) {
				this.file = file;
				this.scene = scene;
			}

			public File getFile() {
				return file;
			}

			public Scene getScene() {
				return scene;
			}

			public void setScene(Scene scene) {
				this.scene = scene;
			}
		}

	}

}
