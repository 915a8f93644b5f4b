package com.daltelin.utils.windows3d.doorwindow_model.common.frame_shapes;

import com.daltelin.utils.windows3d.model3d.construction.framing.FrameShapeProvider;

/**
 * <p>Interface describing an object offering up shapes for framing for use
 * within the WINDOWS product.</p>
 */
public interface DoorWindowFrameShapeProvider extends FrameShapeProvider<DoorWindowFrameShape> {
}
