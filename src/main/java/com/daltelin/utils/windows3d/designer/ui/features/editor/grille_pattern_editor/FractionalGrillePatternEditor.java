/*
 * Edits a fractional grille pattern's column count and height through an integer spinner and a
 * metric spin field on a two-row grid. updateParams copies the stored values into the controls,
 * and commitParams validates both before writing either back under the fractional parameter keys.
 */
package com.daltelin.utils.windows3d.designer.ui.features.editor.grille_pattern_editor;

import com.daltelin.controls.SpinEditMetricGridBag;
import com.daltelin.utils.UnitConverter;
import com.daltelin.utils.windows3d.model3d.construction.serialization.Parametric;

import java.awt.GridBagConstraints;

import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

class FractionalGrillePatternEditor extends AbstractGrillePatternEditor {

    //--------------------------------------------------------------------------

    //
    // Constants
    //

    private static final String STR_LBL_COLUMNS = "Columns:";
    private static final String STR_LBL_HEIGHT = "Height:";

    /**
     * Upper bound for the columns spinner; its minimum, start value and the default used in
     * updateParams are all 2.
     */
    private static final int MAX_VALUE = 32;

    //--------------------------------------------------------------------------

    //
    // Private fields
    //

    private final JSpinner _txtColumns = new JSpinner(new SpinnerNumberModel(2, 2, MAX_VALUE, 1));
    private final SpinEditMetricGridBag _txtHeight = new SpinEditMetricGridBag(0.0,0.0,1000000*1.0F,UnitConverter.getMetric());

    //--------------------------------------------------------------------------

    //
    // Constructor
    //

    public FractionalGrillePatternEditor() {

        //
        // Columns
        //

        add(
            new JLabel(STR_LBL_COLUMNS),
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
        // Unlike the other cells, the columns spinner uses HORIZONTAL fill, so it stretches to the
        // width of its grid column when that column is wider than the spinner.
        add(
            _txtColumns,
            new GridBagConstraints(
                1,0,
                1,1,
                0,0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                DEFAULT_INSETS,
                0,0
            )
        );

        //
        // Height
        //

        add(
            new JLabel(STR_LBL_HEIGHT),
            new GridBagConstraints(
                0,1,
                1,1,
                0,0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                DEFAULT_INSETS,
                0,0
            )
        );
        add(
            _txtHeight,
            new GridBagConstraints(
                1,1,
                1,1,
                0,0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                DEFAULT_INSETS,
                0,0
            )
        );

        //
        // Edit components registration
        //

        registerEditorComponent(_txtColumns);
        registerEditorComponent(_txtHeight);

    }

    //--------------------------------------------------------------------------

    //
    // AbstractGrillePatternEditor interface implemenation
    //

    @Override
    public void commitParams(Parametric grillePattern) {

        //
        // Validation
        //

        String _strColumns = _txtColumns.getValue().toString();

        int _columns;

        try {
            // Parsing the spinner's text form rather than casting means a value of an unexpected
            // kind ends the commit quietly instead of throwing.
            _columns = Integer.parseInt(_strColumns);
        } catch (Exception ex) {
            // Returning here stores nothing, not even a valid height, because the height is only
            // read after the columns parse.
            return;
        }

        double _height = _txtHeight.getValue();

        // Both values must pass before anything is written: the column count must be positive and
        // the height strictly positive, and the negated test also rejects NaN. Example: 3 columns
        // with a height of 0.0 writes neither value.
        if (_columns <= 0 || !(_height > 0)) return;

        //
        // Sets parameters
        //

        grillePattern.setParameter("grille.pattern.fractional.param.columns",new Integer(_columns));
        // Stored as Integer and Double so that the casts in updateParams succeed on the next load.
        grillePattern.setParameter("grille.pattern.fractional.param.height",new Double(_height));

    }

    /**
     * Missing parameters fall back to 2 columns and a height of 0.1. The 0.1 default passes the
     * commit check, so committing without edits stores it.
     */
    @Override
    public void updateParams(Parametric grillePattern) {

        //
        // Gets parameters
        //

        Integer columns = (Integer) grillePattern.getParameter("grille.pattern.fractional.param.columns");
        // Both casts throw ClassCastException if the pattern holds another type under these keys.
        Double height = (Double) grillePattern.getParameter("grille.pattern.fractional.param.height");

        //
        // Defaults
        //

        int _columns = columns != null ? columns : 2;
        double _height = height != null ? height : 0.1;

        //
        // Updates fields
        //

        _txtColumns.setValue(new Integer(_columns));
        // SpinnerNumberModel.setValue does no bounds check, so a stored column count below 2 or
        // above 32 reaches the spinner unchanged.
        _txtHeight.setValue(_height);

    }

}
