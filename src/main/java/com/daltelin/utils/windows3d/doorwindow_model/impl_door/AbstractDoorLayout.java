/*
 * Places door parts inside a grid frame layout's container by part name. Only DOOR_IMAGE_BOX is
 * handled: that component is centred in X and Y, with its back face aligned to the container's
 * back face. Any other name, and the constraint-based overload, raise a RuntimeException.
 */
package com.daltelin.utils.windows3d.doorwindow_model.impl_door;

import com.daltelin.utils.windows3d.model3d.Component3D;
import com.daltelin.utils.windows3d.model3d.construction.framing.GridFrameLayout;
import com.daltelin.utils.windows3d.model3d.geometry3d.Alignment3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Form3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Point3D;

import java.text.MessageFormat;

/**
 * An abstract layout which places door parts.
 *
 */
public abstract class AbstractDoorLayout extends GridFrameLayout
    implements DoorParts {

    private final static String MSG_LAYOUT_FAILED = "Failed to layout element as {0} part.";

    protected AbstractDoorLayout() {
    }

    @Override
    public void addLayoutComponent(Component3D component, Object constraint) {
        throw new RuntimeException("Not implemented yet");
    }

    @Override
    public void addLayoutComponent(String name, Component3D component) {
        // Stays null unless a name is recognised, which routes unknown names to the exception
        // branch.
        Point3D translate = null;

        // Case-insensitive match. A null name throws NullPointerException here.
        if (name.equalsIgnoreCase(DOOR_IMAGE_BOX)) {
            final Alignment3D alignment = new Alignment3D(Alignment3D.ALIGN_CENTER_X, Alignment3D.ALIGN_CENTER_Y, new Alignment3D.Constraint(Form3D.Face.BACK, Form3D.Face.BACK));
            translate = alignment.getTranslate(getContainer(), component);
        }

        if (translate != null) {
            component.setLocation(translate);
        } else {
            // For example, the name "door.handle" produces "Failed to layout element as
            // door.handle part."
            throw new RuntimeException(MessageFormat.format(MSG_LAYOUT_FAILED, name));
        }
    }
}
