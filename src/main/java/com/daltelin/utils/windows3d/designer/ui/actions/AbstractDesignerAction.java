package com.daltelin.utils.windows3d.designer.ui.actions;

import com.daltelin.utils.windows3d.example.DemoWindows3D;

import java.awt.Component;

import javax.swing.AbstractAction;

/**
 * Common abstract class for main designer actions.
 */
public abstract class AbstractDesignerAction extends AbstractAction {
    /**
     * Make it protected to pspecify explicitly
     * that this class is supposed to be called only by descendants,
     * because it doesn't make sense to instantiate.
     */
    protected AbstractDesignerAction() {
        super();
    }

    /**
     * Gets the parent component for actions.
     *
     * @return Parent component.
     */
    protected Component getParentComponent() {
        // All designer action dialogs are owned by the window DemoWindows3D.getWindow() returns; a
        // null result makes JOptionPane fall back to its default frame.
        return DemoWindows3D.getWindow();
    }
}
