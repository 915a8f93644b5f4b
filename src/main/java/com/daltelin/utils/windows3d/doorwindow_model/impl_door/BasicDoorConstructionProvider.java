/*
 * Supplies door constructions from a list that the constructor seeds with one
 * ImageBasedDoorConstruction, which is also the default entry. Lookups scan the list comparing
 * names without regard to case, and the listing is a read-only view.
 */
package com.daltelin.utils.windows3d.doorwindow_model.impl_door;

import com.daltelin.utils.windows3d.doorwindow_model.common.FramedUnitConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_door.door_types.ImageBasedDoorConstruction;
import com.daltelin.utils.windows3d.model3d.construction.provider.ConstructionProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * A basic provider which only knows about one {@link ImageBasedDoorConstruction}.
 *
 */
public class BasicDoorConstructionProvider implements ConstructionProvider<FramedUnitConstruction> {
    private final ArrayList<FramedUnitConstruction> constructions = new ArrayList<FramedUnitConstruction>();

    /**
     * Kept separately so getDefaultEntry does not depend on list order.
     */
    private final AbstractDoorConstruction default_construction;

    public BasicDoorConstructionProvider() {
        default_construction = new ImageBasedDoorConstruction();
        constructions.add(default_construction);
    }

    @Override
    public Collection<FramedUnitConstruction> entries()
    {
        // Callers cannot add or remove entries through this view.
        return Collections.unmodifiableList(constructions);
    }

    @Override
    public FramedUnitConstruction getDefaultEntry()
    {
        return default_construction;
    }

    @Override
    public FramedUnitConstruction getEntry(String name)
    {
        for ( FramedUnitConstruction construction : constructions )
        {
            // The requested name is the receiver, so a null name throws NullPointerException
            // instead of returning null.
            if ( name.equalsIgnoreCase(construction.getName()) )
                return construction;
        }

        // An unknown name yields null, not the default construction.
        return null;
    }
}
