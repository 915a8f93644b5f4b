/*
 * Registers twelve grille profiles from resources in the grille_profiles folder, each under a
 * short name that differs from its file name. The createProfile override rescales every built
 * shape from inch to meter units.
 */
package com.daltelin.utils.windows3d.example.providers;

import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfile;
import com.daltelin.utils.windows3d.example.Units;

import java.awt.Shape;
import java.awt.geom.AffineTransform;

/**
 * Example provider for default grille profiles.
 */
public class DemoGrilleProfileProvider extends ResourceCustomProfileProvider {
	private static final String PROFILE_FOLDER = "grille_profiles";
	/**
	 * File i is paired with name i in PROFILE_NAMES. Reordering one array without the other
	 * attaches shapes to the wrong names, and a shorter PROFILE_NAMES makes the constructor throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final String PROFILE_FILES[] = new String[] { 
				"andersen_perm_ext_chamfer_1-1s8x5s16.txt", 
				"andersen_perm_ext_chamfer_3s4x5s16.txt", 
				"andersen_perm_ext_chamfer_7s8x5s16.txt",
				"andersen_perm_int_chamfer_1-1s8x3s8.txt",
				"andersen_perm_int_chamfer_3s4x3s8.txt",
				"andersen_perm_int_chamfer_7s8x3s8.txt",
				"andersen_remv_int_chamfer_1-1s8x7s16.txt",
				"andersen_remv_int_chamfer_3s4x7s16.txt",
				"andersen_remv_int_chamfer_7s8x7s16.txt",
				"andersen_remv_int_ogee_1-1s8x1s2.txt",
				"andersen_remv_int_ogee_3s4x1s2.txt",
				"andersen_remv_int_ogee_7s8x1s2.txt" };
	private static final String PROFILE_NAMES[] = new String[] { 
				"pe_ch_9i8x5i16", 
				"pe_ch_3i4x5i16", 
				"pe_ch_7i8x5i16",
				"pi_ch_9i8x3i8",
				"pi_ch_3i4x3i8",
				"pi_ch_7i8x3i8",
				"ri_ch_9i8x7i16",
				"ri_ch_3i4x7i16",
				"ri_ch_7i8x7i16",
				"ri_og_9i8x1i2",
				"ri_og_3i4x1i2",
				"ri_og_7i8x1i2" };

	/**
	 * Main constructor.
	 */
	public DemoGrilleProfileProvider() {
		super(PROFILE_FOLDER);
		for(int i = 0; i < PROFILE_FILES.length; ++i) {
			// The short name serves as both the identifier and the display name.
			addProfileFromResource(PROFILE_FILES[i], PROFILE_NAMES[i], PROFILE_NAMES[i]);
		}
	}

	/* (non-Javadoc)
	 * @see com.daltelin.utils.windows3d.example.providers.ResourceCustomProfileProvider#createProfile(java.lang.String, java.awt.Shape, java.lang.String)
	 */
	@Override
	protected CustomProfile createProfile(String name, Shape shape, String displayName) {
		// Inches to meters: 25.4 / 1000 = 0.0254, applied equally to x and y so the profile keeps
		// its proportions.
		double scale = Units.IN.getScale(Units.M);
		CustomProfile result = super.createProfile(name, shape, displayName);
		result.transform(AffineTransform.getScaleInstance(scale, scale));
		return result;
	}
}
