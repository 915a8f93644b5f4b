/*
 * Abstract base shared by the grille pattern editor panels in this package. It adds nothing to
 * AbstractVariantEditor, and its only constructor is protected.
 */
package com.daltelin.utils.windows3d.designer.ui.features.editor.grille_pattern_editor;

import com.daltelin.utils.windows3d.designer.ui.AbstractVariantEditor;

public abstract class AbstractGrillePatternEditor extends AbstractVariantEditor {

    //--------------------------------------------------------------------------

    //
    // Protected features
    //

    protected AbstractGrillePatternEditor() {
    }

}
