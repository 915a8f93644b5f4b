/*
 * Bundles glass material, glazing option and grille type choices into one designer feature. Only
 * the glass material list comes from an injected provider; the glazing and grille models take no
 * provider and are preset to fixed enum constants. The constructor builds all three models once,
 * and createEditor passes the same instances to each new GlassFeatureEditor, so selections persist
 * from one editor to the next.
 */
package com.daltelin.utils.windows3d.designer.ui.features;

import com.daltelin.utils.LCStrings;
import com.daltelin.utils.windows3d.designer.AbstractDesignerFeature;
import com.daltelin.utils.windows3d.designer.ui.AbstractFeatureEditor;
import com.daltelin.utils.windows3d.designer.ui.features.editor.GlassFeatureEditor;
import com.daltelin.utils.windows3d.designer.ui.models.GenericSelectionModel;
import com.daltelin.utils.windows3d.designer.ui.models.GlassOptionSelectionModel;
import com.daltelin.utils.windows3d.designer.ui.models.GrilleTypeSelectionModel;
import com.daltelin.utils.windows3d.doorwindow_model.common.glass.GlassMaterialProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.glass.GlazingOption;
import com.daltelin.utils.windows3d.doorwindow_model.common.grille.GrilleType;

public class GlassFeature extends AbstractDesignerFeature {
	public static final String FEATURE_NAME = "feature.glass";
	private static final String FEATURE_TEXT = "doorwindow.designer.feature.glazing.caption";
	private static final String FEATURE_DESCRIPTION = "doorwindow.designer.feature.glazing.description";
	private static final String FEATURE_IMAGE = "feature_glass.png";

	private final GlassMaterialProvider glassMaterialProvider;
	private final GenericSelectionModel glassSelectionModel;
	private final GrilleTypeSelectionModel grilleTypeSelectionModel;
	private final GlassOptionSelectionModel glassOptionSelectionModel;

	public GlassFeature(GlassMaterialProvider aGlassMaterialProvider) {
		super(FEATURE_NAME, LCStrings.instance().get(FEATURE_TEXT), LCStrings.instance().get(FEATURE_DESCRIPTION),
				readImage(FEATURE_IMAGE));
		
		glassMaterialProvider = aGlassMaterialProvider;
		// The glass material model gets no explicit selection, unlike the other two models.
		glassSelectionModel = new GenericSelectionModel(glassMaterialProvider);

		grilleTypeSelectionModel = new GrilleTypeSelectionModel();
		// The grille type starts as GRILLE_INSIDE.
		grilleTypeSelectionModel.setSelectedItem(GrilleType.GRILLE_INSIDE);

		glassOptionSelectionModel = new GlassOptionSelectionModel();
		// The glazing option starts as SINGLE_GLAZED.
		glassOptionSelectionModel.setSelectedItem(GlazingOption.SINGLE_GLAZED);
	}

	@Override
	public AbstractFeatureEditor createEditor() {
		// The glazing option model is passed before the grille type model, the reverse of the
		// order they are built in.
		return new GlassFeatureEditor(glassSelectionModel, glassOptionSelectionModel, grilleTypeSelectionModel);
	}
}
