/*
 * Resizable profile shaped like a shallow arch. The path starts with a quarter-turn on a circle at
 * the left end and finishes with one at the right end; both circles have a diameter equal to the
 * height. A quadratic curve bows away between them.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common.profiles.resizable;

import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfile;

import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class ResizableArchedProfile extends CustomProfile
{
    private static final String PROFILE_NAME = "profile.resizable.arched";

    private static final String PROFILE_DISPLAY_NAME = "Arched profile";

    public ResizableArchedProfile() {
        super(PROFILE_NAME, null);
        setDisplayName(PROFILE_DISPLAY_NAME);
        // The shape is null after super and is set here. The default gives width 0.05716 and end
        // circles of diameter 0.02.
        setShape(derive(0.05716, 0.02));
    }

    @Override
    public boolean isResizable() {
        return true;
    }

    @Override
    protected Shape derive(double width, double height) {
    	final double wall_thickness = height;
        // Half the height is used as the circles' radius and offset. Each bounding square is
        // centred at y = 0, so the left arc starts exactly at the moveTo point (0, 0).
        final double thickness = wall_thickness / 2;

        final Path2D panel = new Path2D.Float();
        // Spans 315° to 360°, ending at (width, 0). With the defaults its start point is about
        // (0.05423, 0.00707).
        final Arc2D rightTurn = new Arc2D.Float(new Rectangle2D.Double(width - wall_thickness, -thickness,
                wall_thickness, wall_thickness), 315.0f, 45.0f, Arc2D.OPEN);
        final Point2D arc_start = rightTurn.getStartPoint();

        panel.moveTo(0, 0);
        panel.append(new Arc2D.Float(new Rectangle2D.Double(0, -thickness, wall_thickness, wall_thickness), (float) 180,
                (float) 45, Arc2D.OPEN), true);
        // The control point lies below by height plus the gap between height and the arc start's
        // y. With the defaults that gives a y of 0.02 + (0.02 − 0.00707) ≈ 0.03293.
        panel.quadTo(width / 2, wall_thickness + (wall_thickness - arc_start.getY()), arc_start.getX(),
                arc_start.getY());
        panel.append(rightTurn, true);

        panel.closePath();

        return panel;
    }
}
