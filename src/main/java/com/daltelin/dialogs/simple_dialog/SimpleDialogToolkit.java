/*
 * Static and instance helpers that size components to match others. They create vertical
 * separators with a given height, a sample's height or a shared default height. fixSize pins the
 * preferred, minimum and maximum sizes to one dimension, and createPlaceholder returns an empty
 * panel that takes up a sample's space.
 */
package com.daltelin.dialogs.simple_dialog;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public class SimpleDialogToolkit 
{
	/**
	 * This field is shared by all instances and starts at GROUP_SPACING.
	 */
	protected static int separatorHeight = SimpleDialogLayout.GROUP_SPACING;
	
	public SimpleDialogToolkit() 
	{
		super();
	}
	
	public JSeparator createVerticalSeparator()
	{
		return createVerticalSeparator(separatorHeight);
	}
	
	public JSeparator createVerticalSeparator(JComponent p_sample)
	{
		return createVerticalSeparator(p_sample.getPreferredSize().height);
	}

	/**
	 * Only the preferred height is replaced; the width stays at the separator's own preferred
	 * width.
	 */
	public JSeparator createVerticalSeparator(int p_height)
	{
		JSeparator l_separator = null;
		
		l_separator = new JSeparator(SwingConstants.VERTICAL);
		
		Dimension l_dim = l_separator.getPreferredSize();
		l_dim.height = p_height;
		l_separator.setPreferredSize(l_dim);
		
		return l_separator;
	}
	
	/**
	 * Changes the default height for every later call to the no-argument createVerticalSeparator,
	 * across all instances.
	 */
	public static void setSeparatorHeight(int p_height)
	{
		separatorHeight = p_height;
	}
	
	public static void fixSize(JComponent p_component, JComponent p_sample)
	{
		fixSize(p_component, p_sample, null);
	}
	
	/**
	 * Example: a sample with preferred width 100 and an override of 1.5 gives 150, with the
	 * fraction cut off by the int cast; the height is unchanged. Setting the minimum, preferred
	 * and maximum sizes to the same value keeps layouts such as Box from stretching or shrinking
	 * the component.
	 */
	public static void fixSize(JComponent p_component, JComponent p_sample, Double p_widthOverride)
	{
		Dimension l_dim = p_sample.getPreferredSize();
		
		if (p_widthOverride != null) {
			l_dim.width = (int) (l_dim.width*p_widthOverride.doubleValue());
		}
		
		p_component.setPreferredSize(l_dim);
		p_component.setMinimumSize(l_dim);
		p_component.setMaximumSize(l_dim);
	}
	
	public static void fixSize(JComponent p_component, Dimension p_dim)
	{
		p_component.setPreferredSize(p_dim);
		p_component.setMinimumSize(p_dim);
		p_component.setMaximumSize(p_dim);
	}
	
	/**
	 * Gives an empty panel the sample's exact size, so a row can keep its spacing where no control
	 * is shown.
	 */
	public static JComponent createPlaceholder(JComponent p_sample)
	{
		JPanel l_component = new JPanel();
		fixSize(l_component, p_sample, null);
		return l_component;
	}
}
