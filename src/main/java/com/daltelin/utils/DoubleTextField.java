/*
 * Text field that edits a Double with a fixed number of decimals and always uses '.' as the
 * separator, whatever the locale. Both constructors build one NumberFormatter and use it for the
 * default, display and edit states. getTheValue and setTheValue read and write the value as a
 * primitive double.
 */
package com.daltelin.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import javax.swing.JFormattedTextField;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * This object is the JFormattedTextField used for double entry
 */
public class DoubleTextField extends JFormattedTextField 
{
	public DoubleTextField()
	{
		DecimalFormat df=new DecimalFormat("0.00");
		df.setDecimalSeparatorAlwaysShown(true);
		df.setMaximumFractionDigits(2);
		DecimalFormatSymbols dfs=(DecimalFormatSymbols)df.getDecimalFormatSymbols().clone();
		dfs.setDecimalSeparator('.');
		df.setDecimalFormatSymbols(dfs);
		DefaultFormatter fmt = new NumberFormatter(df);

		// Commits on each valid keystroke, so getValue follows the typing without waiting for
		// focus loss or Enter.
		fmt.setCommitsOnValidEdit(true);
		fmt.setValueClass(Double.class);

		//Then use the default formatter factory for all three states.
		DefaultFormatterFactory fmtFactory =
		    new DefaultFormatterFactory(fmt, fmt, fmt);

		this.setFormatterFactory(fmtFactory);
	}

	public DoubleTextField(int digits)
	{
		String tmp = "0";
		//configura a qtd de digitos
		if ( digits >0 ) tmp = tmp+"."; 
		for (int i = 0 ; i < digits ; i++)
			tmp = tmp + "0";

		DecimalFormat df=new DecimalFormat(tmp);
		df.setDecimalSeparatorAlwaysShown(true);
		df.setMaximumFractionDigits(digits);
		DecimalFormatSymbols dfs=(DecimalFormatSymbols)df.getDecimalFormatSymbols().clone();
		dfs.setDecimalSeparator('.');
		df.setDecimalFormatSymbols(dfs);


		DefaultFormatter fmt = new NumberFormatter(df);
		
		fmt.setCommitsOnValidEdit(true);
		fmt.setValueClass(Double.class);

		//Then use the default formatter factory for all three states.
		DefaultFormatterFactory fmtFactory =
				new DefaultFormatterFactory(fmt, fmt, fmt);

		this.setFormatterFactory(fmtFactory);
	}
	
	public double getTheValue()
	{
		Object value = this.getValue();
		// An empty or never-set field yields 0.
		return value == null ? 0 : ((Double)value).doubleValue();
	}


	public void setTheValue(double pVal)
	{
		this.setValue(new Double(pVal));
	}
}
