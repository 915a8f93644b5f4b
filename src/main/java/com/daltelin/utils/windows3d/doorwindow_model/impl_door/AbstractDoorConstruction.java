/*
 * Base for door constructions. It passes the name to FramedUnitConstruction, sets display name and
 * description, and keeps an image that subclasses read through the protected field.
 */
package com.daltelin.utils.windows3d.doorwindow_model.impl_door;

import com.daltelin.utils.windows3d.doorwindow_model.common.FramedUnitConstruction;

import java.awt.Image;

public class AbstractDoorConstruction extends FramedUnitConstruction {
    protected Image image;

    protected AbstractDoorConstruction(String name, String displayName, String description, Image image) {
        super(name);
        setDisplayName(displayName);
        setDescription(description);
        this.image = image;
    }
}
