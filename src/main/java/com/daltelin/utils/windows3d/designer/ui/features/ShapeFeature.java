/*
 * Offers frame shape choices as a designer feature. The constructor wraps the shape provider in
 * one GenericSelectionModel, and createEditor gives that same model to each new
 * ShapeFeatureEditor, so a chosen shape stays selected across editors.
 */
package com.daltelin.utils.windows3d.designer.ui.features;

import com.daltelin.utils.LCStrings;
import com.daltelin.utils.windows3d.designer.AbstractDesignerFeature;
import com.daltelin.utils.windows3d.designer.ui.AbstractFeatureEditor;
import com.daltelin.utils.windows3d.designer.ui.features.editor.ShapeFeatureEditor;
import com.daltelin.utils.windows3d.designer.ui.models.GenericSelectionModel;
import com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes.DoorWindowFrameShapeProvider;

public class ShapeFeature extends AbstractDesignerFeature {
	public static final String FEATURE_NAME = "feature.shape";
	private static final String FEATURE_TEXT = "doorwindow.designer.feature.shape.caption";
	private static final String FEATURE_DESCRIPTION = "doorwindow.designer.feature.shape.description";
	private static final String FEATURE_IMAGE = "feature_shapes.png";

	private final DoorWindowFrameShapeProvider provider;
	private final GenericSelectionModel shapeSelectionModel;

	public ShapeFeature(DoorWindowFrameShapeProvider aProvider) {
		super(FEATURE_NAME, LCStrings.instance().get(FEATURE_TEXT), LCStrings.instance().get(FEATURE_DESCRIPTION),
				readImage(FEATURE_IMAGE));
		
		provider = aProvider;
		// No shape is preselected here; the model starts with whatever GenericSelectionModel sets
		// up from the provider.
		shapeSelectionModel = new GenericSelectionModel(provider);
	}

	@Override
	public AbstractFeatureEditor createEditor() {
		return new ShapeFeatureEditor(shapeSelectionModel);
	}
}
