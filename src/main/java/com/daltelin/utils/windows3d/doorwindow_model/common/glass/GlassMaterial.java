/*
 * Pairs a provider entry code with an opaque rendering-material object. Callers can test and
 * extract that object through the wrapper methods. The name serves as the entry code, the string
 * form, and the display name when none is set.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common.glass;

import com.daltelin.utils.windows3d.model3d.MaterialWrapper;
import com.daltelin.utils.windows3d.model3d.construction.provider.ProviderEntry;

public class GlassMaterial implements MaterialWrapper, ProviderEntry {

    public static final String CLEAR_GLASS = "glass_material.clear";
    private String name;
    private String displayName;
    private Object material;

    /**
     * This constructor leaves displayName null, so getDisplayName falls back to the name.
     */
    public GlassMaterial(String name, Object material) {
        this.name = name;
        this.material = material;
    }

    public GlassMaterial(String name, String displayName, Object material) {
        this.name = name;
        this.displayName = displayName;
        this.material = material;
    }

    public void setMaterial(Object glassMaterial) {
        this.material = glassMaterial;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return (displayName == null) ? name : displayName;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T unwrap(Class<? extends T> iface) {
        // The cast ignores iface and is unchecked, so a wrong type only fails as a
        // ClassCastException where the caller uses the result. Check with isWrapperFor first.
        return (T) material;
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) {
        // This returns false when material is null, because isInstance(null) is false.
        return iface.isInstance(material);
    }

    @Override
    public String toString() {
        return getName();
    }

    @Override
    public String entryCode() {
        return name;
    }
}
