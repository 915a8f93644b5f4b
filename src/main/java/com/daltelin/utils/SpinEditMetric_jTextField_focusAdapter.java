/*
 * Forwards focus gained and lost events from the text field to SpinEditMetric's handlers, which
 * move the caret and commit the typed value.
 */
package com.daltelin.utils;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class SpinEditMetric_jTextField_focusAdapter extends FocusAdapter {

    SpinEditMetric adaptee;

    SpinEditMetric_jTextField_focusAdapter(SpinEditMetric adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public  void focusGained(FocusEvent e) {
        adaptee.jTextField_focusGained(e);
    }

    @Override
    public  void focusLost(FocusEvent e) {
        adaptee.jTextField_focusLost(e);
    }
}
