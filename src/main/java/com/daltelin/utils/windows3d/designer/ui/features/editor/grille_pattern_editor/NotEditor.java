/*
 * Placeholder grille editor for the absence of a grille pattern; the factory in this package uses
 * one instance of it both for a null pattern and for the none name. It lays out one label at the
 * top of a BorderLayout and does nothing on update or commit.
 */
package com.daltelin.utils.windows3d.designer.ui.features.editor.grille_pattern_editor;

import com.daltelin.utils.windows3d.model3d.construction.serialization.Parametric;

import java.awt.BorderLayout;

import javax.swing.JLabel;

class NotEditor extends AbstractGrillePatternEditor {

    //--------------------------------------------------------------------------

    //
    // Constants
    //

    private static final String STR_NO_PARAM = "No grille pattern";

    //--------------------------------------------------------------------------

    //
    // Constructor
    //

    public NotEditor() {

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
    public boolean isEditable() {
        // Always false, since the panel has nothing for the user to change.
        return false;
    }

    @Override
    public void updateParams(Parametric grillePattern) {
    }

    /**
     * Empty, so choosing no pattern leaves the pattern's parameters as they are.
     */
    @Override
    public void commitParams(Parametric grillePattern) {
    }

}
