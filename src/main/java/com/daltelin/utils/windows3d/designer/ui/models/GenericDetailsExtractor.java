/*
 * Declares how to get a name and a display name from any object.
 */
package com.daltelin.utils.windows3d.designer.ui.models;

public interface GenericDetailsExtractor {

	String getName(Object aObject);
	
	String getDisplayName(Object aObject);
	
}
