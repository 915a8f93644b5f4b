/*
 * Supplies a buffered image for any object the caller passes in.
 */
package com.daltelin.utils.windows3d.designer.ui.models;

import java.awt.image.BufferedImage;

public interface ImageProvider {

	BufferedImage getImage(Object aObject);
}
