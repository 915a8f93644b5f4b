/*
 * A radio button that carries an arbitrary value, which RadioGroupPanel reads back with
 * getUserObject.
 */
package com.daltelin.controls;

import javax.swing.JRadioButton;

class RadioObjectButton<E> extends JRadioButton {
    private static final long serialVersionUID = 1L;
    private E userObject;

    public RadioObjectButton(String text, E obj) {
        super(text);
        userObject = obj;
    }

    public E getUserObject() {
        return userObject;
    }
}
