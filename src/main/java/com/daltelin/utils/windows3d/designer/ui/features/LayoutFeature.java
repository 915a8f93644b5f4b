/*
 * Provides the layout choice for the designer. The constructor wraps the grid frame construction
 * provider in a selection model and stores the frame factory and two actions. createEditor passes
 * all of these unchanged to each new LayoutFeatureEditor. Because the model is built once and the
 * actions are received once, every editor shares the same layout selection and the same action
 * objects.
 */
package com.daltelin.utils.windows3d.designer.ui.features;

import com.daltelin.utils.LCStrings;
import com.daltelin.utils.windows3d.designer.AbstractDesignerFeature;
import com.daltelin.utils.windows3d.designer.ui.AbstractFeatureEditor;
import com.daltelin.utils.windows3d.designer.ui.features.editor.LayoutFeatureEditor;
import com.daltelin.utils.windows3d.designer.ui.models.GenericSelectionModel;
import com.daltelin.utils.windows3d.doorwindow_model.common.GridFrameConstructionProvider;
import com.daltelin.utils.windows3d.model3d.construction.framing.FrameFactory;

import javax.swing.AbstractAction;

public class LayoutFeature extends AbstractDesignerFeature {
	public static final String FEATURE_NAME = "feature.layout";
	private static final String FEATURE_TEXT = "doorwindow.designer.feature.layout.caption";
	private static final String FEATURE_DESCRIPTION = "doorwindow.designer.feature.layout.description";
	private static final String FEATURE_IMAGE = "feature_layout.png";

	private final GenericSelectionModel layoutSelectionModel;
	private final FrameFactory frameFactory;
	private final AbstractAction actionSelectView;
	private final AbstractAction actionAddSunlight;

	public LayoutFeature(GridFrameConstructionProvider aLayoutProvider, FrameFactory aFactory,
			AbstractAction aActionSelectView, AbstractAction aActionAddSunlight) {
		super(FEATURE_NAME, LCStrings.instance().get(FEATURE_TEXT), LCStrings.instance().get(FEATURE_DESCRIPTION),
				readImage(FEATURE_IMAGE));
		
		// Only the model built from the layout provider is kept, not the provider itself, and no
		// layout is preselected.
		layoutSelectionModel = new GenericSelectionModel(aLayoutProvider);
		frameFactory = aFactory;
		actionSelectView = aActionSelectView;
		actionAddSunlight = aActionAddSunlight;
	}

	@Override
	public AbstractFeatureEditor createEditor() {
		return new LayoutFeatureEditor(layoutSelectionModel, frameFactory, actionSelectView, actionAddSunlight);
	}
}
