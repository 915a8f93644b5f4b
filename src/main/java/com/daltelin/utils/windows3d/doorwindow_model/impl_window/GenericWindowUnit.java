/*
 * A framed unit that also carries a custom profile. The profile starts null and changes only
 * through setProfile; the dimensions and construction go straight to the FramedUnit constructor.
 */
package com.daltelin.utils.windows3d.doorwindow_model.impl_window;

import com.daltelin.utils.windows3d.doorwindow_model.common.FramedUnit;
import com.daltelin.utils.windows3d.doorwindow_model.common.FramedUnitConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfile;

public class GenericWindowUnit extends FramedUnit {
	private CustomProfile profile = null;

	public GenericWindowUnit(double width, double height, double depth,
			FramedUnitConstruction construction) {
		super(width, height, depth, construction);
	}

	public void setProfile(CustomProfile profile) {
		this.profile = profile;
	}

	public CustomProfile getProfile() {
		return profile;
	}
}
