package com.daltelin.utils.windows3d.doorwindow_model.common.profiles.resizable;

import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfile;

import java.awt.Shape;

/**
 * An abstract resizable profile for casing piece.
 *
 * Sizes are in meters (SI units).
 *
 */
public abstract class AbstractCasingProfile extends CustomProfile {
    /**
     * Wall thickness in meter.
     */
    protected static final String PARAMETER_WALL_THICKNESS = "parameter.casing.wall_thickness";

    /**
     * Casing thickness in meter
     */
    protected static final String PARAMETER_CASING_THICKNESS = "parameter.casing.casing_thickness";

    /**
     * 	Construct.
     *
     * @param name Profile identifier
     * @param shape Profile shape
     */
    public AbstractCasingProfile(String name, Shape shape) {
        // Wall thickness stays unset, and so reads as 0, until setWallThickness is called.
        super(name, shape);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isResizable() {
        // Subclasses must override derive, because resize calls it.
        return true;
    }

    /**
     *
     * @param thickness Wall thickness in meter
     */
    public void setWallThickness( double thickness )
    {
    	// Stored as a Double; the getters accept any Number stored under the key.
    	setParameter(PARAMETER_WALL_THICKNESS, new Double(thickness));
    }

    /**
     *
     * @return Wall thickness in meter
     */
    public double getWallThickness()
    {
    	// A non-Number value stored under this key makes the cast throw ClassCastException.
    	Number number = (Number) getParameter(PARAMETER_WALL_THICKNESS);
    	// An unset thickness reads as 0.
    	return (number != null) ? number.doubleValue() : 0;
    }

    /**
     *
     * @param thickness Casing thickness in meter
     */
    public void setCasingThickness( double thickness )
    {
    	setParameter(PARAMETER_CASING_THICKNESS, new Double(thickness));
    }

    /**
     *
     * @return Casing thickness in meter
     */
    public double getCasingThickness()
    {
    	Number number = (Number) getParameter(PARAMETER_CASING_THICKNESS);
    	// An unset casing thickness reads as 0.
    	return (number != null) ? number.doubleValue() : 0;
    }
}
