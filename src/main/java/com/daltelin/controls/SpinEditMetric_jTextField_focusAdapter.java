/*
 * Routes focus events of the panel's text field to its handlers: gaining focus moves the caret to
 * the start, and losing focus commits or restores the entered value.
 */
package com.daltelin.controls;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class SpinEditMetric_jTextField_focusAdapter extends FocusAdapter {

    SpinEditMetricGridBag adaptee;

    SpinEditMetric_jTextField_focusAdapter(SpinEditMetricGridBag adaptee) {
      this.adaptee = adaptee;
    }

	@Override
	public void focusGained(FocusEvent e) {
	      adaptee.jTextField_focusGained(e);
	      
	}

	@Override
	public void focusLost(FocusEvent e) {
	      adaptee.jTextField_focusLost(e);
	      
	}
  }
