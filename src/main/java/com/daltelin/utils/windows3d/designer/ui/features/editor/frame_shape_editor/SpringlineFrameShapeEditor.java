/*
 * Panel for the springline frame shape, which has no parameters to edit here: it only shows a
 * fixed note in the first grid cell. Both parameter methods do nothing and isEditable returns
 * false, so the panel only informs.
 */
package com.daltelin.utils.windows3d.designer.ui.features.editor.frame_shape_editor;

import com.daltelin.utils.windows3d.model3d.construction.serialization.Parametric;

import java.awt.GridBagConstraints;

import javax.swing.JLabel;

class SpringlineFrameShapeEditor extends AbstractFrameShapeEditor {

    //--------------------------------------------------------------------------

    //
    // Constants
    //

    private static final String STR_MESSAGE = "Note: Top arc may be reproduced incorrectly when the window width larger than its height.";

    //--------------------------------------------------------------------------

    //
    // Private fields
    //

    private final JLabel _cMessage = new JLabel(STR_MESSAGE);

    //--------------------------------------------------------------------------

    //
    // Constructor
    //

    public SpringlineFrameShapeEditor() {

        //
        // Message
        //

        add(_cMessage,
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

    }

    //--------------------------------------------------------------------------

    //
    // AbstractFrameShapeEditor interface implementation
    //

    @Override
    public boolean isEditable() {
        // False because the only component is a label; nothing is passed to
        // registerEditorComponent, unlike the editors that have input fields.
        return false;
    }

    /**
     * Empty, since the note does not depend on the shape's parameters.
     */
    @Override
    public void updateParams(Parametric frameShape) {
    }

    /**
     * Empty, so committing never changes the shape's parameters.
     */
    @Override
    public void commitParams(Parametric frameShape) {
    }

}
