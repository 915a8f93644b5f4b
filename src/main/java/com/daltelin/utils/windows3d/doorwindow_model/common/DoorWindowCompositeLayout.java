/*
 * Places the components of a door or window composite: a component named housing (in any case)
 * goes at the origin and the rest follow the grid layout. getComponentZ centers a component in the
 * container's depth and ignores its name.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common;

import com.daltelin.utils.windows3d.model3d.Component3D;
import com.daltelin.utils.windows3d.model3d.Container3D;
import com.daltelin.utils.windows3d.model3d.construction.framing.GridFrameLayout;
import com.daltelin.utils.windows3d.model3d.geometry3d.Point3D;

public class DoorWindowCompositeLayout extends GridFrameLayout implements DoorWindowCommonParts
	{


	public void addLayoutComponent(String name, Component3D component)
		{
		if(name.equalsIgnoreCase("housing"))
			component.setLocation(new Point3D(0.0,0.0,0.0));
		else
			super.addLayoutComponent(name,component);
		}


	protected double getComponentZ(String name, Component3D component)
		{
        Container3D container=this.getContainer();

        // For example, a container depth of 6 and a component depth of 2 give z = (6 - 2) / 2 = 1
        // on each side, so z = 2.
        return((container.getDepth()-component.getDepth())/2);
		}
	}
