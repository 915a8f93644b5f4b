/*
 * Door design model with a fixed name and display name that can rebuild only one construction
 * type, the door/window composite.
 */
package com.daltelin.utils.windows3d.designer.model;

import com.daltelin.utils.windows3d.doorwindow_model.common.DoorWindowCompositeConstruction;
import com.daltelin.utils.windows3d.model3d.construction.Construction;

import java.text.MessageFormat;

public abstract class AbstractDoorDesignModel extends AbstractDoorwindowDesignModel
{
    private static final String MSG_UNKNOWN_TYPE = "Unknown construction type: \"{0}\"";

    protected AbstractDoorDesignModel()
    {
        super("model.door", "door design model");
    }

    @Override
    protected Construction createConstruction(String type)
    {
        Construction l_construction = null;

        if(type.equals("construction.door_window_composite"))
        {
            l_construction = new DoorWindowCompositeConstruction();
        }
        else
        {
            // Any other type fails, e.g. "construction.window.bay" gives: Unknown construction
            // type: "construction.window.bay"; a null type throws NullPointerException at equals
            // instead.
            throw new IllegalArgumentException(MessageFormat.format(MSG_UNKNOWN_TYPE, type));
        }

        return l_construction;
    }
}
