/*
 * Base for filters over arbitrary objects; subclasses supply accept.
 */
package com.daltelin.utils;

public abstract class ObjectFilter implements Filter<Object> {
	public abstract boolean accept(Object o);
}
