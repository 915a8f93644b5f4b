package com.daltelin.utils.windows3d.doorwindow_model.common.profiles;

import com.daltelin.utils.windows3d.model3d.construction.profile.Profile2D;

import java.awt.Shape;
import java.util.HashMap;

/**
 * A custom profile.
 *
 */
public class CustomProfile extends Profile2D implements Cloneable {
    /**
     * Values are keyed by parameter name; setting an existing name replaces its value.
     */
    private HashMap<String, Object> parameters = new HashMap<String, Object>();

    private final String name;

    private String displayName;

    /**
     * Construct.
     *
     * @param name
     *            Profile name
     * @param shape
     *            Profile shape
     */
    public CustomProfile(String name, Shape shape) {
        super(shape);
        this.name = name;
        // A null display name makes getDisplayName fall back to the profile name.
        this.displayName = null;
    }

    /**
     *
     * @param name
     *            Unique parameter name
     * @param value
     *            Parameter value
     */
    public void setParameter(String name, Object value) {
        this.parameters.put(name, value);
    }

    /**
     *
     * @param name
     *            Unique parameter name
     * @return Parameter value or {@literal null} if parameter does not exist
     */
    public Object getParameter(String name) {
        return this.parameters.get(name);
    }

    /**
     * @return Return {@literal true} if this profile has parameter to know how
     *         to adjust when invoking {@link #resize(double, double)}
     */
    public boolean isResizable() {
        // Fixed by default. Subclasses that override derive must also return true here, because
        // resize depends on derive.
        return false;
    }

    /**
     * Resize this profile with new size.
     *
     * @param width
     *            New width (X)
     * @param height
     *            New height (Y)
     */
    public void resize(double width, double height) {
        // On this class derive always throws UnsupportedOperationException, so check isResizable
        // before calling resize.
        setShape(derive(width, height));
    }

    /**
     * Create a shape based on size.
     *
     * @param width
     *            New width (X)
     * @param height
     *            New height (Y)
     * @return Shape based on new size
     */
    protected Shape derive(double width, double height) {
        // Overrides must return a new shape for the given size and must not rely on the current
        // shape.
        throw new UnsupportedOperationException();
    }

    /**
     *
     * @return Profile name identifier
     */
    public String getName() {
        return name;
    }

    /**
     *
     * @param name
     *            Profile display name
     */
    public void setDisplayName(String name) {
        displayName = name;
    }

    /**
     *
     * @return Profile display name, by default it's {@link #getName()}
     */
    public String getDisplayName() {
        // Calling setDisplayName(null) brings back the fallback to the name.
        return displayName != null ? displayName : name;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        return getName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object clone() {
        CustomProfile copy = (CustomProfile) super.clone();
        copy.parameters = new HashMap<String, Object>(this.parameters);
        return copy;
    }
}
