/*
 * Exposes hardware finish choices as a designer feature. It builds one selection model from the
 * hardware provider's finish provider and gives that same model to every HardwareFeatureEditor
 * that createEditor creates.
 */
package com.daltelin.utils.windows3d.designer.ui.features;

import com.daltelin.utils.LCStrings;
import com.daltelin.utils.windows3d.designer.AbstractDesignerFeature;
import com.daltelin.utils.windows3d.designer.ui.AbstractFeatureEditor;
import com.daltelin.utils.windows3d.designer.ui.features.editor.HardwareFeatureEditor;
import com.daltelin.utils.windows3d.designer.ui.models.GenericSelectionModel;
import com.daltelin.utils.windows3d.doorwindow_model.common.hardware.HardwareProvider;

public class HardwareFeature extends AbstractDesignerFeature {
	public static final String FEATURE_NAME = "feature.hardware";
	private static final String FEATURE_TEXT = "doorwindow.designer.feature.hardware.caption";
	private static final String FEATURE_DESCRIPTION = "doorwindow.designer.feature.hardware.description";
	private static final String FEATURE_IMAGE = "feature_hardware.png";

	private final HardwareProvider hardwareProvider;
	private final GenericSelectionModel hardwareFinishSelectionModel;

	public HardwareFeature(HardwareProvider aHardwareProvider) {
		super(FEATURE_NAME, LCStrings.instance().get(FEATURE_TEXT), LCStrings.instance().get(FEATURE_DESCRIPTION),
				readImage(FEATURE_IMAGE));
		
		hardwareProvider = aHardwareProvider;
		// The model lists what getFinishProvider returns, not the hardware provider itself. The
		// provider is dereferenced here, so it must be non-null when the feature is built, and no
		// default finish is selected.
		hardwareFinishSelectionModel = new GenericSelectionModel(hardwareProvider.getFinishProvider());
	}

	@Override
	public AbstractFeatureEditor createEditor() {
		return new HardwareFeatureEditor(hardwareFinishSelectionModel);
	}
}
