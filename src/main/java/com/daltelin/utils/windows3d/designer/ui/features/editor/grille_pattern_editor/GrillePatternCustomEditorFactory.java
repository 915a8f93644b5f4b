/*
 * Chooses the grille pattern editor panel for a pattern by its name. The constructor builds one
 * editor per supported name, and create returns that same instance on every call, so editors are
 * shared and keep their last field values. The placeholder used for a null pattern is also the one
 * registered under the none name, so both cases get one object.
 */
package com.daltelin.utils.windows3d.designer.ui.features.editor.grille_pattern_editor;

import com.daltelin.utils.windows3d.designer.ui.VariantEditorFactory;
import com.daltelin.utils.windows3d.model3d.construction.serialization.Parametric;

import java.text.MessageFormat;
import java.util.HashMap;

public class GrillePatternCustomEditorFactory implements VariantEditorFactory {

    //--------------------------------------------------------------------------

    //
    // Constants
    //

    private final static String MSG_NO_EDITOR = "No grille pattern editor for: {0}";

    //--------------------------------------------------------------------------

    //
    // Private fields
    //

    private final HashMap<String, AbstractGrillePatternEditor> _editors = new HashMap<String, AbstractGrillePatternEditor>();

    //--------------------------------------------------------------------------

    //
    // Private fields
    //

    private final AbstractGrillePatternEditor _notEditor = new NotEditor();

    //--------------------------------------------------------------------------

    //
    // Constructor
    //

    public GrillePatternCustomEditorFactory() {

        //
        // "Not" editor variation
        //

        _editors.put("grille.pattern.none",_notEditor);

        //
        // "Colonial" editor variation
        //

        _editors.put("grille.pattern.colonial",new ColonialGrillePatternEditor());

        //
        // "Fractional" editor variation
        //

        _editors.put("grille.pattern.fractional", new FractionalGrillePatternEditor());

        //
        // "Prairie" editor variation
        //

        _editors.put("grille.pattern.prairie", new PrairieGrillePatternEditor());

        //
        // "Victorian" editor variation
        //

        _editors.put("grille.pattern.victorian", new VictorianGrillePatternEditor());

    }

    //--------------------------------------------------------------------------

    //
    // VariantEditorFactory interface implemenation
    //

    @Override
    public AbstractGrillePatternEditor create(Parametric pattern) {
        // A null pattern returns the placeholder directly; otherwise getName() is matched exactly
        // against the keys set in the constructor, and any other name yields null.
        AbstractGrillePatternEditor result = pattern != null ? _editors.get(pattern.getName()) : _notEditor;
        // Unknown names fail at once with an unchecked exception whose message embeds the
        // pattern's toString().
        if (result == null) throw new RuntimeException(MessageFormat.format(
            MSG_NO_EDITOR,
            pattern
        ));
        return result;
    }

}
