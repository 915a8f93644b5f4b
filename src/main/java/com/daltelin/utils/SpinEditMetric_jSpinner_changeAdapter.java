/*
 * Forwards spinner change events to SpinEditMetric.jSpinner_stateChanged so that package-private
 * handler can act as a ChangeListener.
 */
package com.daltelin.utils;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SpinEditMetric_jSpinner_changeAdapter implements ChangeListener {

    SpinEditMetric adaptee;

    SpinEditMetric_jSpinner_changeAdapter(SpinEditMetric adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public  void stateChanged(ChangeEvent e) {
        adaptee.jSpinner_stateChanged(e);
    }
}
