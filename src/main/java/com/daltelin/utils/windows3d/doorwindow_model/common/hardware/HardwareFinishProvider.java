/*
 * Type for providers that serve HardwareFinish entries through the generic provider contract.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common.hardware;

import com.daltelin.utils.windows3d.model3d.construction.provider.AbstractProvider;

public interface HardwareFinishProvider extends AbstractProvider<HardwareFinish>
{
}
