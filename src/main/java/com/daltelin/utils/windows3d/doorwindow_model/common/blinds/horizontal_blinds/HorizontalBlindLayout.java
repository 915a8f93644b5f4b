package com.daltelin.utils.windows3d.doorwindow_model.common.blinds.horizontal_blinds;

import com.daltelin.utils.windows3d.doorwindow_model.common.blinds.WindowBlind;
import com.daltelin.utils.windows3d.model3d.AbstractLayout3D;
import com.daltelin.utils.windows3d.model3d.Component3D;
import com.daltelin.utils.windows3d.model3d.Container3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Alignment3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Form3D;

/**
 * Implementation of <code>AbstractLayout3D</code>, which controls layout of 
 * blind's parts (head rail, bottom rail and slats) inside the blind's container.
 *
 */
public class HorizontalBlindLayout extends AbstractLayout3D 
{
	private final HorizontalBlindConstruction construction;
	
	public HorizontalBlindLayout(HorizontalBlindConstruction construction) 
	{
		this.construction = construction;
	}
	
	/**
	 * Method positions blind's parts relative to blinds container.
	 */
	public void layoutContainer(Container3D container) 
	{
		// Anything other than a WindowBlind fails this cast; createBlinds only builds into
		// WindowBlind containers.
		WindowBlind l_blind = (WindowBlind)container;
	
		double l_frameWidth = l_blind.getFrameWidth();
		
		// Each part is optional, and a missing one is skipped.
		Component3D l_headRail = container.getComponent(HorizontalBlindConstruction.PART_HEADRAIL);
		Component3D l_bottomRail = container.getComponent(HorizontalBlindConstruction.PART_BOTTOMRAIL);
		Component3D l_slats = container.getComponent(HorizontalBlindConstruction.PART_SLATS);
		
		// Align top of head rail to top of container, offset by frame width 
		// and head rail height; centered horizontally and in depth
		if ( l_headRail != null )
		{
			// For example, a 0.05 frame width gives -0.05 + 0.0254 = -0.0246. The head rail
			// therefore sits one rail height away from where the slats start.
			l_headRail.align(container, new Alignment3D(Alignment3D.ALIGN_CENTER_X, 
					new Alignment3D.Constraint(Form3D.Face.TOP, Form3D.Face.TOP, 
							-l_frameWidth + construction.getHeadRailHeight()), Alignment3D.ALIGN_CENTER_Z));
		}
		
		// Align bottom of bottom rail to bottom of container, offset by frame 
		// width and bottom rail height
		if ( l_bottomRail != null )
		{
			// For example, a 0.05 frame width gives 0.05 - 0.0127 = 0.0373.
			l_bottomRail.align(container, new Alignment3D(Alignment3D.ALIGN_CENTER_X, 
					new Alignment3D.Constraint(Form3D.Face.BOTTOM, Form3D.Face.BOTTOM, 
							l_frameWidth - construction.getBottomRailHeight()), Alignment3D.ALIGN_CENTER_Z));
		}
		
		// Align top of slats to the inner edge of the top frame.
		if ( l_slats != null )
		{
			// Uses the same -frameWidth offset as the head rail, but without the rail height.
			l_slats.align(container, new Alignment3D(Alignment3D.ALIGN_CENTER_X, 
					new Alignment3D.Constraint(Form3D.Face.TOP, Form3D.Face.TOP, -l_frameWidth), 
							Alignment3D.ALIGN_CENTER_Z));
		}
	}
}
