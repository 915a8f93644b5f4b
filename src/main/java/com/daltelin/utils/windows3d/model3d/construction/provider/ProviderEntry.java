/*
 * Declares a single accessor returning an entry's code string.
 */
package com.daltelin.utils.windows3d.model3d.construction.provider;

public interface ProviderEntry {

	String entryCode();
}
