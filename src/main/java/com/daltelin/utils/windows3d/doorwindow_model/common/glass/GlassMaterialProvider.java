/*
 * Names the provider type that supplies glass materials, with no members beyond AbstractProvider.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common.glass;

import com.daltelin.utils.windows3d.model3d.construction.provider.AbstractProvider;

public interface GlassMaterialProvider extends AbstractProvider<GlassMaterial> {

}
