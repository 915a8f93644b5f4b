/*
 * Placeholder panel for frame shapes that have no editable parameters. It sets its own
 * BorderLayout, shows one label at the top, leaves both parameter methods empty and reports itself
 * as not editable.
 */
package com.daltelin.utils.windows3d.designer.ui.features.editor.frame_shape_editor;

import com.daltelin.utils.windows3d.model3d.construction.serialization.Parametric;

import java.awt.BorderLayout;

import javax.swing.JLabel;

class NotFrameShapeEditor extends AbstractFrameShapeEditor {

    //--------------------------------------------------------------------------

    //
    // Constants
    //

    private static final String STR_NO_PARAM = "";

    //--------------------------------------------------------------------------

    //
    // Constructor
    //

    public NotFrameShapeEditor() {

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
    // AbstractFrameShapeEditor interface implementation
    //

    @Override
    public void commitParams(Parametric grillePattern) {
    }

    /**
     * Empty, so the shape's parameters are never read and the panel looks the same for every
     * shape.
     */
    @Override
    public void updateParams(Parametric grillePattern) {
    }

    /**
     * Always false, matching the empty update and commit methods and the absence of any registered
     * input component.
     */
    @Override
    public boolean isEditable() {
        return  false;
    }

}
