/*
 * Maps a frame shape's name to a ready-built editor panel. The constructor builds one editor per
 * known name up front, and create looks the name up, so every call for the same name returns the
 * same shared instance with whatever field values it last held. A null shape gets a separate
 * placeholder editor, and an unknown name fails with a RuntimeException.
 */
package com.daltelin.utils.windows3d.designer.ui.features.editor.frame_shape_editor;

import com.daltelin.utils.windows3d.designer.ui.VariantEditorFactory;
import com.daltelin.utils.windows3d.model3d.construction.serialization.Parametric;

import java.text.MessageFormat;
import java.util.HashMap;

public class DefaultFrameShapeEditorFactory implements VariantEditorFactory {

    //--------------------------------------------------------------------------

    //
    // Constants
    //

    private final static String MSG_NO_EDITOR = "No grille pattern editor for: {0}";

    //--------------------------------------------------------------------------

    //
    // Private fields
    //

    private final HashMap<String, AbstractFrameShapeEditor> _editors = new HashMap<String, AbstractFrameShapeEditor>();

    //--------------------------------------------------------------------------

    //
    // Private fields
    //

    private final AbstractFrameShapeEditor _notEditor = new NotFrameShapeEditor();

    //--------------------------------------------------------------------------

    //
    // Constructor
    //

    public DefaultFrameShapeEditorFactory() {

        //
        // "Not" editor variation
        //

        _editors.put("frame_shape.rectangular", new NotFrameShapeEditor());

        //
        // "Full arch head" editor variation
        //

        _editors.put("frame_shape.full_arch_head", new FullArchHeadFrameShapeEditor());

        //
        // "Springline" editor variation
        //

        _editors.put("frame_shape.springline", new SpringlineFrameShapeEditor());

        //
        // "Elliptical" editor variation
        //

        _editors.put("frame_shape.elliptical", new NotFrameShapeEditor());

        //
        // "Rectangle springline" editor variation
        //

        _editors.put("frame_shape.rectangle_springline", new NotFrameShapeEditor());

    }

    //--------------------------------------------------------------------------

    //
    // VariantEditorFactory interface implementation
    //

    @Override
    public AbstractFrameShapeEditor create(Parametric frameShape) {
        // A null shape skips the lookup and returns _notEditor, which is not one of the map
        // entries. Otherwise the lookup is an exact, case-sensitive match on getName(), and a name
        // not registered in the constructor gives null.
        AbstractFrameShapeEditor result = frameShape != null ? _editors.get(frameShape.getName()) : _notEditor;
        // MessageFormat fills {0} with the shape object itself, so the text shows its toString()
        // rather than just the name.
        if (result == null) throw new RuntimeException(MessageFormat.format(
            MSG_NO_EDITOR,
            frameShape
        ));
        return result;
    }

}
