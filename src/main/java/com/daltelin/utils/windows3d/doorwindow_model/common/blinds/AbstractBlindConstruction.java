package com.daltelin.utils.windows3d.doorwindow_model.common.blinds;

import com.daltelin.utils.windows3d.model3d.construction.Construction;
import com.daltelin.utils.windows3d.model3d.construction.ConstructionParameters;
import com.daltelin.utils.windows3d.model3d.construction.framing.Frame2D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Alignment3D;

import java.awt.geom.Dimension2D;

/**
 * Base class for blind constructions. 
 * 
 */
public abstract class AbstractBlindConstruction extends Construction 
{
	/**
	 * Parameter name that defines slat's width.
	 */
	public static final String PARAM_SLAT_WIDTH = "blinds.slat.width";
	
	/**
	 * Parameter name that defines blind's material.
	 */
	public final static String PARAM_MATERIAL = "blinds.material";
	
	/**
	 * Parameter name that defines blind's position. Blind's position 
	 * (angle) is specified in degrees. 
	 */
	public final static String PARAM_POSITION = "blinds.position";
	
	/**
	 * Parameter name that defines how much space blind covers.  
	 */
	public final static String PARAM_COVERAGE = "blinds.coverage";

	
	/**
	 * Default slat's width.  
	 */
	private SlatWidth defaultSlatWidth = SlatWidth.TRADITIONAL_SLAT;

	
	/**
	 * Extracts construction-specific parameters from frame.
	 * 
	 * @param	frame
	 * 			instance of <code>Frame2D</code> from which parameters
	 * 			should be extracted
	 * 
	 * @return
	 * 			construction parameters
	 */
	public abstract ConstructionParameters extractConstructionParameters(Frame2D frame);

	/**
	 * Returns whether this construction is compatible with given frame.
	 * 
	 * @param	frame
	 * 			frame with which construction's compatibilitiy should be
	 * 			checked
	 * 
	 * @return
	 * 			<code>true</code> if construction is compatible, otherwise
	 *			<code>false</code>
	 */
	public boolean isCompatible(Frame2D frame)
	{
		// Only rectangular frame shapes accept blinds; every other shape is reported as
		// incompatible.
		return frame.getFrameShape().isRectangular();
	}

	/**
	 * Returns current slat's width. By default it returns slat's width 
	 * defined by the value of the <code>PARAM_SLAT_WIDTH</code> parameter. 
	 * However, this method could return different values depending on 
	 * specific requirements. 
	 * 
	 * @return
	 * 			current slat's width
	 */
	public SlatWidth getSlatWidth()
	{
		// An unset parameter falls back to TRADITIONAL_SLAT. A value of any type other than
		// SlatWidth fails this cast with ClassCastException.
		SlatWidth l_param = (SlatWidth)getParameter(PARAM_SLAT_WIDTH);
	
		// This reads the construction's own parameter, not any ConstructionParameters passed to
		// the other methods.
		return l_param != null ? l_param : defaultSlatWidth;	
	}
	
	/**
	 * Calculates overall size of blind taking into account frame's
	 * size and other blind's properties.
	 * 
	 * @param	frame
	 * 			frame for which blind is created
	 * @param	params
	 * 			construction parameters
	 * 
	 * @return
	 * 			size of blind
	 */
	public abstract Dimension2D getBlindSize(Frame2D frame, ConstructionParameters params);
	
	/**
	 * Calculates overall blind's thickness taking into account blind's
	 * properties. For most blinds thickness is same as slat's width.  
	 * 
	 * @param	params
	 * 			construction parameters
	 * 
	 * @return
	 * 			blind's thickness
	 */
	public abstract double getBlindThickness(ConstructionParameters params);	
	
	/**
	 * Returns number of blind's slats corresponding to given blind's
	 * extent len and slat width.
	 * 
	 * @param	extent
	 * 			blind's extent
	 * @param	slatWidth
	 * 			slat's width
	 * 
	 * @return
	 * 			number of slats
	 */	
	public abstract int getNumSlats(double extent, SlatWidth slatWidth);
	
	/**
	 * Returns configurable slat overlap. 
	 * 
	 * @return
	 * 			slat overlap
	 */
	public double getSlatOverlap()
	{
		// There is no overlap by default. Overriding it changes the slat pitch that getNumSlats
		// divides by.
		return 0.0;
	}

	/**
	 * Returns slat interval.
	 * 
	 * @return
	 * 			slat interval
	 */
	public abstract double getSlatInterval();

	/**
	 * Returns blind's alignment.
	 * 
	 * @param	frame
	 * 			frame instance 
	 * @param	blind
	 * 			blind object
	 * @param	thickness
	 * 			offset from the frame
	 * 
	 * @return
	 * 			blind's alignment
	 */
	public abstract Alignment3D getBlindAlignment(Frame2D frame, WindowBlind blind, double thickness);
	
	
	/**
	 * Constructor.
	 * 
	 * @param	name
	 * 			construction name
	 */
	protected AbstractBlindConstruction(String name) 
	{
		super(name);
	}
}
