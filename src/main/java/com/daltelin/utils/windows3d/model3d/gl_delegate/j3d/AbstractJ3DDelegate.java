package com.daltelin.utils.windows3d.model3d.gl_delegate.j3d;

import com.daltelin.utils.windows3d.model3d.geometry3d.Form3D;
import com.daltelin.utils.windows3d.model3d.gl_delegate.AbstractGLDelegate;

/**
 * J3D implementation and synonym for generic delegate.
 */
public abstract class AbstractJ3DDelegate extends AbstractGLDelegate<Form3D, AbstractJ3DWrapper> {
}
