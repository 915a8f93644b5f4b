package com.daltelin.utils.windows3d.doorwindow_model.common.blinds;

import com.daltelin.utils.windows3d.model3d.Container3D;
import com.daltelin.utils.windows3d.model3d.construction.framing.Frame2D;
import com.daltelin.utils.windows3d.model3d.construction.profile.Profile2D;

/**
 * Container that represents window blind.
 *
 */
public class WindowBlind extends Container3D 
{
	/**
	 * Encapsulates <code>Frame2D</code> object to which blind is attached.
	 */
	private Frame2D frame;

	
	
	/**
	 * Angle to which slats should be rotated.
	 */
	private float slatRotate;
	
	/**
	 * Defines how much space blind occubies on the frame.
	 */
	private float blindExtent;
	
	/**
	 * Returns frame to which blind is attached.
	 * 
	 * @return
	 * 			frame object
	 */
	public Frame2D getFrame()
	{
		// This is null until setFrame is called; createBlinds sets it before building.
		return frame;
	}
	
	/**
	 * Sets frame to which blind is attached.
	 * 
	 * @param	frame
	 * 			frame instance
	 */
	public void setFrame(Frame2D frame)
	{
		this.frame = frame;
	}

	/**
	 * Returns size of outer part of frame, or 0 if no frame or 
	 * profile is set. 
	 * 
	 * @return
	 * 			frame size
	 */
	public double getFrameWidth()
	{
		// The profile's bounding-box width is used as the frame border on each side. Without a
		// frame or profile, parts align flush with the container.
		Profile2D l_profile = frame != null ? frame.getProfile() : null; 
		
		return l_profile != null ? l_profile.getBounds2D().getWidth() : 0;
	}
	
	/**
	 * Returns angle to which slats should be rotated.
	 * 
	 * @return
	 * 			rotation angle
	 */
	public float getSlatRotate()
	{
		return slatRotate;
	}
	
	/**
	 * Sets angle to which slats should be rotated.
	 * 
	 * @param	rotate
	 * 			rotation angle
	 */
	public void setSlatRotate(float rotate)
	{
		// No range or unit is enforced here.
		this.slatRotate = rotate;
	}
	
	/**
	 * Returns blind's extent - how much window's open area
	 * occupied by blind's slats. 
	 * 
	 * @return
	 * 			blind's extent
	 */
	public float getBlindExtent()
	{
		return blindExtent;
	}
	
	/**
	 * Sets extent that's used for positioning blind on the
	 * window's open area.
	 * 
	 * @param	extent
	 * 			blind's extent
	 */
	public void setBlindExtent(float extent)
	{
		// No range is checked here.
		this.blindExtent = extent;
	}
}
