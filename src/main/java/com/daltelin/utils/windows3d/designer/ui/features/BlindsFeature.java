/*
 * Registers the blinds option with the designer under a localized caption and description and an
 * image. The constructor builds two selection models once, slat widths from the slat width
 * provider and materials from the material provider. createEditor passes those same model
 * instances to every BlindsFeatureEditor it creates, so a choice made in one editor is still in
 * the models for the next.
 */
package com.daltelin.utils.windows3d.designer.ui.features;

import com.daltelin.utils.LCStrings;
import com.daltelin.utils.windows3d.designer.AbstractDesignerFeature;
import com.daltelin.utils.windows3d.designer.ui.AbstractFeatureEditor;
import com.daltelin.utils.windows3d.designer.ui.features.editor.BlindsFeatureEditor;
import com.daltelin.utils.windows3d.designer.ui.models.GenericSelectionModel;
import com.daltelin.utils.windows3d.designer.ui.models.MaterialSelectionModel;
import com.daltelin.utils.windows3d.doorwindow_model.common.blinds.SlatWidth;
import com.daltelin.utils.windows3d.doorwindow_model.common.blinds.SlatWidthProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.material.CustomMaterialProvider;

import javax.swing.ComboBoxModel;

public class BlindsFeature extends AbstractDesignerFeature {
	public static final String FEATURE_NAME = "feature.blinds";
	private static final String FEATURE_TEXT = "doorwindow.designer.feature.blinds.caption";
	private static final String FEATURE_DESCRIPTION = "doorwindow.designer.feature.blinds.description";
	private static final String FEATURE_IMAGE = "feature_trim.png";

	private final SlatWidthProvider slatWidthProvider;
	private final ComboBoxModel<SlatWidth> slatWidthSelectionModel;
	private final CustomMaterialProvider materialProvider;
	private final MaterialSelectionModel materialSelectionModel;

	public BlindsFeature(SlatWidthProvider aSlatWidthProvider, CustomMaterialProvider aMaterialProvider) {
		super(FEATURE_NAME, LCStrings.instance().get(FEATURE_TEXT), LCStrings.instance().get(FEATURE_DESCRIPTION),
				readImage(FEATURE_IMAGE));
		
		slatWidthProvider = aSlatWidthProvider;
		// The slat width model comes from GenericSelectionModel's static factory and is typed as a
		// ComboBoxModel of SlatWidth, not built with the plain constructor used for other models.
		slatWidthSelectionModel = GenericSelectionModel.createComboBoxModel(slatWidthProvider);

		materialProvider = aMaterialProvider;
		// No material is preselected here.
		materialSelectionModel = new MaterialSelectionModel(materialProvider);
	}

	@Override
	public AbstractFeatureEditor createEditor() {
		return new BlindsFeatureEditor(slatWidthSelectionModel, materialSelectionModel);
	}
}
