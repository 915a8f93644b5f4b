/*
 * Forwards key typed and released events to SpinEditInt; typed events reach an empty handler, and
 * released ones check the text.
 */
package com.daltelin.utils;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SpinEditInt_jTextField_keyAdapter extends KeyAdapter {
	SpinEditInt adaptee;

	SpinEditInt_jTextField_keyAdapter(SpinEditInt adaptee) {
		this.adaptee = adaptee;
	}

	public void keyTyped(KeyEvent e) {
		adaptee.jTextField_keyTyped(e);
	}

	public void keyReleased(KeyEvent e) {
		adaptee.jTextField_keyReleased(e);
	}
}
