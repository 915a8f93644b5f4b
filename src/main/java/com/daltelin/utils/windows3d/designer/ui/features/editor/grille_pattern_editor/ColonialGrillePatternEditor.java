/*
 * Edits the column and row counts of a colonial grille pattern with two integer spinners arranged
 * as a two-row grid of labels and fields. updateParams loads the stored counts into the spinners,
 * defaulting each to 1, and commitParams reads them back and stores them as Integers. Both methods
 * use the same two parameter keys, so a commit followed by an update restores the same numbers.
 */
package com.daltelin.utils.windows3d.designer.ui.features.editor.grille_pattern_editor;

import com.daltelin.utils.windows3d.model3d.construction.serialization.Parametric;

import java.awt.GridBagConstraints;

import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

class ColonialGrillePatternEditor extends AbstractGrillePatternEditor {

    //--------------------------------------------------------------------------

    //
    // Constants
    //

    private static final String STR_LBL_COLUMNS = "Columns:";
    private static final String STR_LBL_ROWS = "Rows:";

    /**
     * Upper bound for both spinners; with a minimum of 1 and a step of 1, each count stays within
     * 1 to 32 when changed through the spinner arrows.
     */
    private static final int MAX_VALUE = 32;

    //--------------------------------------------------------------------------

    //
    // Private fields
    //

    private final JSpinner _txtColumns = new JSpinner(new SpinnerNumberModel(1, 1, MAX_VALUE, 1));
    /**
     * The model arguments are value, minimum, maximum and step, so both spinners start at 1.
     */
    private final JSpinner _txtRows = new JSpinner(new SpinnerNumberModel(1, 1, MAX_VALUE, 1));

    //--------------------------------------------------------------------------

    //
    // Constructor
    //

    public ColonialGrillePatternEditor() {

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
        // Labels occupy column 0 and spinners column 1, with columns on grid row 0 and rows on
        // grid row 1.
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
    // AbstractGrillePatternEditor interface implemenation
    //

    @Override
    public void commitParams(Parametric grillePattern) {

        //
        // Validation
        //

        String _strColumns = _txtColumns.getValue().toString();
        // The spinner values are turned into text and parsed back rather than cast, so a value
        // whose string form is not a plain integer is caught below instead of throwing.
        String _strRows = _txtRows.getValue().toString();

        int _columns;
        int _rows;

        try {
            _columns = Integer.parseInt(_strColumns);
            _rows = Integer.parseInt(_strRows);
        } catch (Exception ex) {
            // A parse failure on either field abandons the whole commit, so neither count is
            // stored even if the other one was valid.
            return;
        }

        // A count of zero or less abandons the commit in the same way, leaving both stored counts
        // unchanged.
        if (_columns <= 0 || _rows <= 0) return;

        //
        // Sets parameters
        //

        grillePattern.setParameter("grille.pattern.colonial.param.columns",new Integer(_columns));
        // Both counts are written only after both have passed the checks above, so the pattern
        // never holds one new count and one old one from this method.
        grillePattern.setParameter("grille.pattern.colonial.param.rows",new Integer(_rows));

    }

    /**
     * Reads both counts from the pattern and pushes them into the spinners. A stored value that is
     * not an Integer makes the cast throw ClassCastException.
     */
    @Override
    public void updateParams(Parametric grillePattern) {

        //
        // Gets parameters
        //

        Integer _columns = (Integer) grillePattern.getParameter("grille.pattern.colonial.param.columns");
        Integer _rows = (Integer) grillePattern.getParameter("grille.pattern.colonial.param.rows");

        //
        // Defaults
        //

        int __columns = _columns != null ? _columns : 1;
        // A missing count falls back to 1, the spinner's own minimum. Example: columns stored as 4
        // and rows missing show 4 and 1.
        int __rows = _rows != null ? _rows : 1;

        //
        // Updates fields
        //

        _txtColumns.setValue(new Integer(__columns));
        // SpinnerNumberModel.setValue does no bounds check, so a stored count outside 1 to 32 is
        // accepted into the model as it is.
        _txtRows.setValue(new Integer(__rows));

    }

}
