/*
 * Holds one process-wide background paint factory; getInstance returns null until setFactory
 * registers one, so registration must come before first use.
 */
package com.daltelin.utils.windows3d.designer.ui.visuals;

import java.awt.Paint;

public abstract class AbstractIconBackgroundFactory {
    private static AbstractIconBackgroundFactory instance = null;


    public static AbstractIconBackgroundFactory getInstance() {
        return instance;
    }

    public static void setFactory(AbstractIconBackgroundFactory factory) {
        instance = factory;
    }

    public abstract Paint createPaint();

    public abstract Paint createProfilePaint();

}
