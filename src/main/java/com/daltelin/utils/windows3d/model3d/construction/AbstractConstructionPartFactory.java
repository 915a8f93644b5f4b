package com.daltelin.utils.windows3d.model3d.construction;

/**
 * Basic functionality that may be used during implementation
 * of the construction part factory.
 */
public abstract class AbstractConstructionPartFactory implements ConstructionPartFactory {
    // Name of this factory
    private String name;
    // Options (default parameters) for creating parts
    private ConstructionParameters options;

    /**
     * Creates the factory with the given name.
     */
    protected AbstractConstructionPartFactory(String name) {
        this.name = name;
        // Options start unset, so until setOptions is called only the parameters passed to
        // create(...) are consulted.
        this.options = null;
    }

    /**
     * Sets the name of the factory.
     * The method does not check if the new name is correct.
     */
    protected void setName(String name) {
        this.name = name;
    }

    /**
     * Specifies options (default parameters) for creating parts.
     * Original parameters passed into create(...) method override that default options.
     */
    public void setOptions(ConstructionParameters options) {
        // Only the reference is kept, so later changes to that parameter set are seen by
        // subsequent lookups.
        this.options = options;
    }

    /**
     * Returns options (default parameters) for creating parts.
     * Original parameters passed into create(...) method override that default options.
     *
     * @see #getParameter(String, ConstructionParameters)
     */
    protected ConstructionParameters getOptions() {
        return options;
    }

    /**
     * Searches for the parameter with the given key in the original ConstructionParameters
     * passed to the method create(...). If the original parameters don't contain
     * desired parameter, the method searches parameters in the options (default parameters).
     * Thus, the original parameters override the default options.
     */
    protected Object getParameter(String key, ConstructionParameters originalParameters) {
        Object result = null;
        if (originalParameters != null) {
            result = originalParameters.get(key);
        }
        // A key that is absent or mapped to null in the original parameters falls back to the
        // options, so a null value cannot override a default.
        if ((result == null) && (this.options != null)) {
            result = this.options.get(key);
        }
        return result;
    }

    /**
     * Returns name of the parts factory
     *
     * @return Name of the parts factory
     */
    public String toString() {
        return name;
    }

}
