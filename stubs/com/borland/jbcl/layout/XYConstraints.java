// Replaces JBuilder's com.borland.jbcl.layout.XYConstraints (not served by any registry):
// a small working replacement with the members this code base calls.
package com.borland.jbcl.layout;

/**
 * Position and size of one child in an {@link XYLayout}. A width or height <= 0 means the
 * child's preferred size. The layout keeps this object itself, so changes after add take effect
 * at the next layout.
 */
public class XYConstraints
{
	int x;
	int y;
	int width;
	int height;

	public XYConstraints(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void setX(int x)
	{
		this.x = x;
	}

	public void setY(int y)
	{
		this.y = y;
	}

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}
}
