/*
 * Registers two brickmould profiles from resources in the brickmould_profiles folder under
 * upper-cased display names. Every shape the superclass builds is scaled from inch to meter units
 * in the createProfile override.
 */
package com.daltelin.utils.windows3d.example.providers;

import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfile;
import com.daltelin.utils.windows3d.example.Units;

import java.awt.Shape;
import java.awt.geom.AffineTransform;

/**
 * Example provider for default brickmould profiles.
 */
public class DemoBrickmouldProfileProvider extends ResourceCustomProfileProvider {
	private static final String PROFILE_FOLDER = "brickmould_profiles";
	private static final String PROFILE_FILES[] = new String[] { 
				"ash-br-19.txt", "ash-br-21.txt" };
	private static final String PROFILE_NAMES[] = new String[] { "ash-br-19", "ash-br-21" };

	/**
	 * Main constructor.
	 */
	public DemoBrickmouldProfileProvider() {
		super(PROFILE_FOLDER);
		// File i pairs with name i, so both arrays must be kept aligned when entries are added or
		// reordered.
		for(int i = 0; i < PROFILE_FILES.length; ++i) {
			// The display name is the upper-cased profile name, e.g. ASH-BR-19, while the
			// identifier stays lower case.
			addProfileFromResource(PROFILE_FILES[i], PROFILE_NAMES[i], PROFILE_NAMES[i].toUpperCase());
		}
	}

	/* (non-Javadoc)
	 * @see com.daltelin.utils.windows3d.example.providers.ResourceCustomProfileProvider#createProfile(java.lang.String, java.awt.Shape, java.lang.String)
	 */
	@Override
	protected CustomProfile createProfile(String name, Shape shape, String displayName) {
		// Inches to meters: 25.4 / 1000 = 0.0254, applied to both axes.
		double scale = Units.IN.getScale(Units.M);
		CustomProfile result = super.createProfile(name, shape, displayName);
		result.transform(AffineTransform.getScaleInstance(scale, scale));
		return result;
	}
}
