/*
 * Places named window parts inside a 3D container: the container is stored through setContainer
 * and read back by addLayoutComponent, which computes a centered, back-aligned location for the
 * frame part and moves the component there. Every other named part makes the layout fail, and the
 * unnamed add, remove and invalidate calls do nothing.
 */
package com.daltelin.utils.windows3d.doorwindow_model.impl_window;

import com.daltelin.utils.windows3d.model3d.AbstractLayout3D;
import com.daltelin.utils.windows3d.model3d.Component3D;
import com.daltelin.utils.windows3d.model3d.Container3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Alignment3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Form3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Point3D;

import java.text.MessageFormat;

/**
 * Positions parts relative to the window frame.
 */
public abstract class AbstractWindowLayout extends AbstractLayout3D implements WindowParts {

    private static final String MSG_LAYOUT_FAILED = "Failed to layout element as {0} part.";
    private Container3D container;

    protected AbstractWindowLayout() {
    }

    @Override
    public void setContainer(final Container3D container) {
        this.container = container;
    }

    @Override
    public Container3D getContainer() {
        return container;
    }

    @Override
    public void addLayoutComponent(final String name, final Component3D comp) {
        Point3D location = null;

        // Matched ignoring case, so "Window.Frame" also works; a null name throws
        // NullPointerException here.
        if (name.equalsIgnoreCase("window.frame")) {

            Alignment3D alignment = new Alignment3D(
                    Alignment3D.ALIGN_CENTER_X,
                    Alignment3D.ALIGN_CENTER_Y,
                    new Alignment3D.Constraint(Form3D.Face.BACK, Form3D.Face.BACK));


            // Centers the component on the container in X and Y and lines up their back faces, so
            // setContainer must have been called first.
            location = alignment.getTranslate(getContainer(), comp);
        }

        if (location != null) {
            comp.setLocation(location);
        } else {
            // Any name other than the frame leaves location null and ends here.
            throw new RuntimeException(MessageFormat.format(MSG_LAYOUT_FAILED, name));
        }
    }

    @Override
    public void invalidateLayout(final Container3D target) {
    }

    @Override
    public void layoutContainer(final Container3D target) {
        super.layoutContainer(target);
    }

    @Override
    public void addLayoutComponent(final Component3D comp) {
    }

    @Override
    public void addLayoutComponent(final Component3D comp, final Object constraints) {
    }

    @Override
    public void removeLayoutComponent(final Component3D comp) {
    }
}
