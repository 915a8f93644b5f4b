/*
 * Casing profile with a band as thick as the wall between two lobes, one on each side. Each lobe
 * is as deep as the casing thickness, with corners rounded by quarter circles of that diameter.
 * derive ignores its height argument and reads wall and casing thickness from the parameters. It
 * also shortens the band by a fixed 0.01905 rather than by any stored value.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common.profiles.resizable;

import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

public class SymmetricalSlabCasingProfile extends AbstractCasingProfile {
    private static final String PROFILE_NAME = "profile.casing.symmetrical.slab";

    private static final String PROFILE_DISPLAY_NAME = "Slab profile";

    private static final double DEFAULT_WIDTH = 0.05716;
    private static final double DEFAULT_THICKNESS = 0.02;
    private static final double DEFAULT_PANEL_THICKNESS = 0.019049999999999997;

    public SymmetricalSlabCasingProfile() {
        super(PROFILE_NAME, null);
        setDisplayName(PROFILE_DISPLAY_NAME);
        // Must be stored before derive, because derive takes its arc size from this parameter
        // instead of the height passed in.
        setParameter(PARAMETER_CASING_THICKNESS, DEFAULT_THICKNESS);
        setShape(derive(DEFAULT_WIDTH, DEFAULT_THICKNESS));
    }

    @Override
    protected Shape derive(double width, double height) {
        final Path2D profile_2d = new Path2D.Float();
        // 0 until setWallThickness is called, making the default band zero-height.
        final double wall_thickness = getWallThickness();
        // Used as the diameter of every corner arc. With the default of 0.02 each radius is 0.01,
        // and the flat span between arcs is 0.05716 − 0.02 = 0.03716.
        final double arc_size = getCasingThickness();
        final double border = DEFAULT_PANEL_THICKNESS;

        profile_2d.moveTo(0, 0);
        profile_2d.lineTo(width - border, 0);
        profile_2d.lineTo(width - border, wall_thickness);
        profile_2d.lineTo(0, wall_thickness);
        // Lower-left corner: from (0, wall + a/2) to (a/2, wall + a). Connecting from (0, wall)
        // adds the straight side.
        profile_2d.append(new Arc2D.Float(new Rectangle2D.Double(0, wall_thickness, arc_size, arc_size),
                        180,
                        90, Arc2D.OPEN), true);
        // The connection forms the lower lobe's flat edge at y = wall + a. The arc ends at (width,
        // wall + a/2).
        profile_2d.append(
                new Arc2D.Float(new Rectangle2D.Double(width - arc_size, wall_thickness, arc_size,
                                arc_size),
                        270, 90, Arc2D.OPEN), true);
        // Straight right side from the lower lobe up to y = 0.
        profile_2d.lineTo(width, 0);
        // Upper-right corner of the top lobe, from (width, −a/2) to (width − a/2, −a).
        profile_2d.append(new Arc2D.Float(new Rectangle2D.Double(width - arc_size, -arc_size, arc_size, arc_size),
                        0,
                        90, Arc2D.OPEN), true);
        // Upper-left corner, reached across the flat edge at y = −a. It ends at (0, −a/2), and
        // closePath then completes the side back to (0, 0).
        profile_2d.append(new Arc2D.Float(new Rectangle2D.Double(0, -arc_size, arc_size, arc_size), 90, 90,
                        Arc2D.OPEN),
                true);
        profile_2d.closePath();

        return profile_2d;
    }
}
