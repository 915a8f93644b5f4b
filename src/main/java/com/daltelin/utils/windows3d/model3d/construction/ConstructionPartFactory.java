package com.daltelin.utils.windows3d.model3d.construction;

import com.daltelin.utils.windows3d.model3d.Component3D;

/**
 * This object is responsible for the creation of construction parts
 * that are then used by the builder to form a more complex
 * construction object.
 * <p/>
 * <p>Construction part analogue is an instance that constructs
 * some part of the object. That part is used later by the
 * builder to construct object itself.
 * <p/>
 */
public interface ConstructionPartFactory {


    /**
     * Specifies options (default parameters) for creating parts.
     * Original parameters passed into create(...) method override that default options.
     */
    public void setOptions(ConstructionParameters options);

    /**
     * Returns instance of the construction object for the given part
     * code based on the specified construction and parameters.
     *
     * @param factoryCode   Code of the construction part
     * @param construction  Complex construction
     * @param originalParameters Additional construction creation parameters
     * @return Instance of the constructed part
     */
    public Component3D create(String factoryCode, Construction construction, ConstructionParameters originalParameters);
}
