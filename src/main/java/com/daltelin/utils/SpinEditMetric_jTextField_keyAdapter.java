/*
 * Forwards key releases from the text field to SpinEditMetric, which validates the text after
 * every released key.
 */
package com.daltelin.utils;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SpinEditMetric_jTextField_keyAdapter extends KeyAdapter {

    SpinEditMetric adaptee;

    SpinEditMetric_jTextField_keyAdapter(SpinEditMetric adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public  void keyReleased(KeyEvent e) {
        adaptee.jTextField_keyReleased(e);
    }
}
