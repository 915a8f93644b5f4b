/*
 * A 3D container sized by width, height and depth that keeps its framed-unit construction and
 * takes that construction's layout when it is created.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common;

import com.daltelin.utils.windows3d.model3d.Container3D;

public class FramedUnit extends Container3D	{

	private FramedUnitConstruction construction;

	public FramedUnit(double width, double height, double depth, FramedUnitConstruction construction) {
		super(width, height, depth);
		this.construction = construction;
		setLayout(construction.getLayout());
	}
	
	public FramedUnitConstruction getConstruction() {
		return this.construction;
	}

}
