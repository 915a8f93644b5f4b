/*
 * Swing editor for how a framed unit is built: a ribbon of construction types, a combo of
 * installation options, a reverse-sash checkbox and a profile option. Picking a ribbon
 * construction stores a clone of it as the selected frame's construction. The checkbox then
 * toggles reversal on that frame's copy and asks the designer to rebuild. The installation choice
 * is applied to the designer's parameters when the combo selection changes and again in
 * commitEdits. updateContent loads the selected frame's construction, the stored installation
 * option and the frame_profile parameter back into the controls.
 */
package com.daltelin.utils.windows3d.designer.ui.features.editor;

import com.daltelin.utils.windows3d.designer.AbstractFramedDesigner;
import com.daltelin.utils.windows3d.designer.ui.AbstractFeatureEditor;
import com.daltelin.utils.windows3d.designer.ui.models.GenericDetailsExtractor;
import com.daltelin.utils.windows3d.designer.ui.models.GenericSelectionModel;
import com.daltelin.utils.windows3d.designer.ui.models.ProfileSelectionModel;
import com.daltelin.utils.windows3d.designer.ui.visuals.DefaultConstructionIconFactory;
import com.daltelin.utils.windows3d.doorwindow_model.common.FramedUnitConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.common.installation.InstallationOption;
import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfile;
import com.daltelin.utils.windows3d.model3d.construction.ConstructionParameters;
import com.daltelin.utils.windows3d.model3d.construction.framing.Frame2D;
import com.daltelin.utils.windows3d.model3d.construction.profile.Profile2D;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Feature editor for framed unit construction options.
 */
public class ConstructionFeatureEditor extends AbstractFeatureEditor {

	public static final String EDITOR_NAME = "feature.editor.construction";

	public static final String STR_REVERSE = "Reverse sash";

	public static final String STR_LBL_INSTALLATION = "Installation:";
	
	private static final String STR_PROFILE_NAME = "frame.profile";
	private static final String STR_PROFILE_TITLE = "Profile:";
	
	/**
	 * Feeds the ribbon. Its selected item is the template that ribbonOptionSelected clones.
	 */
	private final GenericSelectionModel constructions;
	private final DefaultConstructionIconFactory constructionIconFactory;

	private final ProfileSelectionModel windowProfiles;
	
	/**
	 * Also serves as the combo's model, so the combo's selection and this model's selected item
	 * are the same.
	 */
	private final GenericSelectionModel installationSelectionModel; 
	private final JPanel panelOrientation;
	private final JCheckBox cReverse;
	
	private final JComboBox<Object> cbInstallationOptions;

	/**
	 * Constructor
	 */
	public ConstructionFeatureEditor(GenericSelectionModel installations, GenericSelectionModel constructions,
			final ProfileSelectionModel profiles) {
		super(EDITOR_NAME, true, true, true);

		this.windowProfiles = profiles;
		
		this.constructions = constructions;
		this.installationSelectionModel = installations;
		
		this.constructionIconFactory = new DefaultConstructionIconFactory(this.defaultIconSize, this.defaultIconSize);
		
		this.panelOrientation = new JPanel();
		this.panelOrientation.setLayout(new GridBagLayout());

		this.cbInstallationOptions = new JComboBox<Object>(installationSelectionModel);
		// Selects the default before the listener is attached, so this first selection writes
		// nothing to the designer.
		this.cbInstallationOptions.setSelectedItem(this.installationSelectionModel.getDefaultItem());
		
		this.cbInstallationOptions.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(final ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					
					final AbstractFramedDesigner designer = ConstructionFeatureEditor.this.getDesigner();
					
					// The option applies its own settings to the designer's parameters. It is then
					// stored under installation.option, so updateContent can restore the combo.
					final InstallationOption install = (InstallationOption) installationSelectionModel.getSelectedItem();
					install.apply(designer.getParameters());
						
					ConstructionFeatureEditor.this.getDesigner().setParameter("installation.option",
							ConstructionFeatureEditor.this.installationSelectionModel.getSelectedItem());
				}
				
			}
		});
		this.cReverse = new JCheckBox(STR_REVERSE);
		this.cReverse.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Ignores the click when no frame is selected or the construction cannot reverse.
				// It also runs when updateConstructionComponent calls setSelected.
				final Frame2D frame = ConstructionFeatureEditor.this.getDesigner().getSelectedFrame();
				final FramedUnitConstruction construction = (frame != null) ? (FramedUnitConstruction) frame.getConstruction() : null;

				if ((construction != null) && construction.canReverse()) {
					construction.setReversed(ConstructionFeatureEditor.this.cReverse.isSelected());
					// Rebuilds so the reversed sash appears.
					ConstructionFeatureEditor.this.getDesigner().update();
				}
			}
		});

		// Row 0 holds the installation label and combo; row 1 holds the reverse checkbox across
		// both columns.
		this.panelOrientation.add(new JLabel(STR_LBL_INSTALLATION), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, DEFAULT_INSETS, 0, 0));
		this.panelOrientation.add(this.cbInstallationOptions, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, DEFAULT_INSETS, 0, 0));
		this.panelOrientation.add(this.cReverse, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, DEFAULT_INSETS, 0, 0));
		
		// Profile picks from windowProfiles come back through editorOptionChanged.
		final AbstractAction actionProfile = createSelectProfileAction(
				STR_PROFILE_NAME, STR_PROFILE_TITLE, windowProfiles);
		final AbstractFeatureEditor.EditorOption optionProfile = createEditorOption(
				STR_PROFILE_TITLE, actionProfile);
		addEditorOption(optionProfile);
		
		setCustomEditor(this.panelOrientation);
		// Passes no parameter key; ribbonOptionSelected writes the choice to the frame itself.
		setRibbon(this.constructions, null, this.constructionIconFactory,
				new ConstructionDetailsExtractor());
	}

	/**
	 * Returns null when no frame is selected.
	 */
	private FramedUnitConstruction getSelectedConstruction() {
		final Frame2D frame = getDesigner().getSelectedFrame();
		return ((frame != null) ? (FramedUnitConstruction) frame
				.getConstruction() : null);
	}

	/**
	 * Respond to when an editor ribbon option has been selected.
	 * 
	 * @param option
	 *            The name of the selected option
	 */
	@Override
	public void ribbonOptionSelected(final String option) {

		// We don't need the option really.
		final FramedUnitConstruction construction = (FramedUnitConstruction) this.constructions
				.getSelectedItem();

		// A clone gives the frame its own copy, so a later setReversed changes only that frame and
		// leaves the ribbon's template as it was.
		getDesigner().setFrameProperty("frame2d.property.construction",
				construction.clone());

		// Reads back what the frame now holds so the checkbox matches it.
		final FramedUnitConstruction selected = getSelectedConstruction();
		if (selected != null) {
			updateConstructionComponent(selected);
		}
	}

	private void updateConstructionComponent(
			final FramedUnitConstruction construction) {
		// canReverse controls both the checkbox and the apply action, so constructions that cannot
		// reverse offer neither.
		final boolean enabled = construction.canReverse();
		final boolean reversed = construction.isReversed();
		this.cReverse.setSelected(reversed);
		this.cReverse.setEnabled(enabled);
		setApplyEnabled(enabled);
	}

	/**
	 * Refreshes the controls from the designer's current values.
	 */
	@Override
	public void updateContent() {
		// Update to the currently selected frame's values

		final ConstructionParameters params = getDesigner().getParameters();
		final FramedUnitConstruction construction = getSelectedConstruction();
		// Reads the frame_profile parameter, which editorOptionChanged writes.
		final Profile2D profile = (Profile2D) getDesigner().getParameters().get("frame_profile");
		
		final InstallationOption installation = (InstallationOption) params.get("installation.option");
		
		// Falls back to the model's default when nothing is stored. A change of selection fires
		// the combo listener, which applies the option.
		this.cbInstallationOptions.setSelectedItem(
				(installation != null) ? installation : this.installationSelectionModel.getDefaultItem());

		// Without a selected frame, the ribbon shows no construction and the checkbox keeps its
		// last state.
		if (construction != null) {
			this.ribbon.toggleRibbonButton(construction.getName());
			updateConstructionComponent(construction);
		} else {
			this.ribbon.toggleRibbonButtonNone();
		}

		// A missing profile leaves the model's selection unchanged.
		if (profile != null) {
			this.windowProfiles.setSelectedItem(profile);
		}

	}

	/**
	 * Tells the editor that an edit operation has been commited.
	 */
	@Override
	public void commitEdits() {
		
		final AbstractFramedDesigner designer = getDesigner();
		
		// Applies the current installation choice once more and rebuilds, so the parameters set by
		// the option are current when the edit is committed.
		final InstallationOption install = (InstallationOption) installationSelectionModel.getSelectedItem();
		install.apply(designer.getParameters());
		designer.setParameter("installation.option", install);
		designer.update();
		
	}

	/**
	 * Respond to an editor option profile change
	 */
	@Override
	protected void editorOptionChanged(String name, CustomProfile profile) {
		// Stores a clone, so the stored profile is separate from the model's entry, and then
		// refreshes the controls from it.
		final Profile2D clone = (Profile2D) profile.clone();
		getDesigner().setParameter("frame_profile", clone);
		updateContent();
	}

	/**
	 * Gives the ribbon each construction's name and display name. The name is what updateContent
	 * passes to toggleRibbonButton.
	 */
	private class ConstructionDetailsExtractor implements
			GenericDetailsExtractor {

		@Override
		public String getName(Object item) {
			return ((FramedUnitConstruction) item).getName();
		}

		@Override
		public String getDisplayName(Object item) {
			return ((FramedUnitConstruction) item).getDisplayName();
		}

	}

}
