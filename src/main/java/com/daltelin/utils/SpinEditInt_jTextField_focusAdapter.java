/*
 * Forwards only focus gained events to SpinEditInt, which moves the caret to the start.
 */
package com.daltelin.utils;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class SpinEditInt_jTextField_focusAdapter extends FocusAdapter {
	SpinEditInt adaptee;

	SpinEditInt_jTextField_focusAdapter(SpinEditInt adaptee) {
		this.adaptee = adaptee;
	}

	public void focusGained(FocusEvent e) {
		adaptee.jTextField_focusGained(e);
	}
}
