/*
 * Edits the gap of a prairie grille pattern through one metric spin field beside its label.
 * updateParams loads the stored gap, or 0.1 when none is stored, and commitParams writes the field
 * back only when it is positive, under the same key that updateParams reads.
 */
package com.daltelin.utils.windows3d.designer.ui.features.editor.grille_pattern_editor;

import com.daltelin.controls.SpinEditMetricGridBag;
import com.daltelin.utils.UnitConverter;
import com.daltelin.utils.windows3d.model3d.construction.serialization.Parametric;

import java.awt.GridBagConstraints;

import javax.swing.JLabel;

class PrairieGrillePatternEditor extends AbstractGrillePatternEditor {

    //--------------------------------------------------------------------------

    //
    // Constants
    //

    private static final String STR_LBL_GAP = "Gap:";

    //--------------------------------------------------------------------------

    //
    // Private fields
    //

    private final SpinEditMetricGridBag _txtGap = new SpinEditMetricGridBag(0.0,0.0,1000000*1.0F,UnitConverter.getMetric());

    //--------------------------------------------------------------------------

    //
    // Constructor
    //

    public PrairieGrillePatternEditor() {

        //
        // Gap
        //

        add(
            new JLabel(STR_LBL_GAP),
            new GridBagConstraints(
                0,0,
                1,1,
                0,0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                DEFAULT_INSETS,
                0,0
            )
        );

        // The field goes in column 1 next to the label in column 0; both cells keep their
        // preferred size since fill is NONE and the weights are 0.
        add(
            _txtGap,
            new GridBagConstraints(
                1,0,
                1,1,
                0,0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                DEFAULT_INSETS,
                0,0
            )
        );

        //
        // Registration
        //

        registerEditorComponent(_txtGap);

    }

    //--------------------------------------------------------------------------

    //
    // AbstractGrillePatternEditor interface implementation
    //

    @Override
    public void commitParams(Parametric grillePattern) {

        //
        // Validation
        //

        double _gap = _txtGap.getValue();

        // Zero, negative or NaN gaps are skipped without any error, so the pattern keeps its
        // previous gap. Example: 0.0 is ignored, while 0.05 is stored as a Double.
        if (!(_gap > 0)) return;

        //
        // Sets parameters
        //

        grillePattern.setParameter("grille.pattern.prairie.param.gap", new Double(_gap));

    }

    /**
     * A missing gap becomes 0.1, which passes the commit check, so committing an untouched panel
     * stores 0.1. A stored value that is not a Double makes the cast throw ClassCastException.
     */
    @Override
    public void updateParams(Parametric grillePattern) {

        //
        // Gets parameters
        //

        Double gap = (Double) grillePattern.getParameter("grille.pattern.prairie.param.gap");

        //
        // Defaults
        //

        double _gap = gap != null ? gap : 0.1;

        //
        // Updates fields
        //

        _txtGap.setValue(_gap);

    }

}
