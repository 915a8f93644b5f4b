/*
 * Resizable slab profile: a width × height rectangle whose two corners on the y = height edge are
 * rounded by quarter circles of diameter height.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common.profiles.resizable;

import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfile;

import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

public class ResizableSlabProfile extends CustomProfile
{
    private static final String PROFILE_NAME = "profile.resizable.slab";

    private static final String PROFILE_DISPLAY_NAME = "Slab profile";

    public ResizableSlabProfile() {
        super(PROFILE_NAME, null);
        setDisplayName(PROFILE_DISPLAY_NAME);
        // Default size 0.05716 by 0.02, giving corner radius 0.01.
        setShape(derive(0.05716, 0.02));
    }

    @Override
    public boolean isResizable() {
        return true;
    }

    @Override
    protected Shape derive(double width, double height) {
        final Path2D panel = new Path2D.Float();

        final double arc_size = height;

        panel.moveTo(0, 0);
        // Arc runs from (0, height/2) to (height/2, height). Connecting from (0, 0) draws the
        // straight left side.
        panel.append(new Arc2D.Float(new Rectangle2D.Double(0, 0, arc_size, arc_size), (float) 180, (float) 90,
                Arc2D.OPEN), true);
        // The connecting line forms the flat edge at y = height. The arc then ends at (width,
        // height/2).
        panel.append(new Arc2D.Float(new Rectangle2D.Double(width - arc_size, 0, arc_size, arc_size), (float) 270,
                (float) 90, Arc2D.OPEN), true);
        // Straight right side back to y = 0. closePath then draws the top edge to (0, 0).
        panel.lineTo(width, 0);
        panel.closePath();

        return panel;
    }
}
