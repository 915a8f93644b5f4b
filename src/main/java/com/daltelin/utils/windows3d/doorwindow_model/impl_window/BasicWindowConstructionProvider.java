/*
 * Keeps a fixed catalogue of six window constructions, created once in the constructor, and serves
 * them by name, as a read-only list, or as a default. The awning construction is stored both as
 * the default and as the first list entry, so getDefaultEntry returns the same instance that
 * entries and getEntry hand out.
 */
package com.daltelin.utils.windows3d.doorwindow_model.impl_window;

import com.daltelin.utils.windows3d.doorwindow_model.common.FramedUnitConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.AwningWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.CasementWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.DoubleHungWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.PictureWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.SingleHungWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.SlidingWindowConstruction;
import com.daltelin.utils.windows3d.model3d.construction.provider.ConstructionProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Basic window construction provider.
 */
public class BasicWindowConstructionProvider implements
        ConstructionProvider<FramedUnitConstruction> {

    private final ArrayList<FramedUnitConstruction> constructions;
    private final AbstractWindowConstruction defaultConstruction;

    public BasicWindowConstructionProvider() {
        constructions = new ArrayList<FramedUnitConstruction>();
        defaultConstruction = new AwningWindowConstruction();

        // List order here is the order entries() reports, with the default first.
        constructions.add(defaultConstruction);
        constructions.add(new CasementWindowConstruction());
        constructions.add(new PictureWindowConstruction());
        constructions.add(new SlidingWindowConstruction());
        constructions.add(new SingleHungWindowConstruction());
        constructions.add(new DoubleHungWindowConstruction());
    }

    @Override
    public Collection<FramedUnitConstruction> entries() {
        // Callers get a read-only view of the list, so they cannot add or remove constructions.
        return Collections.unmodifiableList(constructions);
    }

    @Override
    public FramedUnitConstruction getDefaultEntry() {
        return defaultConstruction;
    }

    @Override
    public FramedUnitConstruction getEntry(final String constructionName) {
        // Linear search in list order; the first name that matches ignoring case wins, and a null
        // constructionName throws NullPointerException.
        for (FramedUnitConstruction construction : constructions) {
            if (constructionName.equalsIgnoreCase(construction.getName())) {
                return construction;
            }
        }

        // Unknown names return null rather than the default entry.
        return null;
    }
}
