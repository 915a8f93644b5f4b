/*
 * Registers two apron profiles from resources in the apron_profiles folder. Its createProfile
 * override rescales each shape the superclass builds from inch to meter units.
 */
package com.daltelin.utils.windows3d.example.providers;

import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfile;
import com.daltelin.utils.windows3d.example.Units;

import java.awt.Shape;
import java.awt.geom.AffineTransform;

/**
 * Example provider for default apron profiles.
 */
public class DemoApronProfileProvider extends ResourceCustomProfileProvider {
	private static final String PROFILE_FOLDER = "apron_profiles";
	private static final String PROFILE_FILES[] = new String[] { 
				"wcm-501.txt", "wcm-a275.txt" };
	private static final String PROFILE_NAMES[] = new String[] { "wcm-501", "wcm-a275" };

	/**
	 * Main constructor.
	 */
	public DemoApronProfileProvider() {
		super(PROFILE_FOLDER);
		// PROFILE_FILES and PROFILE_NAMES are parallel, with entry i of each describing one
		// profile, so PROFILE_NAMES needs at least as many entries as the loop bound
		// PROFILE_FILES.
		for(int i = 0; i < PROFILE_FILES.length; ++i) {
			// The profile name serves as both the identifier and the display name.
			addProfileFromResource(PROFILE_FILES[i], PROFILE_NAMES[i], PROFILE_NAMES[i]);
		}
	}

	/* (non-Javadoc)
	 * @see com.daltelin.utils.windows3d.example.providers.ResourceCustomProfileProvider#createProfile(java.lang.String, java.awt.Shape, java.lang.String)
	 */
	@Override
	protected CustomProfile createProfile(String name, Shape shape, String displayName) {
		// getScale divides the two millimetre factors: 25.4 / 1000 = 0.0254, so a coordinate of 2
		// becomes 0.0508.
		double scale = Units.IN.getScale(Units.M);
		CustomProfile result = super.createProfile(name, shape, displayName);
		result.transform(AffineTransform.getScaleInstance(scale, scale));
		return result;
	}
}
