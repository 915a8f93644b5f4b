/*
 * Represents the absence of a grille: isEmpty reports true and produceMuntins returns null instead
 * of a list. The parameter methods hold no state, so any key reads as null, the parameter string
 * is written as empty, and any string passed in is ignored.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common.grille.patterns;

import com.daltelin.utils.windows3d.doorwindow_model.common.grille.AbstractGrillePattern;
import com.daltelin.utils.windows3d.doorwindow_model.common.parts.Muntin;
import com.daltelin.utils.windows3d.model3d.construction.framing.FrameShape;

import java.awt.geom.Rectangle2D;
import java.util.Collection;

public class NoGrillePattern extends AbstractGrillePattern implements
		Cloneable 
{
	public static final String PATTERN_NAME = "grille.pattern.none";
    public static final String PATTERN_DISPLAY_NAME = "No Grille";
    
    public NoGrillePattern()
    {
        super(PATTERN_NAME, PATTERN_DISPLAY_NAME);
    }
    
    @Override
    public boolean isEmpty()
    {
        return true;
    }

	@Override
	public void setParameter(String field, Object value) 
	{
		// has no parameters
	}

	@Override
	public Object getParameter(String field)
	{
		// has no parameters
		return null;
	}

	@Override
	public String getParamString() 
	{
		// has no parameters
		return "";
	}

	@Override
	public void setParamString(String paramString) 
	{
		// has no parameters
	}

	/**
	 * No empty collection is returned, so callers must check isEmpty or test for null before
	 * iterating.
	 */
	@Override
	public Collection<Muntin> produceMuntins(FrameShape frameShape,
			Rectangle2D bounds) 
	{
		// no muntins
		return null;
	}
	
    @Override
    public Object clone()
    {
        return super.clone();
    }

}
