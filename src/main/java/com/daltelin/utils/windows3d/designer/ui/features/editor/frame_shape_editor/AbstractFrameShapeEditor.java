/*
 * Abstract base shared by the frame shape editor panels in this package. It adds nothing to
 * AbstractVariantEditor, and its only constructor is protected.
 */
package com.daltelin.utils.windows3d.designer.ui.features.editor.frame_shape_editor;

import com.daltelin.utils.windows3d.designer.ui.AbstractVariantEditor;

public abstract class AbstractFrameShapeEditor extends AbstractVariantEditor {

    //--------------------------------------------------------------------------

    //
    // Protected features
    //

    protected AbstractFrameShapeEditor() {
    }

}
