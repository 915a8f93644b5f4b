/*
 * Lets the user pick a hardware finish from a ribbon bound to the "hardware.finish" parameter, and
 * turn hardware on or off with a checkbox bound to "hardware.enable". The checkbox listener writes
 * its state to the designer on every change. updateContent reads both parameters back to set the
 * checkbox and the ribbon.
 */
package com.daltelin.utils.windows3d.designer.ui.features.editor;

import com.daltelin.utils.windows3d.designer.ui.AbstractFeatureEditor;
import com.daltelin.utils.windows3d.designer.ui.models.GenericDetailsExtractor;
import com.daltelin.utils.windows3d.designer.ui.models.GenericSelectionModel;
import com.daltelin.utils.windows3d.designer.ui.visuals.HardwareFinishIconFactory;
import com.daltelin.utils.windows3d.doorwindow_model.common.hardware.HardwareFinish;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * <p>Title: HardwareFeatureEditor</p>
 * <p>Description: Defines hardware properties</p>
 * 
 */
public class HardwareFeatureEditor
	extends AbstractFeatureEditor
{
	public static final String EDITOR_NAME = "feature.editor.hardware";
	public static final String STR_LABEL_INSTALL_HARDWARE = "Install hardware";

	private final GenericSelectionModel hardwareFinishSelectionModel;

	private final JPanel editorPanel;
	private final JCheckBox cbInstallHardware;
	private final HardwareFinishIconFactory hardwareIconFactory;

	public HardwareFeatureEditor(GenericSelectionModel hardwareFinishSelectionModel)
	{
		super(EDITOR_NAME, true, false, true);

		this.hardwareFinishSelectionModel = hardwareFinishSelectionModel;

		// Icons are about a third wider than tall. If the size is an integer, the multiply runs
		// before the divide, so a size of 20 gives a width of 80 / 3 = 26 rather than 20 / 3 * 4 =
		// 24.
		hardwareIconFactory =
			new HardwareFinishIconFactory(defaultIconSize * 4 / 3, defaultIconSize);

		editorPanel = new JPanel();
		editorPanel.setLayout(new GridBagLayout());

		cbInstallHardware = new JCheckBox(STR_LABEL_INSTALL_HARDWARE, true);
		// There is no SELECTED filter, so both check and uncheck events arrive here, and each
		// writes the box's current state to the parameter.
		cbInstallHardware.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e)
			{
				getDesigner().setParameter("hardware.enable",
					new Boolean(cbInstallHardware.isSelected()));
			}
		});

		editorPanel.add(cbInstallHardware,
			new GridBagConstraints(0, 0, 1, 1, 0., 0.,
				GridBagConstraints.WEST, GridBagConstraints.NONE, DEFAULT_INSETS, 0, 0));

		setCustomEditor(editorPanel);

		setRibbon(this.hardwareFinishSelectionModel, "hardware.finish",
			hardwareIconFactory, new HardwareFinishDetailsExtractor());
	}

	// Supplies the ribbon with the name and display name of a hardware finish
	private class HardwareFinishDetailsExtractor
		implements GenericDetailsExtractor
	{
		public HardwareFinishDetailsExtractor()
		{}

		/**
		 * The cast is unchecked, so ribbon items must be HardwareFinish instances.
		 */
		public String getName(Object item)
		{
			return ((HardwareFinish)item).getName();
		}

		public String getDisplayName(Object item)
		{
			return ((HardwareFinish)item).getDisplayName();
		}
	}

	@Override
	public void updateContent()
	{
		HardwareFinish finish = getSelectedFinish();
		Boolean install = (Boolean)getDesigner().getParameters().get(
			"hardware.enable");
		// Setting the box fires the item listener when the state actually changes, and the
		// listener writes the same value back to "hardware.enable".
		cbInstallHardware.setSelected(install);
		// The ribbon is matched by finish name; a missing finish clears the ribbon selection.
		if (finish != null)
		{
			ribbon.toggleRibbonButton(finish.getName());
		}
		else
		{
			ribbon.toggleRibbonButtonNone();
		}
	}

	private HardwareFinish getSelectedFinish()
	{
		return (HardwareFinish)getDesigner().getParameters().get(
			"hardware.finish");
	}

	public void commitEdits()
	{}
}
