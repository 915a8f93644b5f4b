/*
 * Narrows the generic provider to entries that are Profile2D types.
 */
package com.daltelin.utils.windows3d.model3d.construction.profile;

import com.daltelin.utils.windows3d.model3d.construction.provider.AbstractProvider;

public interface ProfileProvider<T extends Profile2D> extends AbstractProvider<T> {
}
