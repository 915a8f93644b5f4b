/*
 * Flat slab whose thickness is passed to GeometryPrimitive as the depth, alongside width and
 * height.
 */
package com.daltelin.utils.windows3d.model3d.shape3d.primitives;

import com.daltelin.utils.windows3d.model3d.shape3d.GeometryPrimitive;

public class Slab3D extends GeometryPrimitive
{
	public Slab3D( double width, double height, double thickness )
	{
		super( width, height, thickness );
	}
}
