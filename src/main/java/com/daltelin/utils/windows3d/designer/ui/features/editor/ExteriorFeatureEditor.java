/*
 * Swing editor for exterior trim: a checkbox toggles brickmould, a profile option picks its shape,
 * and a ribbon picks the exterior material. The checkbox and the profile option write the designer
 * parameters brickmould.enable and brickmould.profile at once, and the ribbon is bound to
 * exterior.material. updateContent reads those three parameters back to set the checkbox,
 * highlight the material button and select the profile.
 */
package com.daltelin.utils.windows3d.designer.ui.features.editor;

import com.daltelin.utils.windows3d.designer.ui.AbstractFeatureEditor;
import com.daltelin.utils.windows3d.designer.ui.models.MaterialSelectionModel;
import com.daltelin.utils.windows3d.designer.ui.models.ProfileSelectionModel;
import com.daltelin.utils.windows3d.designer.ui.visuals.MaterialIconFactory;
import com.daltelin.utils.windows3d.doorwindow_model.common.material.CustomMaterial;
import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfile;
import com.daltelin.utils.windows3d.model3d.construction.profile.Profile2D;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class ExteriorFeatureEditor extends AbstractFeatureEditor {

	public static final String EDITOR_NAME = "feature.editor.exterior";

	private static final String STR_PROFILE_NAME = "brickmould.profile";

	private static final String STR_PROFILE_TITLE = "Brick Mould:";

	private static final String STR_INSTALL_BRICKMOULD = "Install brickmould";

	/** Stores casing profiles selections */
	private final ProfileSelectionModel casingProfiles;

	/** Stores available material selections */
	private final MaterialSelectionModel materialSelectionModel;

	/** Manages material icon generation */
	private final MaterialIconFactory materialIconFactory;

	/** Stores the custom editor panel */
	private final JPanel editorPanel;

	/** Option to install brickmould */
	private final JCheckBox cbBrickmould;

	/**
	 * Constructor
	 * 
	 * @param profiles
	 *            Profile selection models for use with editor options
	 * @param materials
	 *            Material choices for use with the ribbon ctrl
	 */
	public ExteriorFeatureEditor(ProfileSelectionModel profiles,
			MaterialSelectionModel materials) {
		super(EDITOR_NAME, true, true, true);

		this.casingProfiles = profiles;
		this.materialSelectionModel = materials;
		// Builds square icons of defaultIconSize for the material ribbon.
		this.materialIconFactory = new MaterialIconFactory(this.defaultIconSize,
				this.defaultIconSize);

		this.editorPanel = new JPanel();
		this.editorPanel.setLayout(new GridBagLayout());

		// Starts selected. The listener runs on both select and deselect, including when
		// updateContent changes the state, and stores the result as a Boolean.
		this.cbBrickmould = new JCheckBox(STR_INSTALL_BRICKMOULD, true);
		this.cbBrickmould.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				ExteriorFeatureEditor.this.getDesigner().setParameter(
						"brickmould.enable",
						new Boolean(ExteriorFeatureEditor.this.cbBrickmould.isSelected()));
			}
		});
		// The only control in the custom panel, placed in its single cell.
		this.editorPanel.add(this.cbBrickmould, new GridBagConstraints(0, 0,
				1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, DEFAULT_INSETS, 0, 0));
		setCustomEditor(this.editorPanel);

		// Registered under brickmould.profile. Picks arrive in editorOptionChanged.
		final AbstractAction actionProfile = createSelectProfileAction(
				STR_PROFILE_NAME, STR_PROFILE_TITLE, casingProfiles);
		final EditorOption optionProfile = createEditorOption(STR_PROFILE_TITLE,
				actionProfile);
		addEditorOption(optionProfile);

		setRibbon(this.materialSelectionModel,
				"exterior.material", this.materialIconFactory,
				new CustomMaterialDetailsExtractor());
	}

	/**
	 * Tells the editor that something may have changed
	 */
	@Override
	public void updateContent() {
		final CustomMaterial material = getSelectedMaterial();
		final Profile2D profile = (Profile2D) getDesigner().getParameters().get(
				"brickmould.profile");
		// Requires brickmould.enable to hold a Boolean. An absent value throws a
		// NullPointerException on unboxing.
		final boolean enabled = ((Boolean) getDesigner().getParameters().get(
				"brickmould.enable")).booleanValue();

		this.cbBrickmould.setSelected(enabled);
		// Highlights the stored material's button, or clears the highlight when none is stored.
		if (material != null) {
			this.ribbon.toggleRibbonButton(material.getName());
		} else {
			this.ribbon.toggleRibbonButtonNone();
		}

		// A missing profile leaves the model's selection unchanged.
		if (profile != null) {
			this.casingProfiles.setSelectedItem(profile);
		}
	}

	/**
	 * Tells the editor that an edit operation has been commited.
	 */
	@Override
	public void commitEdits() {
	}

	/**
	 * Respond to an editor option profile change
	 */
	@Override
	protected void editorOptionChanged(String name, CustomProfile profile) {
		// Stores a clone, so the stored profile is separate from the model's entry.
		final Profile2D clone = (Profile2D) profile.clone();
		getDesigner().setParameter("brickmould.profile",
				clone);
	}

	/**
	 * Returns null when no exterior material is stored.
	 */
	private CustomMaterial getSelectedMaterial() {
		return (CustomMaterial) getDesigner().getParameters().get("exterior.material");
	}
}
