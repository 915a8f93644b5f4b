/*
 * Holds an optional grille pattern and a list of muntins that callers see only through a read-only
 * view.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common.parts;

import com.daltelin.utils.windows3d.doorwindow_model.common.grille.AbstractGrillePattern;
import com.daltelin.utils.windows3d.model3d.construction.framing.Frame2D;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class Grille
{
	/**
	 * Stays null until setGrillePattern is called, so callers of getGrillePattern must handle
	 * null.
	 */
	private AbstractGrillePattern pattern;
	private final ArrayList<Muntin> muntins;
	
	public Grille()
	{
		pattern = null;
		muntins = new ArrayList<Muntin>();
	}
	
	public void setFrame(Frame2D frame)
	{
	}

	public void setGrillePattern(AbstractGrillePattern pattern)
	{
		this.pattern = pattern;
	}

	public AbstractGrillePattern getGrillePattern()
	{
		return this.pattern;
	}

	public Collection<Muntin> getMuntins()
	{
		// The view tracks the internal list, and callers cannot modify it.
		return Collections.unmodifiableCollection(muntins);
	}
}
