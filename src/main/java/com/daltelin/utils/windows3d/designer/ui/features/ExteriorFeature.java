/*
 * Offers the exterior profile and material choices as one designer feature. Both selection models
 * are built once in the constructor. The profile model is preset to the provider's default entry
 * and the material model is left as MaterialSelectionModel builds it. createEditor wraps these
 * shared models in a new ExteriorFeatureEditor each time, so every editor sees the same
 * selections.
 */
package com.daltelin.utils.windows3d.designer.ui.features;

import com.daltelin.utils.LCStrings;
import com.daltelin.utils.windows3d.designer.AbstractDesignerFeature;
import com.daltelin.utils.windows3d.designer.ui.AbstractFeatureEditor;
import com.daltelin.utils.windows3d.designer.ui.features.editor.ExteriorFeatureEditor;
import com.daltelin.utils.windows3d.designer.ui.models.MaterialSelectionModel;
import com.daltelin.utils.windows3d.designer.ui.models.ProfileSelectionModel;
import com.daltelin.utils.windows3d.doorwindow_model.common.material.CustomMaterialProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfileProvider;

public class ExteriorFeature extends AbstractDesignerFeature {
	public static final String FEATURE_NAME = "feature.exterior";
	private static final String FEATURE_TEXT = "doorwindow.designer.feature.exterior.caption";
	private static final String FEATURE_DESCRIPTION = "doorwindow.designer.feature.exterior.description";
	private static final String FEATURE_IMAGE = "feature_trim.png";

	private final CustomProfileProvider profileProvider;
	private final ProfileSelectionModel profileSelectionModel;
	private final CustomMaterialProvider materialProvider;
	private final MaterialSelectionModel materialSelectionModel;

	public ExteriorFeature(CustomProfileProvider aProfileProvider, CustomMaterialProvider aMaterialProvider) {
		super(FEATURE_NAME, LCStrings.instance().get(FEATURE_TEXT), LCStrings.instance().get(FEATURE_DESCRIPTION),
				readImage(FEATURE_IMAGE));
		
		profileProvider = aProfileProvider;
		profileSelectionModel = new ProfileSelectionModel(profileProvider);
		// The field is assigned first because this lookup reads it; a null provider throws a
		// NullPointerException here.
		profileSelectionModel.setSelectedItem(profileProvider.getDefaultEntry());

		materialProvider = aMaterialProvider;
		// Unlike the profile model, the material model gets no default selection here.
		materialSelectionModel = new MaterialSelectionModel(materialProvider);
	}

	@Override
	public AbstractFeatureEditor createEditor() {
		return new ExteriorFeatureEditor(profileSelectionModel, materialSelectionModel);
	}
}
