/*
 * Casing profile built from a band as thick as the wall plus two half-ellipses spanning the full
 * width, one on each side. Their size depends only on the stored casing thickness. derive ignores
 * its height argument and reads both thicknesses from the parameters, so they must be set before
 * setShape(derive(...)) for the shape to reflect them.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common.profiles.resizable;

import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

public class SymmetricalArchedCasingProfile extends AbstractCasingProfile {
    private static final String PROFILE_NAME = "profile.casing.symmetrical.arched";

    private static final String PROFILE_DISPLAY_NAME = "Arch profile";

    private static final double DEFAULT_WIDTH = 0.05716;
    private static final double DEFAULT_THICKNESS = 0.0254;
    private static final double DEFAULT_PANEL_THICKNESS = 0.019049999999999997;
    /**
     * With the default casing thickness of 0.0254 this splits it into 0.01905 of panel and 0.00635
     * of lip.
     */
    private final static double LIP_SIZE = 1d / 4; // lip size, as proportion of size

    public SymmetricalArchedCasingProfile() {
        super(PROFILE_NAME, null);
        setDisplayName(PROFILE_DISPLAY_NAME);
        // Must precede derive, which reads this parameter. Without it the thickness reads as 0 and
        // both ellipses collapse.
        setParameter(PARAMETER_CASING_THICKNESS, DEFAULT_THICKNESS);
        setShape(derive(DEFAULT_WIDTH, DEFAULT_THICKNESS));
    }

    @Override
    protected Shape derive(double width, double height) {
        final Path2D profile_2d = new Path2D.Float();
        // Reads 0 until setWallThickness is called, so the default shape has a zero-height band.
        final double wall_thickness = getWallThickness();
        final double casing_thickness = getCasingThickness();
        final double panel_thickness = casing_thickness * (1 - LIP_SIZE);
        final double wall_profile_size = casing_thickness * LIP_SIZE;
        // The band stops this far short of the full width, at width − 0.01905 with the defaults.
        final double border = panel_thickness;

        profile_2d.moveTo(0, 0);
        profile_2d.lineTo(width - border, 0);
        profile_2d.lineTo(width - border, wall_thickness);
        profile_2d.lineTo(0, wall_thickness);
        // Lower half-ellipse is centred at wall + 0.00635 with half-height 0.01905. Its lowest
        // point is wall + 0.0254, one casing thickness below the band.
        profile_2d.append(new Arc2D.Float(new Rectangle2D.Double(0, wall_thickness + wall_profile_size - border,
                        width, panel_thickness * 2), 180,
                180, Arc2D.OPEN), true);
        // Joins the lower arc's end at (width, wall + 0.00635) back up to the y = 0 line.
        profile_2d.lineTo(width, 0);
        // Upper half-ellipse centred at y = −0.00635 and reaching −0.0254. It runs from (width,
        // −0.00635) to (0, −0.00635) before closePath returns to (0, 0).
        profile_2d.append(
                new Arc2D.Float(new Rectangle2D.Double(0, -casing_thickness, width, panel_thickness * 2),
                        0,
                        180, Arc2D.OPEN), true);
        profile_2d.closePath();

        return profile_2d;
    }
}
