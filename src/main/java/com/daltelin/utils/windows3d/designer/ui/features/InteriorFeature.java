/*
 * Collects the interior trim choices into one designer feature: casing, stool and apron profiles
 * plus one material. Each profile provider gets its own ProfileSelectionModel, preset to that
 * provider's default entry, while the material model gets no explicit selection. All four models
 * are built once in the constructor. createEditor passes the same instances to every new
 * InteriorFeatureEditor, so selections carry over between editors.
 */
package com.daltelin.utils.windows3d.designer.ui.features;

import com.daltelin.utils.LCStrings;
import com.daltelin.utils.windows3d.designer.AbstractDesignerFeature;
import com.daltelin.utils.windows3d.designer.ui.AbstractFeatureEditor;
import com.daltelin.utils.windows3d.designer.ui.features.editor.InteriorFeatureEditor;
import com.daltelin.utils.windows3d.designer.ui.models.MaterialSelectionModel;
import com.daltelin.utils.windows3d.designer.ui.models.ProfileSelectionModel;
import com.daltelin.utils.windows3d.doorwindow_model.common.material.CustomMaterialProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfileProvider;

public class InteriorFeature extends AbstractDesignerFeature {
	public static final String FEATURE_NAME = "feature.interior";
	private static final String FEATURE_TEXT = "doorwindow.designer.feature.interior.caption";
	private static final String FEATURE_DESCRIPTION = "doorwindow.designer.feature.interior.description";
	private static final String FEATURE_IMAGE = "feature_trim.png";

	private final CustomProfileProvider casingProfileProvider;
	private final CustomProfileProvider stoolProfileProvider;
	private final CustomProfileProvider apronProfileProvider;
	private final ProfileSelectionModel casingProfileSelectionModel;
	private final ProfileSelectionModel stoolProfileSelectionModel;
	private final ProfileSelectionModel apronProfileSelectionModel;
	private final CustomMaterialProvider materialProvider;
	private final MaterialSelectionModel materialSelectionModel;

	/**
	 * The parameters mix profile and material providers in the order casing, material, stool,
	 * apron, and the editor receives its models in that same order. Swapping two profile arguments
	 * swaps which trim piece each list drives.
	 */
	public InteriorFeature(CustomProfileProvider aCasingProfileProvider, CustomMaterialProvider aMaterialProvider,
			CustomProfileProvider aStoolProfileProvider, CustomProfileProvider aApronProfileProvider

	) {
		super(FEATURE_NAME, LCStrings.instance().get(FEATURE_TEXT), LCStrings.instance().get(FEATURE_DESCRIPTION),
				readImage(FEATURE_IMAGE));
		
		casingProfileProvider = aCasingProfileProvider;
		// The model is built from the parameter while the default is read from the field; both are
		// the same provider because the field is assigned just before.
		casingProfileSelectionModel = new ProfileSelectionModel(aCasingProfileProvider);
		casingProfileSelectionModel.setSelectedItem(casingProfileProvider.getDefaultEntry());

		materialProvider = aMaterialProvider;
		materialSelectionModel = new MaterialSelectionModel(materialProvider);

		stoolProfileProvider = aStoolProfileProvider;
		stoolProfileSelectionModel = new ProfileSelectionModel(aStoolProfileProvider);
		stoolProfileSelectionModel.setSelectedItem(stoolProfileProvider.getDefaultEntry());

		apronProfileProvider = aApronProfileProvider;
		apronProfileSelectionModel = new ProfileSelectionModel(aApronProfileProvider);
		apronProfileSelectionModel.setSelectedItem(apronProfileProvider.getDefaultEntry());

	}

	@Override
	public AbstractFeatureEditor createEditor() {
		return new InteriorFeatureEditor(casingProfileSelectionModel, materialSelectionModel,
				stoolProfileSelectionModel, apronProfileSelectionModel);
	}
}
