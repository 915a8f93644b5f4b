// Replaces JBuilder's com.borland.jbcl.layout.XYLayout (not served by any registry):
// a small working replacement with the members this code base calls.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;

/**
 * Places each child at the position and size of its {@link XYConstraints}. The preferred size
 * is the layout's width and height where they are > 0, else the extent of the children.
 */
public class XYLayout implements LayoutManager2
{
	private int width;
	private int height;
	private HashMap<Component, XYConstraints> constraints = new HashMap<Component, XYConstraints>();

	public XYLayout()
	{
	}

	public XYLayout(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	public void addLayoutComponent(Component comp, Object constr)
	{
		if (constr instanceof XYConstraints)
		{
			constraints.put(comp, (XYConstraints) constr);
		}
		else
		{
			constraints.put(comp, new XYConstraints(0, 0, -1, -1));
		}
	}

	public void addLayoutComponent(String name, Component comp)
	{
		addLayoutComponent(comp, null);
	}

	public void removeLayoutComponent(Component comp)
	{
		constraints.remove(comp);
	}

	/** Bounds of a child inside the container's insets. */
	private java.awt.Rectangle boundsOf(Component c, Insets in)
	{
		XYConstraints xy = constraints.get(c);
		if (xy == null)
		{
			xy = new XYConstraints(0, 0, -1, -1);
		}
		Dimension pref = c.getPreferredSize();
		int w = xy.width > 0 ? xy.width : pref.width;
		int h = xy.height > 0 ? xy.height : pref.height;
		return new java.awt.Rectangle(in.left + xy.x, in.top + xy.y, w, h);
	}

	public Dimension preferredLayoutSize(Container parent)
	{
		Insets in = parent.getInsets();
		int w = 0;
		int h = 0;
		for (int i = 0; i < parent.getComponentCount(); i++)
		{
			Component c = parent.getComponent(i);
			if (!c.isVisible())
			{
				continue;
			}
			java.awt.Rectangle r = boundsOf(c, in);
			w = Math.max(w, r.x + r.width - in.left);
			h = Math.max(h, r.y + r.height - in.top);
		}
		if (width > 0)
		{
			w = width;
		}
		if (height > 0)
		{
			h = height;
		}
		return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		return preferredLayoutSize(parent);
	}

	public Dimension maximumLayoutSize(Container target)
	{
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public void layoutContainer(Container parent)
	{
		Insets in = parent.getInsets();
		for (int i = 0; i < parent.getComponentCount(); i++)
		{
			Component c = parent.getComponent(i);
			c.setBounds(boundsOf(c, in));
		}
	}

	public float getLayoutAlignmentX(Container target)
	{
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container target)
	{
		return 0.5f;
	}

	public void invalidateLayout(Container target)
	{
	}
}
