package com.daltelin.controls;

import javax.swing.JComboBox;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

/**
 * Type-ahead completion for combo boxes: typed text is completed to the first matching item,
 * which gets selected. The work is done by SwingX's AutoCompleteDecorator.
 */
public class AutoCompletion {

    private AutoCompletion() {
    }

    /**
     * Turns completion on for the combo box; it stays on when the box is made editable later.
     */
    public static void enable(JComboBox comboBox) {
        AutoCompleteDecorator.decorate(comboBox);
    }
}
