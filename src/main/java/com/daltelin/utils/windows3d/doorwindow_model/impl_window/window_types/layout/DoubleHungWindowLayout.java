/*
 * Positions the parts of a double-hung window. As each part is added, addLayoutComponent puts the
 * outer sash at the top front and the inner sash at the bottom back, and parks the cam locks and
 * sash lift at the origin. layoutContainer then runs the superclass layout, removes each of those
 * hardware parts from its parent and re-adds it to the inner sash with an alignment. This way the
 * hardware is placed relative to the sash after it has been laid out.
 */
package com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.layout;

import com.daltelin.utils.windows3d.doorwindow_model.impl_window.AbstractWindowLayout;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.WindowParts;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.DoubleHungWindowConstruction;
import com.daltelin.utils.windows3d.model3d.Component3D;
import com.daltelin.utils.windows3d.model3d.Container3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Alignment3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Form3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Point3D;

public class DoubleHungWindowLayout extends AbstractWindowLayout {
	/**
	 * Distance of the sash lift above the inner sash's bottom face, used as the offset of its y
	 * constraint.
	 */
	private static final double SASH_LIFT_GAP = 0.02;

	@Override
	public void layoutContainer(Container3D container) {
		// The parts are looked up before super.layoutContainer so they can be moved afterwards; a
		// part that comes back null is skipped.
		Container3D l_innerSash = (Container3D) container.getComponent("window.sash.inner");
		// Deal with the removable modules
		Component3D l_innerSashCamLock = container.getComponent(DoubleHungWindowConstruction.INNER_SASH_CAM_LOCK);
		Component3D l_outerSashCamLock = container.getComponent(DoubleHungWindowConstruction.OUTER_SASH_CAM_LOCK);
		Component3D l_sashLift = container.getComponent("window.hardware.sash_lift");

		// Layout the frame & sashes
		super.layoutContainer(container);

		// Add the components again in their final positions, rather than using an explicit location.
		Alignment3D l_loc;
		if (l_innerSashCamLock != null) {
			l_innerSashCamLock.getParent().remove(l_innerSashCamLock);
			// The inner lock's centre x is set 0.1 inside the right face, and the outer lock's 0.1
			// inside the left face; both sit above the top face, centred in depth.
			l_loc = new Alignment3D(new Alignment3D.Constraint(Form3D.Face.CX, Form3D.Face.RIGHT, -0.1), Alignment3D.ALIGN_ABOVE_TOP, Alignment3D.ALIGN_CENTER_Z);
			l_innerSash.add(l_innerSashCamLock, l_loc);
			l_innerSash.validate();
		}
		if (l_outerSashCamLock != null) {
			l_outerSashCamLock.getParent().remove(l_outerSashCamLock);
			l_loc = new Alignment3D(new Alignment3D.Constraint(Form3D.Face.CX, Form3D.Face.LEFT, 0.1), Alignment3D.ALIGN_ABOVE_TOP, Alignment3D.ALIGN_CENTER_Z);
			// The outer sash's lock is also added to the inner sash, not to the outer sash, so
			// both locks follow the inner sash's position.
			l_innerSash.add(l_outerSashCamLock, l_loc);
			l_innerSash.validate();
		}
		if (l_sashLift != null) {
			l_sashLift.getParent().remove(l_sashLift);
			l_loc = new Alignment3D(Alignment3D.ALIGN_CENTER_X, // i.e. 'x' is middle of window frame
					new Alignment3D.Constraint(Form3D.Face.BOTTOM, Form3D.Face.BOTTOM, SASH_LIFT_GAP), // i.e. 'y' at SASH_LIFT_GAP above bottom of reference frame
					Alignment3D.ALIGN_BEFORE_FRONT); // i.e 'z' in front of window frame
			l_innerSash.add(l_sashLift, l_loc);
			l_innerSash.validate();
		}

	}

	@Override
	public void addLayoutComponent(String partId, Component3D component) {
		Point3D l_position = null;
		if (partId.equalsIgnoreCase("window.sash.outer")) { // i.e. position it at the top of the frame
			Alignment3D l_alignment = new Alignment3D(Alignment3D.ALIGN_CENTER_X, Alignment3D.ALIGN_TOP, Alignment3D.ALIGN_CENTER_FRONT);
			l_position = l_alignment.getTranslate(getContainer(), component);
		}
		else if (partId.equalsIgnoreCase("window.sash.inner")) {
			Alignment3D l_alignment = new Alignment3D(Alignment3D.ALIGN_CENTER_X, Alignment3D.ALIGN_BOTTOM, Alignment3D.ALIGN_CENTER_BACK);
			l_position = l_alignment.getTranslate(getContainer(), component);
		}
		else if (WindowParts.Helper.isHardwarePart(partId) || partId.equals(DoubleHungWindowConstruction.INNER_SASH_CAM_LOCK)
				|| partId.equals(DoubleHungWindowConstruction.OUTER_SASH_CAM_LOCK)) {
			l_position = new Point3D(); // do the placement in the layoutContainer method
		}

		if (l_position != null) {
			component.setLocation(l_position);
		}
		else {
			// Any other part id is left to the superclass placement.
			super.addLayoutComponent(partId, component);
		}
	}
}
