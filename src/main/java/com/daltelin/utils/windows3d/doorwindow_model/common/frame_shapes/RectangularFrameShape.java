/*
 * Produces a plain rectangular outline from the bounds it is given, with a default size of 1.0 by
 * 1.5.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

public class RectangularFrameShape extends DoorWindowFrameShape {

	public static final String SHAPE_NAME = "frame_shape.rectangular";
	private static final String DISPLAY_NAME = "Rectangular";

	public RectangularFrameShape() {
		super(SHAPE_NAME, DISPLAY_NAME);
		setSize(1.0, 1.5);
	}

	@Override
	protected Shape produceShape(Rectangle2D bounds) {
		// Returns a copy of the bounds, so later changes to the caller's rectangle do not change
		// the produced shape.
		return (Shape) bounds.clone();
	}
}
