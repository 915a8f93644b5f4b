/*
 * Names the provider type that supplies grille patterns, with no members beyond AbstractProvider.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common.grille;

import com.daltelin.utils.windows3d.model3d.construction.provider.AbstractProvider;

public interface GrillePatternProvider extends
        AbstractProvider<AbstractGrillePattern> {

}
