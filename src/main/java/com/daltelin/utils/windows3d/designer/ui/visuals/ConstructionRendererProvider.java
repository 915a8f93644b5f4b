/*
 * Specializes the generic provider contract for construction renderers, adding no members of its
 * own.
 */
package com.daltelin.utils.windows3d.designer.ui.visuals;

import com.daltelin.utils.windows3d.designer.ui.visuals.construction.renderer.AbstractConstructionRenderer;
import com.daltelin.utils.windows3d.model3d.construction.provider.AbstractProvider;

public interface ConstructionRendererProvider
        extends AbstractProvider<AbstractConstructionRenderer> {
}
