/*
 * A Swing text field that accepts only whole numbers and exposes its content as a primitive int.
 * When the field holds no value, that int is read as 0.
 */
package com.daltelin.utils;

import java.text.DecimalFormat;

import javax.swing.JFormattedTextField;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

public class IntegerTextField extends JFormattedTextField {

	public IntegerTextField() {
		DecimalFormat decimalFormat = new DecimalFormat("0");// format that
		// allows only
		// integers
		DefaultFormatter formatter = new NumberFormatter(decimalFormat);
		// Each valid keystroke commits at once, so getValue follows typing without Enter; parsed
		// values come back as Integer.
		formatter.setCommitsOnValidEdit(true);
		formatter.setValueClass(Integer.class);
		DefaultFormatterFactory formatterFactory = new DefaultFormatterFactory(
				formatter, formatter, formatter);
		this.setFormatterFactory(formatterFactory);
	}

	public int getTheValue() {
		Object value = this.getValue();
		return value == null ? 0 : (Integer) value;
	}

	public void setTheValue(int pVal) {
		this.setValue(new Integer(pVal));
	}
}
