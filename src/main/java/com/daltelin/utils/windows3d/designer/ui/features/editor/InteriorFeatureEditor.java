/*
 * Edits the interior trim. A ribbon picks the interior material, two checkboxes enable the casing
 * and the stool and apron, a spinner overrides the casing width, and three editor options choose
 * the casing, stool and apron profiles. Every control writes straight to a designer parameter, and
 * updateContent reads all of them back to refresh the view. The casing width comes from the
 * "casing_profile.width_override" parameter when it is set, and otherwise from the width of the
 * selected casing profile's bounds.
 */
package com.daltelin.utils.windows3d.designer.ui.features.editor;

import com.daltelin.controls.SpinEditMetricGridBag;
import com.daltelin.utils.UnitConverter;
import com.daltelin.utils.windows3d.designer.ui.AbstractFeatureEditor;
import com.daltelin.utils.windows3d.designer.ui.models.MaterialSelectionModel;
import com.daltelin.utils.windows3d.designer.ui.models.ProfileSelectionModel;
import com.daltelin.utils.windows3d.designer.ui.visuals.MaterialIconFactory;
import com.daltelin.utils.windows3d.doorwindow_model.common.material.CustomMaterial;
import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfile;
import com.daltelin.utils.windows3d.model3d.construction.profile.Profile2D;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <p>Title: InteriorFeatureEditor</p>
 * <p>Description: Defines interior frames properties</p>
 * 
 */
public class InteriorFeatureEditor
	extends AbstractFeatureEditor
{
	public static final String EDITOR_NAME = "feature.editor.interior";

	private static final String STR_CASING_PROFILE_NAME = "casing_profile";
	private static final String STR_CASING_PROFILE_TITLE = "Casing:";
	private static final String STR_STOOL_PROFILE_NAME = "stool_profile";
	private static final String STR_STOOL_PROFILE_TITLE = "Stool:";
	private static final String STR_APRON_PROFILE_NAME = "apron_profile";
	private static final String STR_APRON_PROFILE_TITLE = "Apron:";

	private static final String STR_LABEL_STOOL_APRON =
		"Install stool & apron";
	private static final String STR_LABEL_CASING = "Install casing";
	private static final String STR_LABEL_CASING_WIDTH =
		"Casing width:";

	/**
	 * Maps each profile option name to its parameter key. Every key maps to itself, so in effect
	 * the map is the set of names that editorOptionChanged accepts.
	 */
	private static final HashMap<String, String> parametersMap;

	static
	{
		parametersMap = new HashMap<String, String>();
		parametersMap.put(STR_CASING_PROFILE_NAME, STR_CASING_PROFILE_NAME);
		parametersMap.put(STR_STOOL_PROFILE_NAME, STR_STOOL_PROFILE_NAME);
		parametersMap.put(STR_APRON_PROFILE_NAME, STR_APRON_PROFILE_NAME);
	}

	private final JPanel editorPanel;
	private final JCheckBox cbStoolApron;
	private final JCheckBox cbCasing;
	private final SpinEditMetricGridBag txtCasingWidth;
	/**
	 * Kept as a field so updateContent can switch it off around its own spinner updates.
	 */
	private final SpinEditActionListener casingWidthListener;

	private final ProfileSelectionModel casingProfiles;
	private final ProfileSelectionModel stoolProfiles;
	private final ProfileSelectionModel apronProfiles;
	private final MaterialSelectionModel materialSelectionModel;

	private final MaterialIconFactory materialIconFactory;

	public InteriorFeatureEditor(
		ProfileSelectionModel casingProfiles,
		MaterialSelectionModel materials,	
		ProfileSelectionModel stoolProfiles,
		ProfileSelectionModel apronProfiles)
	{
		super(EDITOR_NAME, true, true, true);

		this.casingProfiles = casingProfiles;
		this.stoolProfiles = stoolProfiles;
		this.apronProfiles = apronProfiles;
		this.materialSelectionModel = materials;
		
		materialIconFactory = new MaterialIconFactory(defaultIconSize, defaultIconSize);

		editorPanel = new JPanel();
		editorPanel.setLayout(new GridBagLayout());

		cbStoolApron = new JCheckBox(STR_LABEL_STOOL_APRON, true);
		cbStoolApron.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e)
			{
				// This key, spelled "stool_appron.enable", must match the one read in
				// updateContent.
				getDesigner().setParameter(
					"stool_appron.enable", new Boolean(cbStoolApron.isSelected()));
			}
		});

		cbCasing = new JCheckBox(STR_LABEL_CASING, true);
		cbCasing.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e)
			{
				getDesigner().setParameter(
					"casing.enable", new Boolean(cbCasing.isSelected()));
			}
		});

		txtCasingWidth = new SpinEditMetricGridBag(0., 0., 1e6, UnitConverter.getMetric());
		
		casingWidthListener =	new SpinEditActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The enabled flag lets updateContent set the spinner without writing a parameter.
				if (isEnabled())
				{
					getDesigner().setParameter("casing_profile.width_override", new Double(txtCasingWidth.getValue()));
				}
			}
		};
		
		txtCasingWidth.addChangeListener(casingWidthListener);
		
		// The checkboxes span both columns in rows 0 and 1; row 2 pairs the width label with the
		// spinner.
		editorPanel.add(cbStoolApron,
			new GridBagConstraints(0, 0, 2, 1, 0., 0.,
				GridBagConstraints.WEST, GridBagConstraints.NONE, DEFAULT_INSETS, 0, 0));

		editorPanel.add(cbCasing,
			new GridBagConstraints(0, 1, 2, 1, 0., 0.,
				GridBagConstraints.WEST, GridBagConstraints.NONE, DEFAULT_INSETS, 0, 0));

		editorPanel.add(new JLabel(STR_LABEL_CASING_WIDTH),
			new GridBagConstraints(0, 2, 1, 1, 0., 0.,
				GridBagConstraints.WEST, GridBagConstraints.NONE, DEFAULT_INSETS, 0, 0));
			
		editorPanel.add(txtCasingWidth,
			new GridBagConstraints(1, 2, 1, 1, 0., 0.,
				GridBagConstraints.WEST, GridBagConstraints.NONE, DEFAULT_INSETS, 0, 0));
				
		setCustomEditor(editorPanel);

		// The same two locals are reused for all three profile options, added in the order casing,
		// stool, apron.
		AbstractAction selectProfileAction;
		EditorOption editorOption;
		
		selectProfileAction =
			createSelectProfileAction(STR_CASING_PROFILE_NAME, STR_CASING_PROFILE_TITLE,
				this.casingProfiles);
	 	editorOption =
			createEditorOption(STR_CASING_PROFILE_TITLE, selectProfileAction);
		addEditorOption(editorOption);
		
		selectProfileAction =
			createSelectProfileAction(STR_STOOL_PROFILE_NAME, STR_STOOL_PROFILE_TITLE,
				this.stoolProfiles);
		editorOption =
			createEditorOption(STR_STOOL_PROFILE_TITLE, selectProfileAction);
		addEditorOption(editorOption);

		selectProfileAction =
			createSelectProfileAction(STR_APRON_PROFILE_NAME, STR_APRON_PROFILE_TITLE,
				this.apronProfiles);
		editorOption =
			createEditorOption(STR_APRON_PROFILE_TITLE, selectProfileAction);
		addEditorOption(editorOption);

		setRibbon(materialSelectionModel, "interior.material",
			materialIconFactory, new CustomMaterialDetailsExtractor());
	}

	@Override
	public void updateContent()
	{
		CustomMaterial mat = getSelectedMaterial();
		Profile2D casing = (Profile2D)getDesigner().getParameters().get(STR_CASING_PROFILE_NAME);
		Profile2D stoolProfile = (Profile2D)getDesigner().getParameters().get(STR_STOOL_PROFILE_NAME);
		Profile2D apronProfile = (Profile2D)getDesigner().getParameters().get(STR_APRON_PROFILE_NAME);
		Double casingWidthOverride = (Double)getDesigner().getParameters().get(
			"casing_profile.width_override");
		Boolean casingEnabled = (Boolean)getDesigner().getParameters().get("casing.enable");
		Boolean stoolApronEnabled =
			(Boolean)getDesigner().getParameters().get("stool_appron.enable");
		// A missing flag is shown as checked, which matches the checkboxes' initial state from the
		// constructor.
		cbCasing.setSelected(casingEnabled != null ? casingEnabled.booleanValue() : true);
		cbStoolApron.setSelected(stoolApronEnabled != null ? stoolApronEnabled.booleanValue() : true);
		if (mat != null)
		{
			ribbon.toggleRibbonButton(mat.getName());
		}
		else
		{
			ribbon.toggleRibbonButtonNone();
		}

		// The casing model is updated before the width fallback below, so the fallback measures
		// the profile taken from the parameters when one is set.
		if (casing != null)
		{
			casingProfiles.setSelectedItem(casing);
		}

		if (stoolProfile != null)
		{
			stoolProfiles.setSelectedItem(stoolProfile);
		}

		if (apronProfile != null)
		{
			apronProfiles.setSelectedItem(apronProfile);
		}

		// Without an override the spinner shows the selected casing profile's width; for example,
		// a profile whose bounds are 90 wide gives 90. The cast requires the selected item to be a
		// CustomProfile.
		if (casingWidthOverride == null)
		{
			CustomProfile selectedCasingProfile = (CustomProfile)casingProfiles.getSelectedItem();
			casingWidthOverride = new Double(selectedCasingProfile.getBounds2D().getWidth());
		}

		// Disabling first stops setValue from writing the displayed width back as
		// "casing_profile.width_override", so a refresh never creates an override by itself;
		// re-enabling restores user edits.
		casingWidthListener.setEnabled(false);
		txtCasingWidth.setValue(casingWidthOverride);
		casingWidthListener.setEnabled(true);
	}

	public void commitEdits()
	{}

	@Override
	protected void editorOptionChanged(String name, CustomProfile profile)
	{
		// Unknown names throw IllegalArgumentException before any parameter is written.
		String pName = parametersMap.get(name);
		if (null == pName)
			throw new IllegalArgumentException();

		getDesigner().setParameter(pName, profile);
		
		// Only a casing change resets the spinner to the new profile's width. The width listener
		// stays enabled here, so any change event this raises records that width as the override.
		if (pName.equals(STR_CASING_PROFILE_NAME))
		{
			double w = profile.getBounds2D().getWidth();
			txtCasingWidth.setValue(w);
		}
	}
	
	private CustomMaterial getSelectedMaterial()
	{
		return (CustomMaterial)getDesigner().getParameters().get(
			"interior.material");
	}
} // InteriorFeatureEditor
