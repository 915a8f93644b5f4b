package com.daltelin.utils.windows3d.doorwindow_model.common.blinds.horizontal_blinds;

import com.daltelin.utils.windows3d.doorwindow_model.common.blinds.AbstractBlindConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.common.blinds.SlatWidth;
import com.daltelin.utils.windows3d.doorwindow_model.common.blinds.WindowBlind;
import com.daltelin.utils.windows3d.model3d.construction.ConstructionParameters;
import com.daltelin.utils.windows3d.model3d.construction.framing.Dimension2D_Impl;
import com.daltelin.utils.windows3d.model3d.construction.framing.Frame2D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Alignment3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Form3D;

import java.awt.geom.Dimension2D;

/**
 * This class defines horizontal blinds construction, it's parts and 
 * construction-level parameters.
 *
 */
public class HorizontalBlindConstruction extends AbstractBlindConstruction 
{
	/**
	 * Type identifier for horizontal blinds construction.
	 */
	public final static String CONSTRUCTION_TYPE_NAME = "construction.blinds.window.horizontal";
	
	/**
	 * Screen's width parameter. Screen is the part of window object 
	 * that's covered by blinds, i.e. the frame's width minus the frame 
	 * profile on both sides.
	 */
	public final static String PARAM_SCREEN_WIDTH = "blinds.horizontal.param.screen_width";

	/**
	 * Screen's height parameter.
	 */
	public final static String PARAM_SCREEN_HEIGHT = "blinds.horizontal.param.screen_height";

	/**
	 * Parameter that defines window frame's width.
	 */
	public final static String PARAM_FRAME_WIDTH = "blinds.horizontal.param.frame_width";

	
	/**
	 * Definition of head rail part, which lies on top of blinds slats.  
	 */
	public final static String PART_HEADRAIL = "blinds.horizontal.part.head_rail";

	/**
	 * Definition of bottom rail part, which lies on bottom of blinds slats.
	 */
	public final static String PART_BOTTOMRAIL = "blinds.horizontal.part.bottom_rail";
	
	/**
	 * Definition of slats part, which represents a collection
	 * of slats. 
	 */
	public final static String PART_SLATS = "blinds.horizontal.part.slats";
	
	
	/**
	 * Calculates number of blind slats using slat's width reduced by 
	 * slat overlap.
	 */
	public int getNumSlats(double extent, SlatWidth slatWidth) 
	{
		// The slat pitch is the slat width minus the 0.002 overlap, and the cast truncates any
		// partial slat. For example, 1.0 / (0.0508 - 0.002) = 20.49 gives 20 slats. A slat 0.002
		// wide or narrower makes the divisor zero or negative.
		int l_count = (int)(extent/(slatWidth.getWidth() - getSlatOverlap()));
		
		return l_count;
	}

	/** 
	 * Blind's size is same as frame's size.
	 */
	public Dimension2D getBlindSize(Frame2D frame, ConstructionParameters params)
	{
		// This is the full outer frame size, not the screen size. The layout offsets parts by the
		// frame width itself.
		double l_width = frame.getWidth();
		double l_height = frame.getHeight();			
		
		return new Dimension2D_Impl(l_width, l_height);
	}

	/**
	 * Blind's thickness is same as slat's width.
	 */
	public double getBlindThickness(ConstructionParameters params) 
	{
		// The params argument is ignored; the width comes from this construction's
		// PARAM_SLAT_WIDTH or the default.
		SlatWidth l_slatWidth = getSlatWidth();
		double l_thickness = l_slatWidth.getWidth();
		
		return l_thickness;
	}

	/**
	 * Blind's front face is aligned to the back face of the frame with given offset.
	 */
	public Alignment3D getBlindAlignment(Frame2D frame, WindowBlind blind, double thickness) 
	{
		return new Alignment3D(Alignment3D.ALIGN_LEFT, Alignment3D.ALIGN_TOP, 
				new Alignment3D.Constraint(Form3D.Face.FRONT, Form3D.Face.BACK, thickness));  
	}
	
	/**
	 * Slat's interval is just enough to keep slats from lying on top of each other.
	 */
	public double getSlatInterval()
	{
		// A 1 mm gap, in metres.
		return 0.001;
	}
	
	/**
	 * Returns slat's overlap.
	 */
	public double getSlatOverlap()
	{
		return 0.002;
	}
	
	/**
	 * Returns height of head rail.
	 * 
	 * @return
	 * 			height
	 */
	public double getHeadRailHeight()
	{
		// One inch, 0.0254 m.
		return 1 * 0.0254; 
	}

	/**
	 * Returns height of bottom rail.
	 * 
	 * @return
	 * 			height
	 */
	public double getBottomRailHeight()
	{
		// The product is computed in float as 0.0127 and then widened to double, so it can differ
		// slightly from the double value.
		return 0.5f * 0.0254f; 
	}
	
	/**
	 * Creates new instance of construction parameters filled with screen and 
	 * frame sizes and blind position and coverage taken from given frame. 
	 */
	public ConstructionParameters extractConstructionParameters(Frame2D frame) 
	{
		ConstructionParameters l_params = new ConstructionParameters();
		
		// The frame must have a profile here, or this throws NullPointerException.
		// WindowBlind.getFrameWidth, by contrast, tolerates a missing profile.
		double l_frameWidth = frame.getProfile().getBounds2D().getWidth();

		// Both properties may be any Number; a value of any other type throws ClassCastException.
		// If they are missing, they default to 45 degrees and 1.
		Number l_blindPosition = (Number)frame.getProperty("blind_rotate");
		Number l_blindCoverage = (Number)frame.getProperty("blind_coverage");
		
		// The profile is removed from both sides. For example, a 1.2 frame with a 0.05 profile
		// gives a screen of 1.1.
		l_params.put(PARAM_SCREEN_WIDTH, new Double(frame.getWidth() 
				- l_frameWidth * 2));

		l_params.put(PARAM_SCREEN_HEIGHT, new Double(frame.getHeight() 
				- l_frameWidth * 2));

		l_params.put(PARAM_FRAME_WIDTH, new Double(l_frameWidth));
		
		// Slat's rotation angle
		l_params.put(PARAM_POSITION, l_blindPosition != null ? 
				new Double(l_blindPosition.doubleValue()) : new Double(45));

		// Blinds extent
		l_params.put(PARAM_COVERAGE, l_blindCoverage != null ? 
				new Double(l_blindCoverage.doubleValue()) : new Double(1));
		
		return l_params;
	}

	public Object clone() 
	{
		// The layout holds a reference to its construction, so the clone needs its own layout.
		// Otherwise it would keep laying out with the original construction.
		HorizontalBlindConstruction l_clone = (HorizontalBlindConstruction)super.clone();
		l_clone.setLayout(new HorizontalBlindLayout(l_clone));
	
		return l_clone;
	}

	/**
	 * Constructor. 
	 * 
	 * @param	name
	 * 			instance name
	 */
	public HorizontalBlindConstruction(String name) 
	{
		super(name);
		
		// The type must match the key under which BlindsBuilder registers its horizontal builder.
		setType(CONSTRUCTION_TYPE_NAME);
		
		setLayout(new HorizontalBlindLayout(this));
		
		// PART_BOTTOMRAIL is not added here, so the layout positions a bottom rail only if the
		// container has one.
		addPart(PART_HEADRAIL);
		addPart(PART_SLATS);
	}
}
