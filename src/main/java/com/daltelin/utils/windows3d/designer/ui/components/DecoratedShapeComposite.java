package com.daltelin.utils.windows3d.designer.ui.components;

import java.awt.Component;
import java.awt.Graphics;
import java.util.ArrayList;

/**
 * Just a composite of decorated shape that will be used later by icons.
 */
public class DecoratedShapeComposite extends ArrayList<DecoratedShape> {
    /**
     * Render all components by specified heading options.
     */
    public void render(Component c, Graphics g, int x, int y) {
        // Shapes are drawn in list order at the same offset, so later entries paint over earlier
        // ones.
        for (DecoratedShape ds : this) {
            ds.render(c, g, x, y);
        }
    }
}
