/*
 * Forwards focus gained and lost events from the text field to the SpinEditDouble that registers
 * it in jbInit.
 */
package com.daltelin.utils;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class SpinEditDouble_jTextField_focusAdapter extends FocusAdapter {
	SpinEditDouble adaptee;

	SpinEditDouble_jTextField_focusAdapter(SpinEditDouble adaptee) {
		this.adaptee = adaptee;
	}

	public void focusGained(FocusEvent e) {
		adaptee.jTextField_focusGained(e);
	}

	public void focusLost(FocusEvent e) {
		adaptee.jTextField_focusLost(e);
	}
}
