/*
 * Builds door and window frames from definitions. The base factory creates the frame through
 * createInstance. createFrame then decorates it from the definition with glass material, a grille
 * pattern, the reversed flag, shape parameters and blind settings. Glass and grille are looked up
 * by name in the providers passed to the constructor.
 */
package com.daltelin.utils.windows3d.impl;

import com.daltelin.utils.windows3d.doorwindow_model.common.DoorWindowFrame;
import com.daltelin.utils.windows3d.doorwindow_model.common.DoorWindowFrameDefinition;
import com.daltelin.utils.windows3d.doorwindow_model.common.FramedUnitConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.common.glass.GlassMaterialProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.grille.AbstractGrillePattern;
import com.daltelin.utils.windows3d.doorwindow_model.common.grille.GrillePatternProvider;
import com.daltelin.utils.windows3d.model3d.construction.framing.CustomFrameShape;
import com.daltelin.utils.windows3d.model3d.construction.framing.Frame2D;
import com.daltelin.utils.windows3d.model3d.construction.framing.FrameDefinition;
import com.daltelin.utils.windows3d.model3d.construction.framing.FrameFactory;
import com.daltelin.utils.windows3d.model3d.construction.framing.FrameShapeProvider;
import com.daltelin.utils.windows3d.model3d.construction.provider.ConstructionProvider;

import java.awt.geom.Rectangle2D;

public class DoorWindowFrameFactory extends FrameFactory {
	
	private final GrillePatternProvider grillePatternProvider;
	private final GlassMaterialProvider glassMaterialProvider;

	public DoorWindowFrameFactory(
			ConstructionProvider<?> constructionProvider,
			FrameShapeProvider<?> shapeProvider,
			GrillePatternProvider grillePatternProvider,
			GlassMaterialProvider glassMaterialProvider) {
		
		super(constructionProvider, shapeProvider);
		this.grillePatternProvider = grillePatternProvider;
		this.glassMaterialProvider = glassMaterialProvider;
	}		

	@Override
	public Frame2D createFrame(FrameDefinition def) {
		// Callers must pass DoorWindowFrameDefinition instances; any other FrameDefinition fails
		// this cast with a ClassCastException.
		DoorWindowFrameDefinition l_def = (DoorWindowFrameDefinition) def;
		DoorWindowFrame l_frame = (DoorWindowFrame) super.createFrame(def);
				
		// Add glass
		if (l_def.getGlassMaterial() != null) {
			l_frame.setGlassMaterial(glassMaterialProvider.getEntry(l_def.getGlassMaterial()));
		}
		// Add grille
		if (l_def.getGrillePattern() != null) {
			// The grille taken from the provider is configured in place with the definition's
			// parameter string before it is attached to the frame.
			AbstractGrillePattern l_grille = grillePatternProvider.getEntry(l_def.getGrillePattern());
			l_grille.setParamString(l_def.getGrilleParams());
			l_frame.setGrillePattern(l_grille);
		}
		// Reverse construction. The reversable property is defined by the construction.
		FramedUnitConstruction l_construction = (FramedUnitConstruction) l_frame.getConstruction();
		// The definition's reverse flag is applied only when the construction allows reversal;
		// otherwise the flag is ignored and the construction keeps its current state.
		if (l_construction.canReverse()) {
			l_construction.setReversed(l_def.isReverseConstruction());
		}
		// Shape
		String l_params = l_def.getShapeParams();
		// When shape parameters are present, the frame's shape must be a CustomFrameShape, or the
		// cast below throws.
		if (l_params != null) {
			((CustomFrameShape) l_frame.getFrameShape()).setParamString(l_params);
		}
		// Blind coverage and rotation are copied on every call, whether or not glass, grille or
		// shape parameters were set.
		l_frame.setBlindCoverage(l_def.getBlindCoverage());
		l_frame.setBlindRotate(l_def.getBlindRotate());

		return l_frame;
	}

	/**
	 * Returns a DoorWindowFrame, which is the type createFrame expects when it casts the frame
	 * built by the base factory.
	 */
	@Override
	protected Frame2D createInstance(Rectangle2D bounds) {
		return new DoorWindowFrame(bounds);
	}		
	
}
