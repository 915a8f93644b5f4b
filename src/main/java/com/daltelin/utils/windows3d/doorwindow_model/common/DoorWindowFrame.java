/*
 * A grid frame for doors and windows that carries a grille pattern, a glass material, and blind
 * coverage and rotation. It exposes these values as named custom properties, along with the owning
 * construction's reversed flag. Property names are matched without regard to case, and unknown
 * names fall through to Frame2D. DoorWindowCompositeConstruction reads these values when it fills
 * a DoorWindowFrameDefinition.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common;

import com.daltelin.utils.windows3d.doorwindow_model.common.glass.GlassMaterial;
import com.daltelin.utils.windows3d.doorwindow_model.common.grille.AbstractGrillePattern;
import com.daltelin.utils.windows3d.model3d.construction.framing.Frame2D;

import java.awt.geom.Rectangle2D;

public class DoorWindowFrame extends Frame2D
	{


	public static final String PROPERTY_BLIND_COVERAGE="blind_coverage";
	public static final String PROPERTY_BLIND_ROTATE="blind_rotate";


	/**
	 * Reads and writes of this property go to the owning construction, which must be a
	 * FramedUnitConstruction, rather than to a field of this frame.
	 */
	protected static final String PROPERTY_REVERSE_CONSTRUCTION="reverse_construction";
    
    private AbstractGrillePattern grillePattern=null;
    private GlassMaterial glassMaterial=null;
	/**
	 * The defaults are coverage 1 and rotation 0, the same defaults that DoorWindowFrameDefinition
	 * uses.
	 */
	private double blindCoverage=1;
	private double blindRotate=0;


	public DoorWindowFrame(Rectangle2D bounds)
		{
		super(bounds);
		}


	/**
	 * Returns the grille pattern used on the frame
	 */
	public AbstractGrillePattern getGrillePattern()
		{
		return(grillePattern);
		}


	/**
	 * Sets the grille pattern for the frame
	 */
	public void setGrillePattern(AbstractGrillePattern pattern)
		{
		grillePattern=pattern;
		}


	public GlassMaterial getGlassMaterial()
		{
		return(glassMaterial);
		}


	public void setGlassMaterial(GlassMaterial glassMaterial)
		{
		this.glassMaterial=glassMaterial;
		}


	/**
	 * Returns an array of names for all custom properties supported by the class
	 * implementing this interface.
	 * @see #setProperty
	 */
	public String[] getCustomProperties()
		{
		// A new array is built on each call, so callers may change it without affecting the frame.
		String[] customProperties={"grille_pattern",
            "glass.material",
			PROPERTY_REVERSE_CONSTRUCTION,
			PROPERTY_BLIND_COVERAGE,
			PROPERTY_BLIND_ROTATE};

		return(customProperties);
		}


	/**
	 * Sets the value for the custom property named by <code>name</code>
	 * @see #getProperty
	 * @see #getCustomProperties
	 */
	public void setProperty(String name, Object value)
		{
		// Values are cast to the expected type, so a wrong type throws ClassCastException, and a
		// null Boolean or Number for the last three properties throws NullPointerException.
		if(name.equalsIgnoreCase("grille_pattern"))
			setGrillePattern((AbstractGrillePattern)value);
        else if(name.equalsIgnoreCase("glass.material"))
			setGlassMaterial((GlassMaterial)value);
		else if(name.equalsIgnoreCase(PROPERTY_REVERSE_CONSTRUCTION))
			((FramedUnitConstruction)this.getConstruction()).setReversed(((Boolean)value).booleanValue());
		else if(name.equalsIgnoreCase(PROPERTY_BLIND_COVERAGE))
			setBlindCoverage(((Number)value).doubleValue());
		else if(name.equalsIgnoreCase(PROPERTY_BLIND_ROTATE))
			setBlindRotate(((Number)value).doubleValue());
		else
			super.setProperty(name,value);
		}


	/**
	 * Returns the value for the custom property named by <code>name</code>
	 * @see #setProperty
	 * @see #getCustomProperties
	 */
	public Object getProperty(String name)
		{
		// Primitive values are returned boxed; for example, a blind coverage of 0.5 comes back as
		// a Double.
		Object value=null;

		if(name.equalsIgnoreCase("grille_pattern"))
			value=grillePattern;
        else if(name.equalsIgnoreCase("glass.material"))
			value=glassMaterial;
		else if(name.equalsIgnoreCase(PROPERTY_REVERSE_CONSTRUCTION))
			value=((FramedUnitConstruction)this.getConstruction()).isReversed();
		else if(name.equalsIgnoreCase(PROPERTY_BLIND_COVERAGE))
			value=new Double(this.blindCoverage);
		else if(name.equalsIgnoreCase(PROPERTY_BLIND_ROTATE))
			value=new Double(this.blindRotate);
		else
			value=super.getProperty(name);

		return(value);
		}

	public double getBlindCoverage() {
		return blindCoverage;
	}

	public void setBlindCoverage(double blindCoverage) {
		this.blindCoverage = blindCoverage;
	}

	public double getBlindRotate() {
		return blindRotate;
	}

	public void setBlindRotate(double blindRotate) {
		this.blindRotate = blindRotate;
	}
	
}
