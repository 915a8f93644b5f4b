/*
 * Routes key events of the panel's text field to its handlers; every key release rechecks the
 * text, and Enter also commits it.
 */
package com.daltelin.controls;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SpinEditMetric_jTextField_keyAdapter extends KeyAdapter {
    SpinEditMetricGridBag adaptee;

    SpinEditMetric_jTextField_keyAdapter(SpinEditMetricGridBag adaptee) {
      this.adaptee = adaptee;
    }

    public void keyTyped(KeyEvent e) {
      adaptee.jTextField_keyTyped(e);
     }
    public void keyReleased(KeyEvent e) {
      adaptee.jTextField_keyReleased(e);
      
    }
  }
