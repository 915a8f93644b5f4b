package com.daltelin.utils.windows3d.doorwindow_model.impl_door.door_types;

import com.daltelin.utils.windows3d.doorwindow_model.impl_door.AbstractDoorConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_door.AbstractDoorLayout;
import com.daltelin.utils.windows3d.doorwindow_model.impl_door.DoorParts;

/**
 * Door construction without a cover image that uses a simplified layout.
 */
public class ImageBasedDoorConstruction extends AbstractDoorConstruction implements DoorParts {

    /**
     * Name for this class.
     */
    public static String CONSTRUCTION_NAME = "construction.door.image_based";

    private static String CONSTRUCTION_DISPLAYNAME = "Image based";

    private static String CONSTRUCTION_DESCRIPTION = "Image based door construciton";

    public ImageBasedDoorConstruction() {
        // This construction has no cover image, so null is passed where the other constructions
        // supply one.
        super(CONSTRUCTION_NAME, CONSTRUCTION_DISPLAYNAME, CONSTRUCTION_DESCRIPTION, null );
        // The layout is set once, here, and inherits all of its placement behaviour from
        // AbstractDoorLayout unchanged.
        setLayout(new SimplifiedDoorLayout());
    }

    /**
     * Layout that keeps the default door layout behaviour.
     */
    private static class SimplifiedDoorLayout extends AbstractDoorLayout {}
}
