/*
 * Replaces the chooser with a free-text field: state reads and writes go through its text, while
 * list filling and setEditabe do nothing.
 */
package com.daltelin.controls;

import javax.swing.JTextField;

public class JStateCountyKBB extends JStateCounty
{
	public JStateCountyKBB()
	{
		jComboState = new JTextField();
	}

	public String getState()
	{
		return ((JTextField)jComboState).getText();
	}

	public void initStateUSA()
	{
	}

	public void setState(String stat)
	{
		((JTextField)jComboState).setText(stat);
	}

	public void setEditabe(boolean val)
	{
	}
}
