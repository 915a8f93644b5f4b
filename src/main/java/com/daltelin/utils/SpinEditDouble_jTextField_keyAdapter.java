/*
 * Forwards key release events from the text field to SpinEditDouble, which checks the typed text
 * on each release.
 */
package com.daltelin.utils;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SpinEditDouble_jTextField_keyAdapter extends KeyAdapter {
	SpinEditDouble adaptee;

	SpinEditDouble_jTextField_keyAdapter(SpinEditDouble adaptee) {
		this.adaptee = adaptee;
	}

	public void keyReleased(KeyEvent e) {
		adaptee.jTextField_keyReleased(e);
	}
}
