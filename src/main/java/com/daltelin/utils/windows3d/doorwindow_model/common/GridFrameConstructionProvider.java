/*
 * A marker interface: an AbstractProvider typed to GridFrameConstruction that adds no members.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common;

import com.daltelin.utils.windows3d.model3d.construction.framing.GridFrameConstruction;
import com.daltelin.utils.windows3d.model3d.construction.provider.AbstractProvider;

public interface GridFrameConstructionProvider extends AbstractProvider<GridFrameConstruction>	{

}
