/*
 * Feeds CustomCellRenderer for profile entries: getName returns null for every value, and getIcon
 * delegates each value to the IconFactory given at construction.
 */
package com.daltelin.utils.windows3d.designer.ui.visuals;

import com.daltelin.utils.windows3d.designer.ui.components.custom_render.CustomCellRenderer;
import com.daltelin.utils.windows3d.designer.ui.models.IconFactory;

import javax.swing.Icon;

public class ProfileCellRendererExtractor extends CustomCellRenderer.Extractor {
    private final IconFactory iconFactory;

    public ProfileCellRendererExtractor(IconFactory iconFactory) {
        this.iconFactory = iconFactory;
    }

    @Override
    public String getName(Object value) {
        return null;
    }

    @Override
    public Icon getIcon(Object value) {
        return this.iconFactory.createIcon(value);
    }
}
