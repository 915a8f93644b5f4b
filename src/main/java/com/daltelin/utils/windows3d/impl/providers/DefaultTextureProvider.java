/*
 * Lists wood and legacy textures as provider entries. Each entry pairs an image file under the
 * given folder plus materials/wood with an id and a display name taken from three arrays indexed
 * in parallel. No images are read at construction. Texture.getImage reads them on demand through a
 * static cache of eight decoded images that all instances share, and when the cache is full it
 * evicts the image with the fewest hits since it was last put. DefaultMaterialProvider wraps each
 * entry as a textured material.
 */
package com.daltelin.utils.windows3d.impl.providers;

import com.daltelin.utils.windows3d.model3d.construction.provider.AbstractProvider;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class DefaultTextureProvider implements AbstractProvider<DefaultTextureProvider.Texture> {

	private static final String IMAGE_FOLDER = "materials/wood";
	/**
	 * This array, IMAGE_NAMES and IMAGE_DISPLAY_NAMES are read with the same index, so all three
	 * must keep the same length (twenty) and order. Indices 16 to 19 are the files in the legacy
	 * subfolder.
	 */
	private static final String[] IMAGE_FILES = {
		"oak_512.png",
		"mature_pine_planked.png",
		"WTNGA-WABOOYPT.png",
		"wood-003.png",
		"hardwood_59.png",
		"jefferson_oak.png",
		"cherry_512.png",
		"fir_512.png",
		"mahogany_512.png",
		"teak_512.png",
		"walnut_512.png",
		"abura-s-512.png",
		"afrormosia-jh_512.png",
		"afzelia-jh-512.png",
		"ash-512.png",
		"bosse-s-512.png",
		"legacy/oak_light.png",
		"legacy/oak_brown.png",
		"legacy/steelblue_paint.png",
		"legacy/maroon_paint.png",
	};
	private static final String[] IMAGE_NAMES = {
		"material.texture.oak",
		"material.texture.pine",
		"material.texture.american_walnut",
		"material.texture.virginia_pine",
		"material.texture.rosewood",
		"material.texture.jefferson_oak",
		"material.texture.cherry",
		"material.texture.fir",
		"material.texture.mahogany",
		"material.texture.teak",
		"material.texture.walnut",
		"material.texture.abura",
		"material.texture.afrormosia",
		"material.texture.afzelia.png",
		"material.texture.ash",
		"material.texture.bosse-",
		"material.texture.oak_light",
		"material.texture.oak_brown",
		"material.texture.steelblue_paint",
		"material.texture.maroon_paint",		
	};
	private static final String[] IMAGE_DISPLAY_NAMES = {
		"Oak",
		"Pine",
		"American Walnut",
		"Virginia Pine",
		"Rosewood",
		"Jefferson Oak",
		"Cherry",
		"Fir",
		"Mahogany",
		"Teak",
		"Walnut",
		"Abura",
		"Afrormosia",
		"Afzelia",
		"Ash",
		"Bosse",
		"Oak Light",
		"Oak Brown",
		"Steelblue Paint",
		"Maroon Paint",		
	};

	private static final int CACHE_SIZE = 8;
	/**
	 * Static, so every provider and every Texture shares one image cache.
	 */
	private static final TextureCache cache = new TextureCache(CACHE_SIZE);

	protected final String folder;
	private final ArrayList<Texture> textures;

	public DefaultTextureProvider(String folder, boolean allTextures) {
		this.folder = folder + File.separator + IMAGE_FOLDER;
		this.textures = new ArrayList<Texture>();

		// When allTextures is false, the loop starts at 16 and lists only the four legacy entries:
		// Oak Light, Oak Brown, Steelblue Paint and Maroon Paint.
		int start = allTextures ? 0 : 16;
		for (int i = start; i < IMAGE_FILES.length; i++) {
			// Each File resolves against the combined folder. For example, the folder "data" on
			// Unix gives "data/materials/wood/oak_512.png".
			textures.add(new Texture(new File(this.folder, IMAGE_FILES[i]), IMAGE_NAMES[i], IMAGE_DISPLAY_NAMES[i]));
		}
	}
	
	@Override
	public Texture getDefaultEntry() {
		// Returns Oak when all textures are listed, and Oak Light otherwise.
		return textures.get(0);
	}
	
	@Override
	public Texture getEntry(String name) {
		return null;
	}
	
	@Override
	public Collection<Texture> entries() {
		// Callers get a read-only view of the list, which does not change after construction.
		return Collections.unmodifiableCollection(textures);
	}

	/**
	 * The file is final and serves as the cache key, while name and displayName are public,
	 * mutable fields.
	 */
	static class Texture {

		public final File file;
		public String name;
		public String displayName;

		public Texture(File file, String name, String displayName) {
			this.file = file;
			this.name = name;
			this.displayName = displayName;
		}

		public BufferedImage getImage() {
			return getImage(file);
		}

		/**
		 * Checks the cache first and falls back to ImageIO.read. A failed read is printed and
		 * returns null, and null results are never cached, so later calls try the file again.
		 */
		protected static BufferedImage getImage(File file) {
			BufferedImage image = null;
			if (cache != null) {
				image = cache.get(file);
				if (image != null) {
					return image;
				}
			}
			try {
				image = ImageIO.read(file);
			} catch (IOException e) {
				System.err.println("Error reading file: " + file.getAbsolutePath());
				e.printStackTrace();
			}
			if ((cache != null) && (image != null)) {
				cache.put(file, image);
			}
			return image;
		}

	}

	/**
	 * Uses the same fewest-hits eviction as the appearance cache in DefaultMaterialProvider,
	 * storing decoded images keyed by file.
	 */
	protected static class TextureCache {

		private final int limit;
		private final ArrayList<CacheEntry> entries;
		private final Map<File, Integer> hits;

		int hitCounter;
		int missCounter;

		public TextureCache(int maxfiles) {
			this.limit = maxfiles;
			this.entries = new ArrayList<CacheEntry>();
			this.hits = new HashMap<File, Integer>();
			this.missCounter = 0;
			this.hitCounter = 0;
		}

		/**
		 * A hit raises the file's hit count, starting from 1 if it has none, and a miss only
		 * increments missCounter.
		 */
		public BufferedImage get(File key) {
			CacheEntry entry = getEntry(key); 
			if (entry != null) {
				Integer counter = hits.get(key);
				hits.put(key, new Integer(counter != null ? counter + 1 : 1));
				hitCounter = hitCounter + 1;
			}
			else {
				missCounter = missCounter + 1;
			}
			return (entry != null) ? entry.getImage() : null;
		}

		/**
		 * Eviction happens before the key check, so re-putting a cached file into a full cache
		 * still drops one entry. The new or replaced entry's count is reset to 0.
		 */
		public void put(File key, BufferedImage image) {
			if (entries.size() >= limit) {
				Set<Map.Entry<File, Integer>> mapEntries = hits.entrySet();
				File removeKey = null; 
				Integer counter = null;
				for (Map.Entry<File, Integer> e : mapEntries) {
					// Ties keep the first minimum met in HashMap iteration order.
					if ((counter == null) || (e.getValue() < counter)) {
						removeKey = e.getKey();
						counter = e.getValue();
					}
				}
				if (removeKey != null) {
					CacheEntry entry = getEntry(removeKey); 
					if (entry != null) entries.remove(entry);
					hits.remove(removeKey);
				}
			}

			CacheEntry entry = getEntry(key); 
			if (entry != null) {
				entry.setImage(image);
			}
			else {
				entries.add(new CacheEntry(key, image));
			}
			hits.put(key, new Integer(0));
		}

		/**
		 * Linear scan comparing File objects with equals, that is, by path as given.
		 */
		protected CacheEntry getEntry(File key) {
			for (CacheEntry entry : entries) {
				if (entry.getFile().equals(key)) {
					return entry;
				}
			}
			return null;
		}

		private class CacheEntry {

			private final File file;
			private BufferedImage image;

			public CacheEntry(File file, BufferedImage image) { 
				this.file = file; 
				this.image = image; 
			}

			public File getFile() { 
				return file; 
			}
			
			public BufferedImage getImage() {
				return image;
			}
			
			public void setImage(BufferedImage image) { 
				this.image = image;
			}
		}
		
		@Override
		public String toString() {
			// Produces text such as "cache statistics: [hits=2, misses=4, size=4]".
			String text = new StringBuilder("cache statistics: ")
				.append("[hits=").append(hitCounter)
				.append(", misses=").append(missCounter)
				.append(", size=").append(entries.size())
				.append("]")
				.toString();
			return text;
		}
	}
}
