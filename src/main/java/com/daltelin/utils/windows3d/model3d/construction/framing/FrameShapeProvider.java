package com.daltelin.utils.windows3d.model3d.construction.framing;

import com.daltelin.utils.windows3d.model3d.construction.provider.AbstractProvider;

/**
 * A facade of {@link AbstractProvider} to be used specifically with 
 * {@link FrameShape frame shapes}.
 */
public interface FrameShapeProvider<T extends FrameShape> extends AbstractProvider<T>  {
}
