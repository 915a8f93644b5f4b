/*
 * Builds a catalogue of materials in two groups: first one textured material per entry of a
 * private DemoTextureProvider, then nine flat paint colors. createTextureAppearance turns an image
 * into a wrapped, modulated Java 3D texture, and createColorAppearance turns a Color into lit
 * Material colors. The constructor calls both and registers each result through addMaterial.
 */
package com.daltelin.utils.windows3d.example.providers;

import com.daltelin.utils.windows3d.doorwindow_model.common.material.CustomMaterial;
import com.daltelin.utils.windows3d.doorwindow_model.common.material.DefaultCustomMaterialProvider;
import com.sun.j3d.utils.image.TextureLoader;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Collection;

import javax.media.j3d.Appearance;
import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.Material;
import javax.media.j3d.Texture;
import javax.media.j3d.Texture2D;
import javax.media.j3d.TextureAttributes;
import javax.vecmath.Color3f;

/**
 * Demo (example) material provider.
 * <p>This is provider offers materials determined by textures and
 * several predefined paint colors.
 */
public class DemoMaterialProvider extends DefaultCustomMaterialProvider {
	/**
	 * Each paint is a 24-bit RGB value with red in the top byte; this Color constructor makes it
	 * fully opaque.
	 */
	private static final Color PAINT_CASHMERE = new Color(0xD6CCB1);
	private static final Color PAINT_CASCADE = new Color(0x4D7285);
	private static final Color PAINT_COBALTBLUE = new Color(0x18436E);
	private static final Color PAINT_COCONUTCREAM = new Color(0xF4E9D3);
	private static final Color PAINT_DESERTBEIGE = new Color(0xC6BDAC);
	private static final Color PAINT_FRENCHVANILLA = new Color(0xFDEEC3);
	private static final Color PAINT_HAMPTONSAGE = new Color(0x89996A);
	private static final Color PAINT_SIERRA = new Color(0xF6EBCD);

	/** Per-instance texture provider.*/
	private final DemoTextureProvider textureProvider = new DemoTextureProvider();
	
	/**
	 * Main constructor.
	 */
	public DemoMaterialProvider() {
		// Add all textures as a materials
		Collection<DemoTextureProvider.Texture> textures = textureProvider.entries();
		// Textures are registered before the paints, in the order entries() returns them, under
		// each texture's own name and display name.
		for(DemoTextureProvider.Texture tex: textures) {
			addMaterial(new CustomMaterial(tex.name, tex.displayName, createTextureAppearance(tex.image)));		
		}
		
		// Add predefined paint colors as materials
		addMaterial(new CustomMaterial("material.paint.white", "White", createColorAppearance(Color.white)));
		
		// These paints follow plain white, so registration order is textures, white, then the
		// eight named colors.
		addMaterial(new CustomMaterial("material.paint.cashmere", "Cashmere", createColorAppearance(PAINT_CASHMERE)));
		addMaterial(new CustomMaterial("material.paint.cascade", "Cascade", createColorAppearance(PAINT_CASCADE)));
		addMaterial(new CustomMaterial("material.paint.cobaltblue", "Cobalt blue", createColorAppearance(PAINT_COBALTBLUE)));
		addMaterial(new CustomMaterial("material.paint.coconutcream", "Coconut cream", createColorAppearance(PAINT_COCONUTCREAM)));
		addMaterial(new CustomMaterial("material.paint.desertbeige", "Desert beige", createColorAppearance(PAINT_DESERTBEIGE)));
		addMaterial(new CustomMaterial("material.paint.frenchvanilla", "French vanilla", createColorAppearance(PAINT_FRENCHVANILLA)));
		addMaterial(new CustomMaterial("material.paint.hamptonsage", "Hampton sage", createColorAppearance(PAINT_HAMPTONSAGE)));
		addMaterial(new CustomMaterial("material.paint.sierra", "Sierra", createColorAppearance(PAINT_SIERRA)));
	}
	
	protected Appearance createColorAppearance(Color color) {
        // create appearance from a plain color
		Appearance appearance = new Appearance();		
		Material material = new Material();
		
		// material capabilities
		appearance.setCapability(Appearance.ALLOW_LINE_ATTRIBUTES_WRITE);
		appearance.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_WRITE);
        
        // A null color leaves the Material at its Java 3D defaults instead of failing.
        if(color != null) {
        	material.setEmissiveColor(new Color3f(new Color(0, 0, 0)));
        	// Color.darker scales each channel by 0.7 with truncation, so white becomes 178 and
        	// then 124 per channel. Two brighter steps leave white at 255, capped.
        	material.setDiffuseColor(new Color3f(color.darker().darker()));
        	material.setAmbientColor(new Color3f(color));
        	material.setSpecularColor(new Color3f(color.brighter().brighter()));
        	// Java 3D shininess runs from 1 to 128, and 64 sits mid-range.
        	material.setShininess(64f);
        }
        appearance.setMaterial(material);
        
        return appearance;
    }
	
	protected Appearance createTextureAppearance(BufferedImage image) {
        // create appearance from image texture with default values
		Appearance appearance = new Appearance();		
		// TextureLoader converts the BufferedImage into the ImageComponent2D that the texture
		// takes at level 0.
		TextureLoader textureLoader = new TextureLoader(image);
        TextureAttributes textureAttributes = new TextureAttributes();
        ImageComponent2D imageComponent = textureLoader.getImage();
        
        // material capabilities
        appearance.setCapability(Appearance.ALLOW_LINE_ATTRIBUTES_WRITE);
		appearance.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_WRITE);
        
        // BASE_LEVEL means a single image with no mipmap chain. The texture size is taken from the
        // image itself, so it always matches the component set next.
        Texture2D texture = new Texture2D(Texture.BASE_LEVEL, Texture.RGB, image.getWidth(), image.getHeight());
        texture.setImage(0, imageComponent);
        // WRAP repeats the image when texture coordinates fall outside 0 to 1, so large surfaces
        // tile it instead of clamping at the edge.
        texture.setBoundaryModeS(Texture.WRAP);
        texture.setBoundaryModeT(Texture.WRAP);
        texture.setMagFilter(Texture.NICEST);
        texture.setMinFilter(Texture.NICEST);
        
        // MODULATE multiplies texel colors by the lit material color, so the default Material
        // below supplies the shading.
        textureAttributes.setTextureMode(TextureAttributes.MODULATE);
        textureAttributes.setPerspectiveCorrectionMode(TextureAttributes.NICEST);
        
        Material material = new Material();
        
        appearance.setMaterial(material);
        appearance.setTexture(texture);
        appearance.setTextureAttributes(textureAttributes);
        
        return appearance;
    }
}
