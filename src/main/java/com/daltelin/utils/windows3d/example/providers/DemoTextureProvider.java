/*
 * Loads a fixed set of wood-grain images from the classpath once, when the provider is built, and
 * serves them as Texture entries through the provider interface. Three parallel arrays give each
 * entry its file, its key and its label at a shared index. The constructor walks them, calls
 * getImage for each file and keeps the results in a list in array order, so the first file becomes
 * the default entry. Nothing is loaded lazily, so every image has been read before the provider is
 * usable.
 */
package com.daltelin.utils.windows3d.example.providers;

import com.daltelin.utils.windows3d.example.resources.DemoResources;
import com.daltelin.utils.windows3d.model3d.construction.provider.AbstractProvider;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.imageio.ImageIO;

public class DemoTextureProvider implements AbstractProvider<DemoTextureProvider.Texture> {

    /**
     * Plain holder that pairs an image with its key and its label. The image field is null when
     * the file could not be found or decoded.
     */
    static class Texture {
        public BufferedImage image;
        public String name;
        public String displayName;
        public Texture(BufferedImage image, String name, String displayName) {
            this.image = image;
            this.name = name;
            this.displayName = displayName;
        }
    }
    
    // Texture file list
    private static final String IMAGE_FOLDER        = "textures/wood";
    /**
     * Indexed in parallel with IMAGE_NAMES and IMAGE_DISPLAY_NAMES. The constructor loops over
     * this array's length and reads the other two at the same index, so they must be at least as
     * long and kept in the same order.
     */
    private static final String IMAGE_FILES[]       = { "oak_512.png","mature_pine_planked.png","WTNGA-WABOOYPT.png","wood-003.png","hardwood_59.png","jefferson_oak.png",
                                                        "cherry_512.png","fir_512.png","mahogany_512.png", "teak_512.png", "walnut_512.png", 
                                                        "abura-s-512.png", "afrormosia-jh_512.png", "afzelia-jh-512.png", "ash-512.png", "bosse-s-512.png"};
    private static final String IMAGE_NAMES[]       = { "material.texture.oak", "material.texture.pine", "material.texture.american_walnut", "material.texture.virginia_pine","material.texture.rosewood","material.texture.jefferson_oak",
                                                        "material.texture.cherry", "material.texture.fir", "material.texture.mahogany", "material.texture.teak", "material.texture.walnut",
                                                        "material.texture.abura", "material.texture.afrormosia", "material.texture.afzelia.png", "material.texture.ash", "material.texture.bosse-"};
    private static final String IMAGE_DISPLAY_NAMES[] = { "Oak", "Pine", "American Walnut","Virginia Pine","Rosewood","Jefferson Oak",
                                                          "Cherry", "Fir", "Mahogany", "Teak", "Walnut",
                                                          "Abura", "Afrormosia", "Afzelia", "Ash", "Bosse"};
    
    private final String folder;
    private final ArrayList<Texture> textures;
    
    
    public DemoTextureProvider() {
        folder = IMAGE_FOLDER;
        textures = new ArrayList<Texture>();
        
        // create textures
        for (int i=0; i<IMAGE_FILES.length; ++i) {
            // An entry is added for every file even when getImage returns null, so the list length
            // always equals IMAGE_FILES.length.
            textures.add(new Texture(getImage(IMAGE_FILES[i]), IMAGE_NAMES[i], IMAGE_DISPLAY_NAMES[i]));
        }
    }
    
    
    @Override
    public Texture getDefaultEntry() {
        // Returns the first loaded texture, the file at index 0. The list always holds one entry
        // per file, so it is never empty, though that entry's image may be null.
        return textures.get(0);
    }

    @Override
    public Texture getEntry(String name) {
        return null;
    }

    @Override
    public Collection<Texture> entries() {
        // Read-only view over the list, which is filled only in the constructor.
        return Collections.unmodifiableCollection(textures);
    }
    
    
    protected BufferedImage getImage(String filename) {
        BufferedImage image = null;
        String pathname = DemoResources.patchPath(folder+"/"+filename); 
        // A missing resource gives a null stream, and the method then returns null instead of
        // throwing.
        InputStream is = DemoResources.class.getResourceAsStream(pathname);
        if (is != null) {
            try {
                // ImageIO.read returns null when no registered reader handles the data, so an
                // unrecognised file also produces a null image.
                image = ImageIO.read(is);
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                // Runs in finally, so the stream is released whether or not decoding succeeded.
                try {
                    is.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        return image;
    }
}
