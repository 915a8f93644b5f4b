package com.daltelin.utils;

/**
 * Used by CollectionTools.filterOut, which keeps the elements for which accept returns true.
 */
public interface Filter<E> {

	/**
	 * Checks given element for acceptance
	 * @param element
	 * @return true if element is accepted
	 */
	boolean accept(E element);

}
