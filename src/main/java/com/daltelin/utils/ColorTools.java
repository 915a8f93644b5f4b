/*
 * Makes an opaque gray color from the unweighted average of the channels.
 */
package com.daltelin.utils;

import java.awt.Color;

public class ColorTools {

	public static Color toGrayScale(Color color) {
		int rgb = (color.getRed()+color.getGreen()+color.getBlue())/3;
		return new Color(rgb,rgb,rgb);
	}

}
