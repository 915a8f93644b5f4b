package com.daltelin.utils.windows3d.doorwindow_model.impl_door;

import com.daltelin.utils.windows3d.doorwindow_model.common.DoorWindowCommonParts;

/**
 * Declare key strings used to identify common parts used in door.
 *
 */
public interface DoorParts extends DoorWindowCommonParts {
    /** Image with dimension show as a box */
    public static final String DOOR_IMAGE_BOX = "door.image_box";
}
