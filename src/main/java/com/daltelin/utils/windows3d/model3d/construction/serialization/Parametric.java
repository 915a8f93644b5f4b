/*
 * Declares access to a name, keyed parameters, and a whole parameter string.
 */
package com.daltelin.utils.windows3d.model3d.construction.serialization;

public interface Parametric {

	String getName();

	Object getParameter(String key);

	void setParameter(String key, Object value);

	String getParamString();

	void setParamString(String paramString);
}
