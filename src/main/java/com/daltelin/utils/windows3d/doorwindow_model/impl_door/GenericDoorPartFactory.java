/*
 * Builds 3D door parts by identifier on top of the shared door/window part factory. DOOR_IMAGE_BOX
 * is built here as a single solid bar sized from the construction parameters. Every other
 * identifier goes to the superclass, and a non-null Object3D result is wrapped in a Component3D.
 */
package com.daltelin.utils.windows3d.doorwindow_model.impl_door;

import com.daltelin.utils.windows3d.doorwindow_model.common.DoorWindowCommonPartFactory;
import com.daltelin.utils.windows3d.model3d.Component3D;
import com.daltelin.utils.windows3d.model3d.Container3D;
import com.daltelin.utils.windows3d.model3d.Object3D;
import com.daltelin.utils.windows3d.model3d.Solid;
import com.daltelin.utils.windows3d.model3d.construction.Construction;
import com.daltelin.utils.windows3d.model3d.construction.ConstructionParameters;
import com.daltelin.utils.windows3d.model3d.shape3d.GeometryPrimitive;
import com.daltelin.utils.windows3d.model3d.shape3d.primitives.Bar3D;

import java.awt.Shape;

/**
 * Create door parts.
 *
 */
public class GenericDoorPartFactory extends DoorWindowCommonPartFactory implements DoorParts {

    private final static String FACTORY_NAME = "factory.generic_doors";

    public GenericDoorPartFactory() {
        setName(FACTORY_NAME);
    }

    @Override
    public Component3D create(String id, Construction construction, ConstructionParameters params) {
        Object3D super_result = null;
        Component3D result = null;
        // Width and height stay 0 when params is null, giving a zero-size box.
        double width = 0;
        double height = 0;
        if (params != null) {
            width = params.getWidth();
            height = params.getHeight();
        }
        // Read before the id is checked, so delegated parts need it too. Unboxing throws
        // NullPointerException if no value comes back.
        double thickness = (Double) getParameter("wall_thickness", params);

        // Case-insensitive comparison, so "DOOR.IMAGE_BOX" also selects the box.
        if (id.equalsIgnoreCase(DOOR_IMAGE_BOX)) {
            result = createFakeBox(width, height, thickness);
        } else {
            super_result = super.create(id, construction, params);
        }

        // If the superclass returns null, result stays null, so unrecognised ids produce null.
        if (result == null && super_result != null) {
            result = new Component3D(super_result);
        }

        return result;
    }

    protected Component3D createFakeBox(double width, double height, double thickness) {
        Container3D container = new Container3D();
        // Width × height rectangle handed with the wall thickness to Bar3D.create.
        final Shape profile = Bar3D.createRectProfile(width, height);
        final GeometryPrimitive part = Bar3D.create(profile, 3, thickness);
        final Solid box = new Solid(part);
        container.add(new Component3D(box));
        // The container is validated and packed after the solid is added and before it is named.
        container.validate();
        container.pack();
        // The outer container, not the inner component, carries the DOOR_IMAGE_BOX name.
        container.setName(DOOR_IMAGE_BOX);
        return container;
    }
}
