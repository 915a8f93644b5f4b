package com.daltelin.utils.windows3d.designer.ui.visuals;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Paint;

/**
 * Default background paint factory for model icons (i.e. properties, frame
 * shapes, grille patterns, construction types, etc.)
 */
public class DefaultIconBackgroundFactory
        extends AbstractIconBackgroundFactory {

    /**
     * Both methods hand out the same shared instances on every call rather than new objects.
     */
    private static final Color PROFILE_PAINT = new Color(0xB0C4DE);
    private final Paint paint = new GradientPaint(0.0f, 1.0f, Color.white, 0.0f, 1.0f, Color.white.darker());


    @Override
    public Paint createPaint() {
        return paint;
    }

    @Override
    public Paint createProfilePaint() {
        return PROFILE_PAINT;
    }

}
