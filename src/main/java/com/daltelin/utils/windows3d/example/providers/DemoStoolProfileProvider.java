/*
 * Registers two stool profiles from resources in the stool_profiles folder, each named after its
 * file. The createProfile override converts every built shape from inch to meter units.
 */
package com.daltelin.utils.windows3d.example.providers;

import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfile;
import com.daltelin.utils.windows3d.example.Units;

import java.awt.Shape;
import java.awt.geom.AffineTransform;

/**
 * Example provider for default stool profiles.
 */
public class DemoStoolProfileProvider extends ResourceCustomProfileProvider {
	private static final String PROFILE_FOLDER = "stool_profiles";
	private static final String PROFILE_FILES[] = new String[] { "wcm-a33.txt", "wcm-4251.txt" };
	private static final String PROFILE_NAMES[] = new String[] { "wcm-a33", "wcm-4251" };

	/**
	 * Main constructor.
	 */
	public DemoStoolProfileProvider() {
		super(PROFILE_FOLDER);
		// Name i belongs to file i, so both arrays must change together and PROFILE_NAMES must not
		// be shorter.
		for(int i = 0; i < PROFILE_FILES.length; ++i) {
			addProfileFromResource(PROFILE_FILES[i], PROFILE_NAMES[i], PROFILE_NAMES[i]);
		}
	}

	/* (non-Javadoc)
	 * @see com.daltelin.utils.windows3d.example.providers.ResourceCustomProfileProvider#createProfile(java.lang.String, java.awt.Shape, java.lang.String)
	 */
	@Override
	protected CustomProfile createProfile(String name, Shape shape, String displayName) {
		// getScale(IN, M) = 25.4 / 1000 = 0.0254, so 10 inch units become 0.254.
		double scale = Units.IN.getScale(Units.M);
		CustomProfile result = super.createProfile(name, shape, displayName);
		// Scaling both axes by the same factor keeps the profile's shape.
		result.transform(AffineTransform.getScaleInstance(scale, scale));
		return result;
	}
}
