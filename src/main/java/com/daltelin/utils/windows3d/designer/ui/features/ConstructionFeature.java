/*
 * Groups the installation option, construction type and profile choices into one designer feature.
 * The constructor wraps each provider in its own selection model and preselects the profile
 * provider's default entry. The installation and construction models get no explicit selection
 * here. Each call to createEditor passes the same three models to a new ConstructionFeatureEditor,
 * so all its editors share one selection state.
 */
package com.daltelin.utils.windows3d.designer.ui.features;

import com.daltelin.utils.LCStrings;
import com.daltelin.utils.windows3d.designer.AbstractDesignerFeature;
import com.daltelin.utils.windows3d.designer.ui.AbstractFeatureEditor;
import com.daltelin.utils.windows3d.designer.ui.features.editor.ConstructionFeatureEditor;
import com.daltelin.utils.windows3d.designer.ui.models.GenericSelectionModel;
import com.daltelin.utils.windows3d.designer.ui.models.ProfileSelectionModel;
import com.daltelin.utils.windows3d.doorwindow_model.common.FramedUnitConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.common.installation.InstallationOptionProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfileProvider;
import com.daltelin.utils.windows3d.model3d.construction.provider.ConstructionProvider;

public class ConstructionFeature extends AbstractDesignerFeature {
	public static final String FEATURE_NAME = "feature.construction";
	private static final String FEATURE_TEXT = "doorwindow.designer.feature.construction.caption";
	private static final String FEATURE_DESCRIPTION = "doorwindow.designer.feature.construction.description";
	private static final String FEATURE_IMAGE = "feature_layout.png";

	private final InstallationOptionProvider installationProvider;
	private final GenericSelectionModel installationSelectionModel;
	private final CustomProfileProvider profileProvider;
	private final ProfileSelectionModel profileSelectionModel;
	private final ConstructionProvider<FramedUnitConstruction> constructionProvider;
	private final GenericSelectionModel constructionSelectionModel;

	public ConstructionFeature(InstallationOptionProvider aInstallationProvider,
			ConstructionProvider<FramedUnitConstruction> aConstructionProvider, CustomProfileProvider aProfiles) {

		super(FEATURE_NAME, LCStrings.instance().get(FEATURE_TEXT), LCStrings.instance().get(FEATURE_DESCRIPTION),
				readImage(FEATURE_IMAGE));
		installationProvider = aInstallationProvider;
		installationSelectionModel = new GenericSelectionModel(installationProvider);

		constructionProvider = aConstructionProvider;
		// profileProvider must be assigned before the default entry is read from it below.
		profileProvider = aProfiles;
		constructionSelectionModel = new GenericSelectionModel(constructionProvider);
		profileSelectionModel = new ProfileSelectionModel(profileProvider);
		// The default can only be applied after the model exists, so this call has to come after
		// the model is constructed; a null profile provider throws a NullPointerException here.
		profileSelectionModel.setSelectedItem(profileProvider.getDefaultEntry());
	}

	@Override
	public AbstractFeatureEditor createEditor() {
		// The models are passed as installation, construction, then profile, which is not the
		// constructor's parameter order.
		return new ConstructionFeatureEditor(installationSelectionModel, constructionSelectionModel,
				profileSelectionModel);
	}
}
