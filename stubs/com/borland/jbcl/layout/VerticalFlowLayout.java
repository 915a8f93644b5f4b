// Replaces JBuilder's com.borland.jbcl.layout.VerticalFlowLayout (not served by any registry):
// a small working replacement with the members this code base calls.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Stacks the visible children top to bottom, each at its preferred height and the container's
 * full width, with a small gap around them.
 */
public class VerticalFlowLayout implements LayoutManager
{
	private static final int GAP = 5;

	public VerticalFlowLayout()
	{
	}

	public void addLayoutComponent(String name, Component comp)
	{
	}

	public void removeLayoutComponent(Component comp)
	{
	}

	public Dimension preferredLayoutSize(Container parent)
	{
		Insets in = parent.getInsets();
		int w = 0;
		int h = GAP;
		for (int i = 0; i < parent.getComponentCount(); i++)
		{
			Component c = parent.getComponent(i);
			if (c.isVisible())
			{
				Dimension d = c.getPreferredSize();
				w = Math.max(w, d.width);
				h += d.height + GAP;
			}
		}
		return new Dimension(w + 2 * GAP + in.left + in.right, h + in.top + in.bottom);
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		return preferredLayoutSize(parent);
	}

	public void layoutContainer(Container parent)
	{
		Insets in = parent.getInsets();
		int w = parent.getWidth() - in.left - in.right - 2 * GAP;
		int y = in.top + GAP;
		for (int i = 0; i < parent.getComponentCount(); i++)
		{
			Component c = parent.getComponent(i);
			if (c.isVisible())
			{
				int h = c.getPreferredSize().height;
				c.setBounds(in.left + GAP, y, w, h);
				y += h + GAP;
			}
		}
	}
}
