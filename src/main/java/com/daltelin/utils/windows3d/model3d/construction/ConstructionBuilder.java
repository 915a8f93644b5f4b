package com.daltelin.utils.windows3d.model3d.construction;

import com.daltelin.utils.windows3d.model3d.Container3D;

/**
 * An object that is responcible for the instantiating objects by their
 * specification, provided by the Construction object.
 * <p/>
 */
public interface ConstructionBuilder {

    /**
     * Specifies construction parameters for the processed constructions.
     */
    public void setParameters(ConstructionParameters parameters);

    /**
     * Builds final object composed accordingly to the given construction specification.
     *
     * @param construction Construction specification
     * @param target       Target container that gets constructed object, or {@code null}.
     *                     If {@code null} is passed, then the new container will be created.
     *                     This method returns created container.
     */
    public Container3D build(Construction construction, Container3D target, ConstructionParameters parameters);
}
