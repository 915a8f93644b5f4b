package com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.layout;

import com.daltelin.utils.windows3d.doorwindow_model.impl_window.AbstractWindowLayout;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.WindowParts;
import com.daltelin.utils.windows3d.model3d.Component3D;
import com.daltelin.utils.windows3d.model3d.Container3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Alignment3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Form3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Point3D;

/**
 * Centres the swinging sash in the frame. After the base layout runs, it re-attaches the crank and
 * the locking handle to the frame at fixed offsets.
 */
public class AwningWindowLayout extends AbstractWindowLayout {
@Override
public void layoutContainer(Container3D container) {
	// The hardware is fetched before super.layoutContainer runs. If either hardware part exists,
	// the frame must also exist and be a Container3D, or the add below throws.
	Container3D l_frame = (Container3D)container.getComponent("window.frame");
	// Deal with the removable modules
	Component3D l_crank = container.getComponent("window.hardware.crank");
	Component3D l_lock = container.getComponent("window.hardware.locking_handle");

	// Layout the frame & sashes
	super.layoutContainer(container);

	// Add the components again in their final positions, rather than using an explicit location.
	Alignment3D l_loc;
	if (l_crank != null) {
		// It is moved from the top-level container into the frame, so its alignment offsets are
		// measured against the frame.
		l_crank.getParent().remove(l_crank);
		l_loc = new Alignment3D(Alignment3D.ALIGN_CENTER_X, // i.e. 'x' is middle of window frame
				new Alignment3D.Constraint(Form3D.Face.BOTTOM, Form3D.Face.BOTTOM, 0.01), // i.e. 'y' at 0.01 above bottom of reference frame
				Alignment3D.ALIGN_BEFORE_FRONT); // i.e 'z' in front of window frame
		l_frame.add(l_crank, l_loc);
		l_frame.validate();
		}
	if (l_lock != null) {
		l_lock.getParent().remove(l_lock);
		l_loc = new Alignment3D(new Alignment3D.Constraint(Form3D.Face.LEFT, Form3D.Face.LEFT, 0.01), // i.e. 'x' 0.01 from left edge of reference
							// frame
						new Alignment3D.Constraint(Form3D.Face.BOTTOM, Form3D.Face.BOTTOM, 0.15), // i.e. 'y' at 0.15 above bottom of reference frame
						Alignment3D.ALIGN_BEFORE_FRONT); // i.e 'z' in front of window frame
		l_frame.add(l_lock, l_loc);
		l_frame.validate();
		}
		
	}

@Override
public void addLayoutComponent(String partId, Component3D component) {
	Point3D l_position = null;
	if (partId.equalsIgnoreCase("window.sash.swinging")) { // i.e. position it in the middle of the frame
		Alignment3D l_alignment = new Alignment3D(
				Alignment3D.ALIGN_CENTER_X,
				Alignment3D.ALIGN_CENTER_Y, 
				new Alignment3D.Constraint(Form3D.Face.BACK, Form3D.Face.FRONT));
		l_position = l_alignment.getTranslate(getContainer(), component);
		}
	else if (WindowParts.Helper.isHardwarePart(partId)) {
		// A non-null placeholder keeps hardware away from the base layout rule.
		l_position = new Point3D(); // do the placement in the layoutContainer method
		}

	if (l_position != null) {
		component.setLocation(l_position);
		}
	else {
		super.addLayoutComponent(partId, component);
		}
	}
}
