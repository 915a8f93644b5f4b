/*
 * Registers three casing profiles from resources in the casing_profiles folder, each under its
 * base file name. The createProfile override shrinks every built shape by the inch-to-meter
 * factor.
 */
package com.daltelin.utils.windows3d.example.providers;

import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfile;
import com.daltelin.utils.windows3d.example.Units;

import java.awt.Shape;
import java.awt.geom.AffineTransform;

/**
 * Example provider for default casing profiles.
 */
public class DemoCasingProfileProvider extends ResourceCustomProfileProvider {
	private static final String PROFILE_FOLDER = "casing_profiles";
	private static final String PROFILE_FILES[] = new String[] {
				"wm327.txt",
				"wm356.txt",
				"wm427.txt" };
	private static final String PROFILE_NAMES[] = new String[] { "wm327", "wm356", "wm427" };

	/**
	 * Main constructor.
	 */
	public DemoCasingProfileProvider() {
		super(PROFILE_FOLDER);
		// Index i selects both the file and its name, so PROFILE_NAMES must be at least as long as
		// PROFILE_FILES.
		for(int i = 0; i < PROFILE_FILES.length; ++i) {
			addProfileFromResource(PROFILE_FILES[i], PROFILE_NAMES[i], PROFILE_NAMES[i]);
		}
	}

	/* (non-Javadoc)
	 * @see com.daltelin.utils.windows3d.example.providers.ResourceCustomProfileProvider#createProfile(java.lang.String, java.awt.Shape, java.lang.String)
	 */
	@Override
	protected CustomProfile createProfile(String name, Shape shape, String displayName) {
		// 25.4 mm per inch over 1000 mm per meter gives 0.0254, so a 3-unit profile width becomes
		// 0.0762.
		double scale = Units.IN.getScale(Units.M);
		CustomProfile result = super.createProfile(name, shape, displayName);
		// The same factor on x and y keeps the outline's proportions.
		result.transform(AffineTransform.getScaleInstance(scale, scale));
		return result;
	}
}
