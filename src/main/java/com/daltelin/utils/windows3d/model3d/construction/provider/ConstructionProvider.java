/*
 * Narrows the generic provider to entries that are Construction types.
 */
package com.daltelin.utils.windows3d.model3d.construction.provider;

import com.daltelin.utils.windows3d.model3d.construction.Construction;

public interface ConstructionProvider<T extends Construction> extends AbstractProvider<T> {
}
