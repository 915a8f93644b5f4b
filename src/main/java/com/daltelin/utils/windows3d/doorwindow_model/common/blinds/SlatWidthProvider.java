package com.daltelin.utils.windows3d.doorwindow_model.common.blinds;

import com.daltelin.utils.windows3d.model3d.construction.provider.AbstractProvider;

/**
 * Provides slat widths.
 *
 */
public interface SlatWidthProvider extends AbstractProvider<SlatWidth> 
{

}
