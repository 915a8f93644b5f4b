/*
 * Builds a Swing icon for any object the caller passes in.
 */
package com.daltelin.utils.windows3d.designer.ui.models;

import javax.swing.Icon;

public interface IconFactory {

	Icon createIcon(Object aObject);
	
}
