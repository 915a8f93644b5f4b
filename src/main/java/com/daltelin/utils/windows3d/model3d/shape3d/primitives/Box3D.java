/*
 * Plain box whose size is just the width, height and depth passed to GeometryPrimitive.
 */
package com.daltelin.utils.windows3d.model3d.shape3d.primitives;

import com.daltelin.utils.windows3d.model3d.shape3d.GeometryPrimitive;

public class Box3D extends GeometryPrimitive
{
	public Box3D( double width, double height, double depth )
	{
		super( width, height, depth );
	}
}
