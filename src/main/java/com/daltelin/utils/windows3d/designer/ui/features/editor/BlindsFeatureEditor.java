/*
 * Swing editor for window blinds: a checkbox turns blinds on, a combo picks the slat width, a
 * horizontal slider sets the tilt, a vertical slider sets how far the blinds come down, and a
 * ribbon picks the material. The checkbox and combo write designer-wide parameters at once. Both
 * sliders go through adjustFrameProperty, which targets every frame or only the selected one.
 * updateContent reads the same parameters and frame properties back into the controls and raises
 * the updating flag so the slider listeners don't write them back. While blinds are off,
 * setControlsEnabled greys out every control except the install checkbox.
 */
package com.daltelin.utils.windows3d.designer.ui.features.editor;

import com.daltelin.utils.windows3d.designer.AbstractFramedDesigner;
import com.daltelin.utils.windows3d.designer.ui.AbstractFeatureEditor;
import com.daltelin.utils.windows3d.designer.ui.models.MaterialSelectionModel;
import com.daltelin.utils.windows3d.designer.ui.visuals.MaterialIconFactory;
import com.daltelin.utils.windows3d.doorwindow_model.common.blinds.SlatWidth;
import com.daltelin.utils.windows3d.doorwindow_model.common.material.CustomMaterial;
import com.daltelin.utils.windows3d.doorwindow_model.common.material.CustomMaterialProvider;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;

import javax.swing.ComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class BlindsFeatureEditor extends AbstractFeatureEditor {

	/**
	 * Passed to the superclass constructor as this editor's name.
	 */
	public static final String EDITOR_NAME = "feature.editor.exterior";

	private static final String STR_INSTALL_BLINDS = "Install blinds";

	private static final String STR_ADJUST_TOGETHER = "Adjust all blinds together";

	private static final String STR_SLAT_WIDTH = "Slat:";

	private static final String STR_ROTATE = "Tilt:";

	/**
	 * Coverage is scaled by this value, but the coverage slider is built with a literal 100.
	 * Keep the two equal.
	 */
	private static final int MAX_PULL = 100;

	/** Stores available material selections */
	private final MaterialSelectionModel materialSelectionModel;

	/**
	 * Builds square icons of defaultIconSize for the material ribbon.
	 */
	private final MaterialIconFactory materialIconFactory;

	private final JPanel editorPanel;

	private final JCheckBox cbBlinds;
	
	private final JCheckBox cbAdjustAll;

	/**
	 * Uses the model passed to the constructor, so the combo's selection lives in that shared
	 * model.
	 */
	private final JComboBox<SlatWidth> cbSlatWidth;
	private final ComboBoxModel<SlatWidth> slatWidthSelectionModel;

	/**
	 * Vertical, 0 to 100. Its value is the inverse of the stored blind_coverage fraction.
	 */
	private final JSlider ctCoverage;

	/**
	 * Tilt in degrees, from -90 (Closed) through 0 (Open) to 90 (Outwards).
	 */
	private final JSlider ctRotate;

	/** Set while updateContent loads the sliders, so their listeners store nothing. */
	private boolean updating;

	/**
	 * Constructor
	 * 
	 * @param slatWidthSelectionModel
	 *            Slat width options
	 * @param materials
	 *            Blinds material options
	 */
	public BlindsFeatureEditor(
			final ComboBoxModel<SlatWidth> slatWidthSelectionModel,
			MaterialSelectionModel materials) {
		super(EDITOR_NAME, true, false, true);

		this.slatWidthSelectionModel = slatWidthSelectionModel;
		this.materialSelectionModel = materials;
		this.materialIconFactory = new MaterialIconFactory(this.defaultIconSize,
				this.defaultIconSize);

		this.editorPanel = new JPanel();
		this.editorPanel.setLayout(new GridBagLayout());

		// Starts selected; updateContent later loads the stored state.
		this.cbBlinds = new JCheckBox(STR_INSTALL_BLINDS, true);
		this.cbBlinds.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {

				// Runs on both select and deselect. It also runs when updateContent's setSelected
				// changes the state, and then writes back the value it just read.
				final boolean enabled = BlindsFeatureEditor.this.cbBlinds.isSelected();
				BlindsFeatureEditor.this.getDesigner().setParameter(
						"blinds.enable", new Boolean(enabled));

				if (enabled) {
					CustomMaterial material = getSelectedMaterial();
					// Turning blinds on with no material stored would leave nothing to draw with.
					if (material == null) {

						// Fall back to the provider's default material
						final CustomMaterialProvider provider = BlindsFeatureEditor.this.materialSelectionModel
								.getProvider();
						// With no provider, no material is stored and the ribbon stays as it is.
						if (provider != null) {
							material = provider.getDefaultEntry();
							BlindsFeatureEditor.this.getDesigner().setParameter(
									"blinds.material",
									material);
							// Highlights the ribbon button that matches the material just stored.
							BlindsFeatureEditor.this.ribbon
									.toggleRibbonButton(material.getName());
						}
					}
				}

				BlindsFeatureEditor.this.setControlsEnabled(enabled);
			}
		});

		this.cbAdjustAll = new JCheckBox(STR_ADJUST_TOGETHER, true);
		this.cbAdjustAll.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				
			}
		});

		this.cbSlatWidth = new JComboBox<SlatWidth>(
				this.slatWidthSelectionModel);
		this.cbSlatWidth.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				// A change of selection fires DESELECTED for the old item and SELECTED for the new
				// one; filtering on SELECTED writes the parameter once per change.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					BlindsFeatureEditor.this.getDesigner().setParameter(
							"blinds.slat.width",
							BlindsFeatureEditor.this.cbSlatWidth
									.getSelectedItem());
				}
			}
		});

		// Vertical, 0 to 100, starting at 0.
		this.ctCoverage = new JSlider(SwingConstants.VERTICAL, 0, 100, 0);
		final Hashtable<Integer, JLabel> coverageLabels = new Hashtable<Integer, JLabel>();
		// Labels only the two ends of the range.
		coverageLabels.put(new Integer(0), new JLabel("Lift \u2191"));
		coverageLabels.put(new Integer(100), new JLabel("Top"));

		this.ctCoverage.setLabelTable(coverageLabels);
		this.ctCoverage.setMajorTickSpacing(50);
		this.ctCoverage.setMinorTickSpacing(25);
		this.ctCoverage.setPaintLabels(true);
		this.ctCoverage.setPaintTicks(true);
		this.ctCoverage.setPaintTrack(true);
		this.ctCoverage.setSnapToTicks(false);
		this.ctCoverage.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				// Slider 0 gives coverage 1.0 and slider 100 gives 0.0; for example, 25 gives (100
				// - 25) / 100 = 0.75. The float cast keeps the fraction, since integer division
				// would give 0.
				adjustFrameProperty("blind_coverage",
						new Double((MAX_PULL - BlindsFeatureEditor.this.ctCoverage
								.getValue()) / (float) MAX_PULL));
			}

		});

		this.ctRotate = new JSlider(SwingConstants.HORIZONTAL, -90, 90, 0);
		final Hashtable<Integer, JLabel> rotateLabels = new Hashtable<Integer, JLabel>();
		rotateLabels.put(new Integer(-90), new JLabel("Closed"));
		rotateLabels.put(new Integer(0), new JLabel("Open"));
		rotateLabels.put(new Integer(90), new JLabel("Outwards"));

		this.ctRotate.setLabelTable(rotateLabels);
		this.ctRotate.setMajorTickSpacing(90);
		this.ctRotate.setMinorTickSpacing(45);
		this.ctRotate.setPaintLabels(true);
		this.ctRotate.setPaintTicks(true);
		this.ctRotate.setPaintTrack(true);
		this.ctRotate.setSnapToTicks(false);
		this.ctRotate.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				// Stores the tilt in degrees as a Double; for example, 45 becomes 45.0.
				adjustFrameProperty("blind_rotate",
						new Double(BlindsFeatureEditor.this.ctRotate.getValue()));
			}
		});
		
		// Keeps the coverage slider at its own preferred width but makes it as tall as the four
		// controls it sits beside in rows 0 to 3. The labels and insets are not counted in that
		// height.
		final Dimension size = this.ctCoverage.getPreferredSize();
		final int height =
				this.cbBlinds.getPreferredSize().height +
				this.cbSlatWidth.getPreferredSize().height +
				this.ctRotate.getPreferredSize().height +
				this.cbAdjustAll.getPreferredSize().height;

		
		this.ctCoverage.setPreferredSize(new Dimension(size.width, height));
		
		// Row 0 holds the install checkbox across columns 0 and 1. Rows 1 and 2 hold a label and
		// its control. Row 3 holds the adjust-all checkbox.
		this.editorPanel.add(this.cbBlinds, new GridBagConstraints(0, 0, 2, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				DEFAULT_INSETS, 0, 0));
		
		this.editorPanel.add(new JLabel(STR_SLAT_WIDTH), new GridBagConstraints(0, 1, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				DEFAULT_INSETS, 0, 0));

		this.editorPanel.add(this.cbSlatWidth, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				DEFAULT_INSETS, 0, 0));

		this.editorPanel.add(new JLabel(STR_ROTATE), new GridBagConstraints(0, 2, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				DEFAULT_INSETS, 0, 0));

		this.editorPanel.add(this.ctRotate, new GridBagConstraints(1, 2, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				DEFAULT_INSETS, 0, 0));

		this.editorPanel.add(this.cbAdjustAll, new GridBagConstraints(0, 3, 2, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				DEFAULT_INSETS, 0, 0));

		// Column 2 spans all four rows and fills both ways, so the coverage slider runs beside the
		// whole grid.
		this.editorPanel.add(this.ctCoverage, new GridBagConstraints(2, 0, 1, 4,
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				DEFAULT_INSETS, 0, 0));
		

		setCustomEditor(this.editorPanel);
		// The ribbon uses the same blinds.material key that the install listener and
		// getSelectedMaterial use.
		setRibbon(this.materialSelectionModel, "blinds.material",
				this.materialIconFactory, new CustomMaterialDetailsExtractor());
	}

	/**
	 * Skips writing while updateContent loads the sliders. Otherwise it writes to every frame when
	 * adjust-all is ticked, and to the selected frame alone when it is not.
	 */
	private void adjustFrameProperty(final String name, final Object value) {
		if (this.updating) {
			return;
		}
		final AbstractFramedDesigner designer = getDesigner();
		
		final boolean applyAll = cbAdjustAll.isSelected();
		if (applyAll) {
			designer.setFramesProperty(name, value);
		} else {
			designer.setFrameProperty(name, value);
		}
	}

	@Override
	public void updateContent() {

		final AbstractFramedDesigner designer = getDesigner();
		final CustomMaterial material = getSelectedMaterial();

		// Counts an absent blinds.enable as false. A value that is not a Boolean fails the cast.
		Object value = designer.getParameters().get("blinds.enable");
		final boolean enabled = (value != null) ? ((Boolean) value).booleanValue() : false;
		this.cbBlinds.setSelected(enabled);

		value = designer.getParameters().get("blinds.slat.width");
		// An absent width leaves the combo as it is. A different width fires the combo listener,
		// which writes it back to the parameter.
		if (value != null) {
			this.cbSlatWidth.setSelectedItem(value);
		}

		// setValue fires the change listeners when the value differs; the updating flag keeps
		// adjustFrameProperty from writing the value back during the refresh.
		this.updating = true;
		try {
			value = designer.getFrameProperty("blind_rotate");
			// An absent tilt shows 0, the Open position.
			this.ctRotate.setValue((value != null) ? ((Number) value).intValue(): 0);

			value = designer.getFrameProperty("blind_coverage");
			// Inverse of the coverage listener's blind_coverage: (1 - coverage) * 100, rounded. For
			// example, 0.75 gives 25. A product falling just below an integer rounds to that integer.
			this.ctCoverage.setValue((value != null) ? (int) Math.round((1.0 - ((Number) value).doubleValue()) * 100) : 0);
		} finally {
			this.updating = false;
		}

		// Syncs the ribbon highlight with the stored material, or clears it when none is stored.
		if (material != null) {
			this.ribbon.toggleRibbonButton(material.getName());
		} else {
			this.ribbon.toggleRibbonButtonNone();
		}
		
		// The enabled state follows the stored blinds.enable, not the checkbox's own default.
		setControlsEnabled(enabled);
	}
	
	/**
	 * Leaves the install checkbox enabled so blinds can always be switched back on.
	 */
	private void setControlsEnabled(final boolean enabled) {
		this.cbSlatWidth.setEnabled(enabled);
		this.ctRotate.setEnabled(enabled);
		this.ctCoverage.setEnabled(enabled);
		this.cbAdjustAll.setEnabled(enabled);
	}

	/**
	 * Has nothing to commit, because the listeners write each change to the designer as it
	 * happens.
	 */
	@Override
	public void commitEdits() {
	}

	/**
	 * Returns null when no material is stored. A value of another type fails the cast.
	 */
	private CustomMaterial getSelectedMaterial() {
		return (CustomMaterial) getDesigner().getParameters().get("blinds.material");
	}

}
