/*
 * Registers four named glass materials with the inherited DefaultGlassMaterialProvider as soon as
 * it is constructed. Each one is built by createGlassAppearance from a tint color and a
 * transparency amount.
 */
package com.daltelin.utils.windows3d.example.providers;

import com.daltelin.utils.windows3d.doorwindow_model.common.glass.DefaultGlassMaterialProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.glass.GlassMaterial;

import java.awt.Color;

import javax.media.j3d.Appearance;
import javax.media.j3d.Material;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Color3f;

/**
 * Basic Glass Material Provider basic implementation.
 */
public class BasicGlassMaterialProvider extends DefaultGlassMaterialProvider {

	/**
	 * Main constructor.
	 */
	public BasicGlassMaterialProvider() {
		// In Java 3D a higher transparency value is more see-through, so Clear at 0.9 shows the
		// most behind it, and White and Smoked at 0.5 the least.
		addMaterial(new GlassMaterial("glass_material.clear", "Clear", createGlassAppearance(Color.white, 0.9f)));
		addMaterial(new GlassMaterial("glass.matte", "Matte", createGlassAppearance(Color.white, 0.75f)));
		addMaterial(new GlassMaterial("glass.white", "White", createGlassAppearance(Color.white, 0.5f)));
		addMaterial(new GlassMaterial("glass.smoked", "Smoked", createGlassAppearance(Color.black, 0.5f)));
	}
	
	protected static Appearance createGlassAppearance(Color color, float transparency) {
		Appearance appearance = new Appearance();		
		Material material = new Material();
		
		// material capabilities
		appearance.setCapability(Appearance.ALLOW_LINE_ATTRIBUTES_WRITE);
		appearance.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_WRITE);
		
		// Only the ambient color carries the tint; the other Material colors keep their Java 3D
		// defaults.
		material.setAmbientColor(new Color3f(color));
		TransparencyAttributes transparencyAttributes = new TransparencyAttributes(TransparencyAttributes.NICEST, transparency);

		appearance.setMaterial(material);
		appearance.setTransparencyAttributes(transparencyAttributes);
		// All four glass appearances share this one name, unlike the appearances built in
		// DemoMaterialProvider, which are never named.
		appearance.setName("WINDOWS3D_GLASS");
        
        return appearance;
    }
}
