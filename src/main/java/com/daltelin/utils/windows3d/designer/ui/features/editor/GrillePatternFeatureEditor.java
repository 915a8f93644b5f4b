/*
 * Edits the grille of the selected frame. A ribbon lists grille patterns, a variant editor from
 * GrillePatternCustomEditorFactory edits the frame's current pattern, and an editor option picks
 * the grille profile stored under "grille.profile". Choosing a ribbon pattern stores a clone as
 * the frame's "grille_pattern" property and then refreshes. Choosing a profile stores a clone as a
 * designer parameter and also refreshes. updateContent pulls the pattern from the selected frame
 * and the profile from the parameters, so both kinds of change are shown through one refresh path.
 */
package com.daltelin.utils.windows3d.designer.ui.features.editor;

import com.daltelin.utils.windows3d.designer.ui.AbstractFeatureEditor;
import com.daltelin.utils.windows3d.designer.ui.features.editor.grille_pattern_editor.GrillePatternCustomEditorFactory;
import com.daltelin.utils.windows3d.designer.ui.models.GenericDetailsExtractor;
import com.daltelin.utils.windows3d.designer.ui.models.GenericSelectionModel;
import com.daltelin.utils.windows3d.designer.ui.models.ProfileSelectionModel;
import com.daltelin.utils.windows3d.designer.ui.visuals.DefaultGrillePatternIconFactory;
import com.daltelin.utils.windows3d.doorwindow_model.common.DoorWindowFrame;
import com.daltelin.utils.windows3d.doorwindow_model.common.grille.AbstractGrillePattern;
import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfile;
import com.daltelin.utils.windows3d.model3d.construction.profile.Profile2D;
import com.daltelin.utils.windows3d.model3d.construction.serialization.Parametric;

import javax.swing.AbstractAction;

/**
 * <p>Title: GrillePatternFeatureEditor</p>
 * <p>Description: Defines grille properties</p>
 *   
 */
public class GrillePatternFeatureEditor
	extends AbstractFeatureEditor
{
	public static final String EDITOR_NAME = "feature.editor.grille_pattern";

	private static final String STR_PROFILE_NAME = "grille.profile";
	private static final String STR_PROFILE_TITLE = "Profile:";

	private final GenericSelectionModel grillePatterns;
	private final ProfileSelectionModel grilleProfiles;

	private final DefaultGrillePatternIconFactory patternIconFactory;

	private final AbstractAction actionProfile;

	// grille profile
	private final EditorOption optionProfile;

	public GrillePatternFeatureEditor(
		GenericSelectionModel grillePatterns, ProfileSelectionModel grilleProfileModel)
	{
		super(EDITOR_NAME, true, true, true);

		this.grillePatterns = grillePatterns;
		this.grilleProfiles = grilleProfileModel;

		GrillePatternCustomEditorFactory grillePatternEditorFactory =
			new GrillePatternCustomEditorFactory();
		setVariantEditorFactory(grillePatternEditorFactory);

		patternIconFactory =
			new DefaultGrillePatternIconFactory(defaultIconSize, defaultIconSize, defaultIconPaint);

		actionProfile = createSelectProfileAction(STR_PROFILE_NAME, STR_PROFILE_TITLE,
			grilleProfiles);
		optionProfile = createEditorOption(STR_PROFILE_TITLE, actionProfile);
		addEditorOption(optionProfile);

		// No parameter key is given here; ribbonOptionSelected writes the chosen pattern to the
		// selected frame itself.
		setRibbon(this.grillePatterns, null, patternIconFactory,
			new GrillePatternDetailsExtractor());
	}

	// Supplies the ribbon with the name and display name of a grille pattern
	private class GrillePatternDetailsExtractor
		implements GenericDetailsExtractor
	{
		public GrillePatternDetailsExtractor()
		{}

		/**
		 * The cast is unchecked, so ribbon items must be AbstractGrillePattern instances.
		 */
		public String getName(Object item)
		{
			return ((AbstractGrillePattern)item).getName();
		}

		public String getDisplayName(Object item)
		{
			return ((AbstractGrillePattern)item).getDisplayName();
		}
	}

	@Override
	protected Parametric getVariantEditorTarget()
	{
		// Returns null when no frame is selected, so callers must accept a null target.
		DoorWindowFrame frame = (DoorWindowFrame)getDesigner().getSelectedFrame();
		return (frame != null) ? frame.getGrillePattern() : null;
	}

	@Override
	public void updateContent()
	{
		Parametric pattern = getVariantEditorTarget();
		Profile2D profile = (Profile2D)getDesigner().getParameters().get(STR_PROFILE_NAME);
		// The target may be null, and it is passed on unchanged to both setVariantEditor and
		// toggleRibbonButton.
		setVariantEditor(pattern);
		toggleRibbonButton(pattern);
		// A null profile keeps the model's current selection rather than clearing it.
		if (profile != null)
		{
			grilleProfiles.setSelectedItem(profile);
		}
	}

	/**
	 * The name argument is not used; the pattern comes from the selection model's current item.
	 */
	public void ribbonOptionSelected(String name)
	{
		AbstractGrillePattern grille = (AbstractGrillePattern)grillePatterns.getSelectedItem();
		// Cloning means the frame is not given the same object that the selection model holds. The
		// refresh then rebuilds the variant editor for the new pattern.
		getDesigner().setFrameProperty("grille_pattern", grille.clone());
		updateContent();
	}

	@Override
	protected void editorOptionChanged(String name, CustomProfile profile)
	{
		// Stores a copy, so the parameter is not the same object as the profile passed in.
		Profile2D clone = (Profile2D)profile.clone();
		getDesigner().setParameter(STR_PROFILE_NAME, clone);
		updateContent();
	}
}
