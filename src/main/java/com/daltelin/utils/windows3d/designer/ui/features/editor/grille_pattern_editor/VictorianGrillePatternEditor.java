/*
 * Edits the column and row counts of a victorian grille pattern with two integer spinners in a
 * two-row grid. updateParams fills the spinners from the pattern, and commitParams parses them
 * back and, only if both are valid, stores both as Integers under the victorian keys. Layout and
 * flow match the colonial editor, but every count here starts at 3 and cannot be stepped below 3.
 */
package com.daltelin.utils.windows3d.designer.ui.features.editor.grille_pattern_editor;

import com.daltelin.utils.windows3d.model3d.construction.serialization.Parametric;

import java.awt.GridBagConstraints;

import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

class VictorianGrillePatternEditor extends AbstractGrillePatternEditor {

    //--------------------------------------------------------------------------

    //
    // Constants
    //

    private static final String STR_LBL_COLUMNS = "Columns:";
    private static final String STR_LBL_ROWS = "Rows:";

    private static final int MAX_VALUE = 32;

    //--------------------------------------------------------------------------

    //
    // Private fields
    //

    private final JSpinner _txtColumns = new JSpinner(new SpinnerNumberModel(3, 3, MAX_VALUE, 1));
    /**
     * SpinnerNumberModel takes value, minimum, maximum and step, so both spinners start at 3 and
     * step by 1 up to 32 when changed through the spinner arrows.
     */
    private final JSpinner _txtRows = new JSpinner(new SpinnerNumberModel(3, 3, MAX_VALUE, 1));

    //--------------------------------------------------------------------------

    //
    // Constructor
    //

    public VictorianGrillePatternEditor() {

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
        add(
            _txtColumns,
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
        // Rows
        //

        add(
            new JLabel(STR_LBL_ROWS),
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
        // Labels fill column 0 and spinners column 1, with columns on grid row 0 and rows on grid
        // row 1.
        add(
            _txtRows,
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
        registerEditorComponent(_txtRows);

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

        String _strColumns = _txtColumns.getValue().toString();
        // The counts are read as text and parsed, so a value whose string form is not an integer
        // ends the commit in the catch below instead of throwing.
        String _strRows = _txtRows.getValue().toString();

        int _columns;
        int _rows;

        try {
            _columns = Integer.parseInt(_strColumns);
            _rows = Integer.parseInt(_strRows);
        } catch (Exception ex) {
            // Either parse failing abandons the commit before anything is written, so the stored
            // counts stay as they were.
            return;
        }

        // Only counts of zero or less are rejected here; the minimum of 3 comes from the spinner
        // models, not from this check.
        if (_columns <= 0 || _rows <= 0) return;

        //
        // Sets parameters
        //

        grillePattern.setParameter("grille.pattern.victorian.param.columns",new Integer(_columns));
        // Example: spinners at 4 and 5 store 4 columns and 5 rows, and both checks run before
        // either write, so there is no partial update.
        grillePattern.setParameter("grille.pattern.victorian.param.rows",new Integer(_rows));

    }

    /**
     * Loads the stored counts into the spinners, using 3 for any missing parameter. A stored value
     * that is not an Integer fails the cast.
     */
    @Override
    public void updateParams(Parametric grillePattern) {

        //
        // Gets parameters
        //

        Integer _columns = (Integer) grillePattern.getParameter("grille.pattern.victorian.param.columns");
        Integer _rows = (Integer) grillePattern.getParameter("grille.pattern.victorian.param.rows");

        //
        // Defaults
        //

        int __columns = _columns != null ? _columns : 3;
        int __rows = _rows != null ? _rows : 3;

        //
        // Updates fields
        //

        _txtColumns.setValue(new Integer(__columns));
        // SpinnerNumberModel.setValue does no range check, so a stored count outside 3 to 32 is
        // placed in the spinner unchanged.
        _txtRows.setValue(new Integer(__rows));

    }

}
