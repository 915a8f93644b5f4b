/*
 * Check box that carries an arbitrary object of type E alongside its label, given at construction
 * and returned by getUserObject.
 */
package com.daltelin.controls;

import javax.swing.JCheckBox;

class ObjectCheckBox<E> extends JCheckBox
{
	private static final long serialVersionUID = 1L;

	private E userObject;

	public ObjectCheckBox(String text, E obj)
	{
		super(text);
		userObject = obj;
	}

	public E getUserObject()
	{
		return userObject;
	}
}
