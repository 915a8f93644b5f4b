/*
 * Holds the single AWT Shape given at construction; the field cannot be reassigned.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common.parts;

import java.awt.Shape;

public class Muntin
{
	private final Shape shape;

	public Muntin(Shape shape)
	{
		this.shape = shape;
	}
	
	public Shape getShape()
	{
		return shape;
	}
}
