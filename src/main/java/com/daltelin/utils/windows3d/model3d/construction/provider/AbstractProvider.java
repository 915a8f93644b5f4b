/*
 * Declares lookup of a default entry, an entry by code, and all entries.
 */
package com.daltelin.utils.windows3d.model3d.construction.provider;

import java.util.Collection;

public interface AbstractProvider<T> {

	T getDefaultEntry();

	T getEntry(
		String entryCode);

	Collection<T> entries();
}
