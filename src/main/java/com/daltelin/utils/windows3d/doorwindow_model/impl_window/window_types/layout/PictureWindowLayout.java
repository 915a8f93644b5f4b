package com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.layout;

import com.daltelin.utils.windows3d.doorwindow_model.impl_window.AbstractWindowLayout;
import com.daltelin.utils.windows3d.model3d.Component3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Alignment3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Point3D;

/**
 * Centres the window.picture part on all three axes. Every other id falls through to
 * AbstractWindowLayout.
 */
public class PictureWindowLayout extends AbstractWindowLayout {
	/**
	 * Each type of component in the enclosed container is laid out according to a rule for that type of component.
	 * 
	 */
	@Override
	public void addLayoutComponent(String partId, Component3D component) {
		Point3D l_position = null;
		// The match ignores case, so this id is centred whatever its letter case.
		if (partId.equalsIgnoreCase("window.picture")) { // i.e. position it in the middle of the frame
			Alignment3D l_placementOptions =
					new Alignment3D(Alignment3D.ALIGN_CENTER_X, Alignment3D.ALIGN_CENTER_Y, Alignment3D.ALIGN_CENTER_Z);
			l_position = l_placementOptions.getTranslate(getContainer(), component);
		}

		if (l_position != null) {
			component.setLocation(l_position);
		}
		else {
			super.addLayoutComponent(partId, component);
		}
	}
}
