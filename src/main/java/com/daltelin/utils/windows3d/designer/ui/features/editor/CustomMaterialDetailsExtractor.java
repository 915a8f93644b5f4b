/*
 * Gives the ribbon each material's internal name and display name by casting the item to
 * CustomMaterial; any other item type throws ClassCastException.
 */
package com.daltelin.utils.windows3d.designer.ui.features.editor;

import com.daltelin.utils.windows3d.designer.ui.models.GenericDetailsExtractor;
import com.daltelin.utils.windows3d.doorwindow_model.common.material.CustomMaterial;

class CustomMaterialDetailsExtractor implements GenericDetailsExtractor {

	@Override
	public String getName(final Object item) {
		return ((CustomMaterial) item).getName();
	}

	@Override
	public String getDisplayName(final Object item) {
		return ((CustomMaterial) item).getDisplayName();
	}
}
