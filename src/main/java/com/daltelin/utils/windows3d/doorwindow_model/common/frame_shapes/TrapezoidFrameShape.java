/*
 * Registers the trapezoid shape name and display name. It keeps the superclass's default size, and
 * its produceShape returns null, so callers receive no outline from it.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

public class TrapezoidFrameShape extends DoorWindowFrameShape {

	public static final String SHAPE_NAME = "frame_shape.trapezoid";
	private static final String DISPLAY_NAME = "Trapezoid";

	public TrapezoidFrameShape() {
		super(SHAPE_NAME, DISPLAY_NAME);
	}

	@Override
	protected Shape produceShape(Rectangle2D bounds) {
		return null;
	}

}
