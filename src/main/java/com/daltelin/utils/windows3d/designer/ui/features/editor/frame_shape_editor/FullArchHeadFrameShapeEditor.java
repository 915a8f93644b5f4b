/*
 * Edits one parameter of a full arch head frame shape, the arch height, through a single metric
 * spin field placed beside its label on one grid row. updateParams copies the stored height into
 * the field, falling back to 0.1 when none is stored, and commitParams writes the field back only
 * when it is positive. Both methods use the same parameter key, so a commit followed by an update
 * shows the same height.
 */
package com.daltelin.utils.windows3d.designer.ui.features.editor.frame_shape_editor;

import com.daltelin.controls.SpinEditMetricGridBag;
import com.daltelin.utils.UnitConverter;
import com.daltelin.utils.windows3d.model3d.construction.serialization.Parametric;

import java.awt.GridBagConstraints;

import javax.swing.JLabel;

class FullArchHeadFrameShapeEditor extends AbstractFrameShapeEditor {

    //--------------------------------------------------------------------------

    //
    // Constants
    //

    private static final String STR_LBL_HEIGHT = "Arch height:";

    //--------------------------------------------------------------------------

    //
    // Private fields
    //

    private final SpinEditMetricGridBag _txtHeight = new SpinEditMetricGridBag(0.0,0.0,1000000*1.0F,UnitConverter.getMetric());

    //--------------------------------------------------------------------------

    //
    // Constructor
    //

    public FullArchHeadFrameShapeEditor() {

        //
        // Height
        //

        add(
            new JLabel(STR_LBL_HEIGHT),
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
        // Column 1 of the same row puts the field to the right of its label; neither cell takes
        // extra space since both weights are 0 and fill is NONE.
        add(
            _txtHeight,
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
        // Edit components registration
        //

        registerEditorComponent(_txtHeight);

    }

    //--------------------------------------------------------------------------

    //
    // AbstractFrameShapeEditor interface implementation
    //

    @Override
    public void updateParams(Parametric frameShape) {

        //
        // Gets parameters
        //

        Double height = (Double) frameShape.getParameter("frame_shape.full_arch_head.param.height");

        //
        // Defaults
        //

        double _height = height != null ? height : 0.1;

        //
        // Updates fields
        //

        _txtHeight.setValue(_height);

    }

    /**
     * Reads the field and stores it as a Double under the full arch head height key, which is the
     * key and type updateParams reads and casts back.
     */
    @Override
    public void commitParams(Parametric frameShape) {

        //
        // Validation
        //

        double _height = _txtHeight.getValue();
        // The negated comparison rejects zero, negatives and NaN alike. In that case the method
        // returns without touching the shape, leaving any earlier height in place and reporting
        // nothing to the caller. Example: 0.0 is skipped, while 0.25 is stored.
        if (!(_height > 0)) return;

        //
        // Sets parameter
        //

        frameShape.setParameter("frame_shape.full_arch_head.param.height",new Double(_height));

    }

}
