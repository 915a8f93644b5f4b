/*
 * Wraps a Profile2D in a Swing icon of fixed size, painted with one Paint. The width, height and
 * paint are set once in the constructor and reused for every icon this factory makes.
 */
package com.daltelin.utils.windows3d.designer.ui.visuals;

import com.daltelin.utils.windows3d.designer.ui.components.ShapeIconEx;
import com.daltelin.utils.windows3d.designer.ui.models.IconFactory;
import com.daltelin.utils.windows3d.model3d.construction.profile.Profile2D;

import java.awt.Paint;

import javax.swing.Icon;

public class ProfileIconFactory implements IconFactory {
	
	private final int width;
	private final int height;
	private final Paint paint;

	public ProfileIconFactory(int width, int height, Paint paint) {
		this.width = width;
		this.height = height;
		this.paint = paint;
	}
	
	public Icon createIcon(Object o) {
		// The argument must be a Profile2D; any other type throws ClassCastException here.
		Profile2D l_profile = (Profile2D)o;
		ShapeIconEx l_icon = new ShapeIconEx(l_profile, width, height);
		l_icon.setPaint(paint);
		return l_icon;
	}

}
