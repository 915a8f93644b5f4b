package com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.layout;

import com.daltelin.utils.windows3d.doorwindow_model.common.FramedUnit;
import com.daltelin.utils.windows3d.doorwindow_model.common.FramedUnitConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.AbstractWindowLayout;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.WindowParts;
import com.daltelin.utils.windows3d.model3d.Component3D;
import com.daltelin.utils.windows3d.model3d.Container3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Alignment3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Form3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Point3D;

/**
 * Works like AwningWindowLayout, except that the locking handle follows the pivot side set on the
 * construction.
 */
public class CasementWindowLayout extends AbstractWindowLayout {
@Override
public void layoutContainer(Container3D container) {
	// The container must be a FramedUnit. Any other container type throws ClassCastException here.
	FramedUnitConstruction l_construction = ((FramedUnit)container).getConstruction();
	Container3D l_frame = (Container3D)container.getComponent("window.frame");
	// Deal with the removable modules
	Component3D l_crank = container.getComponent("window.hardware.crank");
	Component3D l_lock = container.getComponent("window.hardware.locking_handle");

	// Layout the frame & sashes
	super.layoutContainer(container);
	
	// Pivot position 1 puts the locking handle at the right face of the frame
	int l_pivot = l_construction.getPivotPosition();
	// Pivot 1 gives face RIGHT and gap -0.01, mirroring the left-side case. Pivot 0 or any other
	// value gives face LEFT and gap +0.01.
	Form3D.Face l_face = (l_pivot == 1) ? Form3D.Face.RIGHT : Form3D.Face.LEFT;
	double l_gap = (l_pivot == 1) ? -0.01 : 0.01;
	
	// Add the components again in their final positions, rather than using an explicit location.
	Alignment3D l_loc;
	// The crank is always centred at the bottom of the frame. Only the handle depends on the
	// pivot.
	if (l_crank != null) {
		l_crank.getParent().remove(l_crank);
		l_loc = new Alignment3D(Alignment3D.ALIGN_CENTER_X, // i.e. 'x' is middle of window frame
				new Alignment3D.Constraint(Form3D.Face.BOTTOM, Form3D.Face.BOTTOM, 0.01), // i.e. 'y' at 0.01 above bottom of reference frame
				Alignment3D.ALIGN_BEFORE_FRONT); // i.e 'z' in front of window frame
		l_frame.add(l_crank, l_loc);
		l_frame.validate();
		}
	if (l_lock != null) {
		l_lock.getParent().remove(l_lock);
		l_loc = new Alignment3D(new Alignment3D.Constraint(l_face, l_face, l_gap), // i.e. 'x' near a window frame edge
						new Alignment3D.Constraint(Form3D.Face.BOTTOM, Form3D.Face.BOTTOM, 0.15), // i.e. 'y' at 0.15 above bottom of reference frame
						Alignment3D.ALIGN_BEFORE_FRONT); // i.e 'z' in front of window frame
		l_frame.add(l_lock, l_loc);
		l_frame.validate();
		}
		
	}

@Override
public void addLayoutComponent(String partId, Component3D component) {
	Point3D l_position = null;
	if (partId.equalsIgnoreCase("window.sash.casement")) { // i.e. position it in the middle of the frame
		Alignment3D l_alignment = new Alignment3D(
				Alignment3D.ALIGN_CENTER_X,
				Alignment3D.ALIGN_CENTER_Y, 
				new Alignment3D.Constraint(Form3D.Face.BACK, Form3D.Face.FRONT));
		l_position = l_alignment.getTranslate(getContainer(), component);
		}
	else if (WindowParts.Helper.isHardwarePart(partId)) {
		// A non-null placeholder keeps hardware away from the base rule until layoutContainer
		// re-adds it to the frame.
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
