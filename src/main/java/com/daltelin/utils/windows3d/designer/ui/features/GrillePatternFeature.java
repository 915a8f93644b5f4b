/*
 * Combines grille pattern and grille profile choices into one designer feature. The constructor
 * wraps the pattern provider in a generic selection model and the profile provider in a profile
 * model preset to the provider's default entry. createEditor hands these same two models to each
 * new GrillePatternFeatureEditor, so all of its editors share one selection state.
 */
package com.daltelin.utils.windows3d.designer.ui.features;

import com.daltelin.utils.LCStrings;
import com.daltelin.utils.windows3d.designer.AbstractDesignerFeature;
import com.daltelin.utils.windows3d.designer.ui.AbstractFeatureEditor;
import com.daltelin.utils.windows3d.designer.ui.features.editor.GrillePatternFeatureEditor;
import com.daltelin.utils.windows3d.designer.ui.models.GenericSelectionModel;
import com.daltelin.utils.windows3d.designer.ui.models.ProfileSelectionModel;
import com.daltelin.utils.windows3d.doorwindow_model.common.grille.GrillePatternProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfileProvider;

public class GrillePatternFeature extends AbstractDesignerFeature {
	public static final String FEATURE_NAME = "feature.grille_pattern";
	private static final String FEATURE_TEXT = "doorwindow.designer.feature.grille.caption";
	private static final String FEATURE_DESCRIPTION = "doorwindow.designer.feature.grille.description";
	private static final String FEATURE_IMAGE = "feature_grilles.png";

	private final GrillePatternProvider patternProvider;
	private final CustomProfileProvider profileProvider;
	private final ProfileSelectionModel profileSelectionModel;
	private final GenericSelectionModel patternSelectionModel;

	public GrillePatternFeature(GrillePatternProvider aPatternProvider, CustomProfileProvider aProfileProvider) {
		super(FEATURE_NAME, LCStrings.instance().get(FEATURE_TEXT), LCStrings.instance().get(FEATURE_DESCRIPTION),
				readImage(FEATURE_IMAGE));
		
		patternProvider = aPatternProvider;
		profileProvider = aProfileProvider;
		// The pattern model is left without an explicit selection.
		patternSelectionModel = new GenericSelectionModel(patternProvider);
		profileSelectionModel = new ProfileSelectionModel(profileProvider);
		// profileProvider must already be assigned above; a null provider throws a
		// NullPointerException at this lookup.
		profileSelectionModel.setSelectedItem(profileProvider.getDefaultEntry());
	}

	@Override
	public AbstractFeatureEditor createEditor() {
		// The pattern model goes first and the profile model second, the reverse of the order the
		// fields are declared in.
		return new GrillePatternFeatureEditor(patternSelectionModel, profileSelectionModel);
	}
}
