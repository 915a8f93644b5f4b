/*
 * Provider of hardware items whose lookups depend on a selectable finish, with access to the
 * provider those finishes come from.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common.hardware;

import com.daltelin.utils.windows3d.model3d.construction.provider.AbstractProvider;

public interface HardwareProvider extends AbstractProvider<HardwareItem>
{
	public void setFinish(HardwareFinish finish);

	public HardwareFinishProvider getFinishProvider();
}
