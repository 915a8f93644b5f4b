/*
 * Type for providers that serve CustomMaterial entries through the generic provider contract.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common.material;

import com.daltelin.utils.windows3d.model3d.construction.provider.AbstractProvider;

public interface CustomMaterialProvider extends AbstractProvider<CustomMaterial>
{
}
