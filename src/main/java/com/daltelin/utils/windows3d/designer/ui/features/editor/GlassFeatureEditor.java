/*
 * Lets the user pick a glass material from a ribbon, and a glazing option and grille type from two
 * combo boxes, storing each choice in the designer's parameters under "glass.material",
 * "glass.options" and "grille.type". The combo listeners write to the designer as soon as a choice
 * changes. updateContent reads the same keys back and moves the ribbon and combos to match, so the
 * view follows parameters changed elsewhere. The selection models passed in also back the combos,
 * and the listeners read the chosen value from those models rather than from the event.
 */
package com.daltelin.utils.windows3d.designer.ui.features.editor;

import com.daltelin.utils.windows3d.designer.ui.AbstractFeatureEditor;
import com.daltelin.utils.windows3d.designer.ui.models.GenericDetailsExtractor;
import com.daltelin.utils.windows3d.designer.ui.models.GenericSelectionModel;
import com.daltelin.utils.windows3d.designer.ui.models.GlassOptionSelectionModel;
import com.daltelin.utils.windows3d.designer.ui.models.GrilleTypeSelectionModel;
import com.daltelin.utils.windows3d.designer.ui.visuals.GlassMaterialIconFactory;
import com.daltelin.utils.windows3d.doorwindow_model.common.glass.GlassMaterial;
import com.daltelin.utils.windows3d.doorwindow_model.common.glass.GlazingOption;
import com.daltelin.utils.windows3d.doorwindow_model.common.grille.GrilleType;
import com.daltelin.utils.windows3d.model3d.construction.ConstructionParameters;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GlassFeatureEditor
	extends AbstractFeatureEditor
{
	public static final String EDITOR_NAME = "feature.editor.glass";
	public static final String STR_OPTION_MATERIAL = "Material:";
	public static final String STR_LABEL_GLASS_OPTIONS = "Glazing options:";
	public static final String STR_LABEL_GRILLE_TYPE = "Grille installation:";

	/**
	 * Holds the ribbon's glass materials; it is passed to setRibbon together with the
	 * "glass.material" key that updateContent also reads.
	 */
	private final GenericSelectionModel glassSelectionModel;
	private final GlassMaterialIconFactory glassIconFactory;
	private final JPanel editorPanel;
	private final JComboBox<GrilleType> cbGrilleOptions;
	private final JComboBox<GlazingOption> cbGlassOptions;
	private final GrilleTypeSelectionModel grilleTypes;
	private final GlassOptionSelectionModel glazingOptions;

	public GlassFeatureEditor(
		GenericSelectionModel glassSelectionModel,
		GlassOptionSelectionModel glassOptionSelectionModel,
		GrilleTypeSelectionModel grilleTypeSelectionModel)
	{
		super(EDITOR_NAME, true, false, true);
		
		this.glassSelectionModel = glassSelectionModel;

		glassIconFactory = new GlassMaterialIconFactory(defaultIconSize, defaultIconSize,
			defaultIconPaint);
		
		glazingOptions = glassOptionSelectionModel;
		grilleTypes = grilleTypeSelectionModel;

		cbGlassOptions = new JComboBox<GlazingOption>(glazingOptions);
		// A JComboBox fires a DESELECTED event for the old item and a SELECTED event for the new
		// one, so filtering on SELECTED writes the parameter once per change.
		cbGlassOptions.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e)
			{
				if (e.getStateChange() == ItemEvent.SELECTED)
				{
					getDesigner().setParameter("glass.options", glazingOptions.getSelectedItem());
				}				
			}
		});
		
		cbGrilleOptions = new JComboBox<GrilleType>(grilleTypes);
		cbGrilleOptions.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e)
			{
				if (e.getStateChange() == ItemEvent.SELECTED)
				{
					// Reads from the shared model, which already holds the new item when SELECTED
					// arrives.
					getDesigner().setParameter("grille.type", grilleTypes.getSelectedItem());
				}				
			}
		});

		editorPanel = new JPanel();
		editorPanel.setLayout(new GridBagLayout());
		
		// Two-row grid with labels in column 0 and combos in column 1, the combos stretched
		// horizontally; row 0 is glazing options and row 1 is grille type.
		editorPanel.add(new JLabel(STR_LABEL_GLASS_OPTIONS),
			new GridBagConstraints(0, 0, 1, 1, 0., 0.,
				GridBagConstraints.WEST, GridBagConstraints.NONE, DEFAULT_INSETS, 0, 0));

		editorPanel.add(cbGlassOptions,
			new GridBagConstraints(1, 0, 1, 1, 0., 0.,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, DEFAULT_INSETS, 0, 0));

		editorPanel.add(new JLabel(STR_LABEL_GRILLE_TYPE),
			new GridBagConstraints(0, 1, 1, 1, 0., 0.,
				GridBagConstraints.WEST, GridBagConstraints.NONE, DEFAULT_INSETS, 0, 0));

		editorPanel.add(cbGrilleOptions,
			new GridBagConstraints(1, 1, 1, 1, 0., 0.,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, DEFAULT_INSETS, 0, 0));
				
		setCustomEditor(editorPanel);

		setRibbon(this.glassSelectionModel, "glass.material",
			glassIconFactory, new GlassDetailsExtractor());
	}

	// Supplies the ribbon with the name and display name of a glass material
	private class GlassDetailsExtractor
		implements GenericDetailsExtractor
	{
		public GlassDetailsExtractor()
		{}

		/**
		 * The cast is unchecked, so every item in the ribbon's model must be a GlassMaterial or a
		 * ClassCastException is thrown.
		 */
		public String getName(Object item)
		{
			return ((GlassMaterial)item).getName();
		}

		public String getDisplayName(Object item)
		{
			return ((GlassMaterial)item).getDisplayName();
		}
	}

	@Override
	public void updateContent()
	{
		ConstructionParameters param = getDesigner().getParameters();
		// Each key must hold the matching type or be absent; an absent key yields null here.
		GlassMaterial glass = (GlassMaterial)param.get("glass.material");
		GlazingOption glazingOption = (GlazingOption)param.get("glass.options");
		GrilleType grilleType = (GrilleType)param.get("grille.type");

		// Ribbon buttons are matched by material name, the same value the extractor's getName
		// supplies.
		if (glass != null)
		{
			// synchronize model and view
			ribbon.toggleRibbonButton(glass.getName());

		}
		else
		{
			ribbon.toggleRibbonButtonNone();
		}

		// A null option leaves the combo on its current choice instead of clearing it; the same
		// holds for the grille type below.
		if (glazingOption != null)
		{
			cbGlassOptions.setSelectedItem(glazingOption);
		}

		if (grilleType != null)
		{
			cbGrilleOptions.setSelectedItem(grilleType);
		}
	}

	/**
	 * Nothing is buffered here, because the combo listeners already write each change to the
	 * designer as it is made.
	 */
	public void commitEdits()
	{
	}
}
