/*
 * Builds the material catalogue: one textured material for each texture of a
 * DefaultTextureProvider, then white paint, then either eight or two painted colours. Painted
 * materials get a Java 3D Appearance built up front. Textured materials start with none and build
 * one on demand in unwrap, reading the image through the texture provider's image cache and
 * keeping the result in a static appearance cache of eight entries keyed by file. When that cache
 * is full it evicts the entry with the fewest hits since it was last put. Every appearance built
 * with an image, or from a colour, is named WINDOW3D.
 */
package com.daltelin.utils.windows3d.impl.providers;

import com.daltelin.utils.windows3d.doorwindow_model.common.material.CustomMaterial;
import com.daltelin.utils.windows3d.doorwindow_model.common.material.DefaultCustomMaterialProvider;
import com.daltelin.utils.windows3d.impl.providers.DefaultTextureProvider.Texture;
import com.sun.j3d.utils.image.TextureLoader;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.media.j3d.Appearance;
import javax.media.j3d.ImageComponent;
import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.Material;
import javax.media.j3d.Texture2D;
import javax.media.j3d.TextureAttributes;
import javax.vecmath.Color3f;

public class DefaultMaterialProvider extends DefaultCustomMaterialProvider {

	/**
	 * Public id of white paint, which is the only paint added whatever allPaints is.
	 */
	public static final String WHITE_PAINT = "material.paint.white";
	/**
	 * Name given to the appearances this class builds, apart from the untextured fallback for a
	 * missing image.
	 */
	private static final String WINDOW_APPEARANCE = "WINDOW3D";
	
	/**
	 * Colours in 0–255 RGB. createColorAppearance derives the ambient and specular colours from
	 * these.
	 */
	private static final Color PAINT_CASHMERE		= new Color(214, 204, 177);
	private static final Color PAINT_CASCADE		= new Color(77, 114, 133);
	private static final Color PAINT_COBALTBLUE		= new Color(24, 67, 110);
	private static final Color PAINT_COCONUTCREAM 	= new Color(244, 233, 211);
	private static final Color PAINT_DESERTBEIGE	= new Color(198, 189, 172);
	private static final Color PAINT_FRENCHVANILLA	= new Color(253, 238, 195);
	private static final Color PAINT_HAMPTONSAGE	= new Color(137, 153, 106);
	private static final Color PAINT_SIERRA			= new Color(246, 235, 205);

	/**
	 * Its entries supply one textured material each. allWoods is passed on to it and decides how
	 * many textures it lists.
	 */
	private final DefaultTextureProvider textureProvider;

	/**
	 * Materials are added in a fixed order: textures, then white, then the paints selected by
	 * allPaints.
	 */
	public DefaultMaterialProvider(String folder, boolean allPaints, boolean allWoods) {
		this.textureProvider = new DefaultTextureProvider(folder, allWoods);

		Collection<Texture> textures = textureProvider.entries();
		for (Texture tex : textures) {
			addMaterial(new TexturedMaterial(tex));
		}
		// White uses the flat builder, so its ambient, diffuse and specular colours are all pure
		// white, with no darkened or brightened variants.
		addMaterial(new CustomMaterial(WHITE_PAINT, "White", createFlatColorAppearance(Color.white)));
		if (allPaints) {
			addMaterial(new CustomMaterial("material.paint.cashmere", 		"Cashmere", 		createColorAppearance(PAINT_CASHMERE)));
			addMaterial(new CustomMaterial("material.paint.cascade", 		"Cascade", 			createColorAppearance(PAINT_CASCADE)));
			addMaterial(new CustomMaterial("material.paint.cobaltblue", 	"Cobalt blue", 		createColorAppearance(PAINT_COBALTBLUE)));
			addMaterial(new CustomMaterial("material.paint.coconutcream", 	"Coconut cream", 	createColorAppearance(PAINT_COCONUTCREAM)));
			addMaterial(new CustomMaterial("material.paint.desertbeige", 	"Desert beige", 	createColorAppearance(PAINT_DESERTBEIGE)));
			addMaterial(new CustomMaterial("material.paint.frenchvanilla", 	"French vanilla", 	createColorAppearance(PAINT_FRENCHVANILLA)));
			addMaterial(new CustomMaterial("material.paint.hamptonsage", 	"Hampton sage", 	createColorAppearance(PAINT_HAMPTONSAGE)));
			addMaterial(new CustomMaterial("material.paint.sierra", 		"Sierra", 			createColorAppearance(PAINT_SIERRA)));
		}
		else {
			// Without allPaints, only Desert beige and Sierra are offered besides white.
			addMaterial(new CustomMaterial("material.paint.desertbeige", 	"Desert beige", 	createColorAppearance(PAINT_DESERTBEIGE)));
			addMaterial(new CustomMaterial("material.paint.sierra", 		"Sierra", 			createColorAppearance(PAINT_SIERRA)));
		}
	}

	/**
	 * Ambient is color.darker() and specular is color.brighter(). For example, Cascade
	 * (77,114,133) darkens by a factor of 0.7 to (53,79,93). Color3f scales each component to the
	 * range 0–1. A null colour leaves the Material at its defaults.
	 */
	protected Appearance createColorAppearance(Color color) {
		Appearance appearance = new Appearance();
		Material material = new Material();
		// These capabilities let line and polygon attributes be replaced after the appearance
		// becomes live or compiled.
		appearance.setCapability(Appearance.ALLOW_LINE_ATTRIBUTES_WRITE);
		appearance.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_WRITE);

		if (color != null) {
			material.setAmbientColor(new Color3f(color.darker()));
			material.setDiffuseColor(new Color3f(color));
			material.setSpecularColor(new Color3f(color.brighter()));
			material.setEmissiveColor(new Color3f(0f, 0f, 0f));
			material.setShininess(32f);
		}
		appearance.setMaterial(material);
		appearance.setName(WINDOW_APPEARANCE);

		return appearance;
	}
	
	/**
	 * Uses the same colour for ambient, diffuse and specular, so the surface shows no darker
	 * shadow tone and no brighter highlight tone.
	 */
	protected Appearance createFlatColorAppearance(Color color) {
		Appearance appearance = new Appearance();
		Material material = new Material();
		appearance.setCapability(Appearance.ALLOW_LINE_ATTRIBUTES_WRITE);
		appearance.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_WRITE);

		if (color != null) {
			material.setAmbientColor(new Color3f(color));
			material.setDiffuseColor(new Color3f(color));
			material.setSpecularColor(new Color3f(color));
			material.setEmissiveColor(new Color3f(0f, 0f, 0f));

			material.setShininess(32f);
		}
		appearance.setMaterial(material);
		appearance.setName(WINDOW_APPEARANCE);

		return appearance;
	}

	/**
	 * Static so that TexturedMaterial can call it without a provider instance.
	 */
	protected static Appearance createTextureAppearance(BufferedImage image) {
		Appearance appearance = new Appearance();
		TextureAttributes textureAttributes = new TextureAttributes();
		Material material = new Material();

		// A missing image yields a plain appearance with a default Material and no texture, name
		// or capabilities set.
		if (image == null) {
			Appearance noTexture = new Appearance();
			noTexture.setMaterial(new Material());
			return noTexture;
		}
		TextureLoader loader = new TextureLoader(image);
		ImageComponent2D imageComponent = loader.getImage();

		appearance.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_WRITE);
		appearance.setCapability(Appearance.ALLOW_LINE_ATTRIBUTES_WRITE);
		appearance.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_WRITE);

		// The texture size is taken from the loaded image component, which the loader may have
		// rescaled, so that the two match.
		Texture2D texture = new Texture2D(Texture2D.BASE_LEVEL, Texture2D.RGB,
				imageComponent.getWidth(), imageComponent.getHeight());
		texture.setCapability(Texture2D.ALLOW_IMAGE_READ);
		texture.setImage(0, imageComponent);
		// WRAP repeats the image when texture coordinates fall outside the range 0–1, so large
		// frame pieces tile the wood.
		texture.setBoundaryModeS(Texture2D.WRAP);
		texture.setBoundaryModeT(Texture2D.WRAP);
		texture.setMagFilter(Texture2D.NICEST);
		texture.setMinFilter(Texture2D.NICEST);
		// Returns the component set just above, so it can be marked readable before the appearance
		// goes live.
		ImageComponent component = texture.getImage(0);
		if (component != null) {
			component.setCapability(ImageComponent.ALLOW_IMAGE_READ);
		}
		// MODULATE multiplies the texture colour by the lit material colour, so scene lighting
		// still shades the wood.
		textureAttributes.setTextureMode(TextureAttributes.MODULATE);
		textureAttributes.setPerspectiveCorrectionMode(TextureAttributes.NICEST);

		material.setShininess(64f);

		appearance.setMaterial(new Material());
		appearance.setTexture(texture);
		appearance.setTextureAttributes(textureAttributes);
		appearance.setName(WINDOW_APPEARANCE);

		return appearance;
	}

	/**
	 * Passes a null appearance to the superclass and builds the real one lazily in unwrap, so
	 * texture images are read only when a material is first used.
	 */
	protected static class TexturedMaterial extends CustomMaterial {

        private static final int CACHE_SIZE = 8;
		/**
		 * Static, so every TexturedMaterial shares one cache of at most eight appearances.
		 */
		private static final AppearanceCache cache = new AppearanceCache(CACHE_SIZE);
		private final Texture texture;

		public TexturedMaterial(Texture texture) {
			super(texture.name, texture.displayName, null);
			this.texture = texture;
		}

		@Override
		public boolean isWrapperFor(Class<?> iface) {
			// Appearance is the only type reported as unwrappable.
			return Appearance.class.equals(iface);
		}

		@SuppressWarnings("unchecked")
		@Override
		public <T> T unwrap(Class<? extends T> type) {
			Appearance appearance = null;
			if (cache != null) {
				appearance = cache.get(texture.file);
				if (appearance != null) {
					return (T) appearance;
				}
			}
			appearance = createTextureAppearance(texture.getImage());
			if ((cache != null) && (appearance != null)) {
				cache.put(texture.file, appearance);
			}
			return (T) appearance;
		}
	}

	/**
	 * Holds entries in a list for lookup, with a parallel map of per-file hit counts that drives
	 * eviction.
	 */
	protected static class AppearanceCache {

		private final int limit;
		private final ArrayList<CacheEntry> entries;
		private final Map<File, Integer> hits;

		/**
		 * Running totals that are only reported by toString.
		 */
		int hitCounter;
		int missCounter;

		public AppearanceCache(int maxfiles) {
			this.limit = maxfiles;
			this.entries = new ArrayList<CacheEntry>();
			this.hits = new HashMap<File, Integer>();
			this.missCounter = 0;
			this.hitCounter = 0;
		}

		public Appearance get(File key) {
			CacheEntry entry = getEntry(key); 
			if (entry != null) {
				Integer counter = hits.get(key);
				// A file that is present in entries but has no count restarts its count at 1.
				hits.put(key, new Integer(counter != null ? counter + 1 : 1));
				hitCounter = hitCounter + 1;
			}
			else {
				missCounter = missCounter + 1;
			}
			return (entry != null) ? entry.getValue() : null;
		}

		/**
		 * Eviction runs before checking whether the key is already cached, so putting an existing
		 * key into a full cache still removes one entry.
		 */
		public void put(File key, Appearance value) {
			if (entries.size() >= limit) {
				Set<Map.Entry<File, Integer>> mapEntries = hits.entrySet();
				File removeKey = null; 
				Integer counter = null;
				for (Map.Entry<File, Integer> e : mapEntries) {
					// The strict comparison keeps the first minimum found in HashMap iteration
					// order. For example, with counts {a:3, b:0, c:0}, whichever of b or c is
					// iterated first is evicted.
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
				entry.setValue(value);
			}
			else {
				entries.add(new CacheEntry(key, value));
			}
			// Every put resets the key's count to 0, which makes a just-stored entry the most
			// likely to be evicted next.
			hits.put(key, new Integer(0));
		}

		/**
		 * Linear scan using File.equals, which compares the paths as given and not canonical
		 * paths.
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
			private Appearance value;

			public CacheEntry(File file, Appearance value) { 
				this.file = file; 
				this.value = value; 
			}

			public File getFile() { 
				return file; 
			}
			
			public Appearance getValue() {
				return value;
			}
			
			public void setValue(Appearance value) { 
				this.value = value;
			}
		}
		
		@Override
		public String toString() {
			// Produces text such as "cache statistics: [hits=3, misses=5, size=5]".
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
