package com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.layout;

import com.daltelin.utils.windows3d.doorwindow_model.impl_window.AbstractWindowLayout;
import com.daltelin.utils.windows3d.model3d.Component3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Alignment3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Point3D;

/**
 * Only the swinging sash has a rule here. Every other part, including the frame, is positioned by
 * AbstractWindowLayout.
 */
public class HopperWindowLayout extends AbstractWindowLayout {

	/**
	 * Each type of component in the enclosed container is laid out according to a rule for that type of component.
	 * 
	 * @param partId
	 *            The part identifier of the component being added.
	 * @param component
	 *            The component being laid out.
	 */
	@Override
	public void addLayoutComponent(String partId, Component3D component) {
		Point3D l_position = null;
		if (partId.equalsIgnoreCase("window.sash.swinging")) { // i.e. position it in the middle of the frame
			// Centred in x and y, using the same ALIGN_CENTER_BACK depth as the double-hung inner
			// sash.
			Alignment3D l_placementOptions =
					new Alignment3D(Alignment3D.ALIGN_CENTER_X, Alignment3D.ALIGN_CENTER_Y, Alignment3D.ALIGN_CENTER_BACK);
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
