/*
 * Keeps glass materials in insertion order and indexes them by name for lookup. The first material
 * added becomes the default.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common.glass;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

public class DefaultGlassMaterialProvider implements GlassMaterialProvider {

    /**
     * This list keeps every material added, including ones with duplicate names, and it backs both
     * the default entry and entries().
     */
    private final ArrayList<GlassMaterial> materials = new ArrayList<>();
    /**
     * With a duplicate name, the later material replaces the earlier one here but both stay in the
     * list.
     */
    private final HashMap<String, GlassMaterial> map = new HashMap<>();

    public void addMaterial(GlassMaterial m) {
        materials.add(m);
        map.put(m.getName(), m);
    }

    @Override
    public GlassMaterial getDefaultEntry() {
        // On an empty provider, this throws IndexOutOfBoundsException.
        return materials.get(0);
    }

    @Override
    public GlassMaterial getEntry(String entry) {
        // An unknown name returns null.
        return map.get(entry);
    }

    @Override
    public Collection<GlassMaterial> entries() {
        // The returned view is read-only but still shows materials added later.
        return Collections.unmodifiableCollection(materials);
    }

}
