/*
 * Grille editor panel without parameters: a BorderLayout with a single label at the top, empty
 * update and commit methods, and isEditable returning false. Nothing is registered with
 * registerEditorComponent, and the panel keeps no state of its own.
 */
package com.daltelin.utils.windows3d.designer.ui.features.editor.grille_pattern_editor;

import com.daltelin.utils.windows3d.model3d.construction.serialization.Parametric;

import java.awt.BorderLayout;

import javax.swing.JLabel;

class NoGrillePatternEditor extends AbstractGrillePatternEditor {

    //--------------------------------------------------------------------------

    //
    // Constants
    //

    private static final String STR_NO_PARAM = "No parameters available";

    //--------------------------------------------------------------------------

    //
    // Constructor
    //

    public NoGrillePatternEditor() {

        //
        // Layout
        //

        setLayout(new BorderLayout());

        //
        // Label
        //

        add(
            new JLabel(STR_NO_PARAM),
            BorderLayout.NORTH
        );

    }

    //--------------------------------------------------------------------------

    //
    // AbstractGrillePatternEditor interface implementation
    //

    @Override
    public void commitParams(Parametric grillePattern) {
    }

    /**
     * Nothing to load, so the pattern's parameters are ignored.
     */
    @Override
    public void updateParams(Parametric grillePattern) {
    }

    /**
     * Fixed at false, consistent with the panel having no input controls.
     */
    @Override
    public boolean isEditable() {
        return false;
    }

}
