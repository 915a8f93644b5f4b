/*
 * Shared door and window model layer that creates DoorWindowParameters as the parameter set and
 * builds the casing UI pieces: selection models over the subclass's casing profile and material
 * providers, and list renderers for both. Profiles are rendered by display name alone, with no
 * icon.
 */
package com.daltelin.utils.windows3d.designer.model;

import com.daltelin.utils.windows3d.designer.ui.components.custom_render.CustomCellRenderer;
import com.daltelin.utils.windows3d.designer.ui.models.MaterialSelectionModel;
import com.daltelin.utils.windows3d.designer.ui.models.ProfileSelectionModel;
import com.daltelin.utils.windows3d.designer.ui.visuals.MaterialListCellRenderer;
import com.daltelin.utils.windows3d.doorwindow_model.common.DoorWindowParameters;
import com.daltelin.utils.windows3d.doorwindow_model.common.material.CustomMaterialProvider;
import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfile;
import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfileProvider;
import com.daltelin.utils.windows3d.model3d.MaterialWrapper;
import com.daltelin.utils.windows3d.model3d.construction.ConstructionParameters;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.ListCellRenderer;

public abstract class AbstractDoorwindowDesignModel
    extends AbstractFramedDesignModel
{
    protected AbstractDoorwindowDesignModel(String name, String displayName)
    {
        super(name, displayName);
    }

    public ConstructionParameters createParameters()
    {
        return new DoorWindowParameters();
    }

    public abstract CustomProfileProvider getCasingProfileProvider();

    public abstract CustomMaterialProvider getCasingMaterialProvider();

    public ProfileSelectionModel createCasingProfileSelectionModel()
    {
        // Builds a new selection model on each call, over whatever provider the subclass returns
        // at that moment.
        return new ProfileSelectionModel(getCasingProfileProvider());
    }
    
    public MaterialSelectionModel createCasingMaterialSelectionModel()
    {
        return new MaterialSelectionModel(getCasingMaterialProvider());
    }

    public ListCellRenderer<MaterialWrapper> createCasingMaterialListCellRenderer()
    {
        // Material entries are drawn with a fixed 24 by 16 Dimension passed to the renderer.
        return new MaterialListCellRenderer(new Dimension(24, 16));
    }

    public ListCellRenderer createCasingProfileListCellRenderer()
    {
        // Raw ListCellRenderer type: entries reach ProfileExtractor as plain Objects and are cast
        // there.
        return new CustomCellRenderer(new ProfileExtractor(), false);
    }

    private static class ProfileExtractor extends CustomCellRenderer.Extractor
    {
        public ProfileExtractor()
        {
            super();
        }

        @Override
        public String getName(Object entry)
        {
            // A null entry gives a null name; any entry that is not a CustomProfile throws
            // ClassCastException.
            return (entry != null) ? ((CustomProfile)entry).getDisplayName(): null;
        }

        @Override
        public Icon getIcon(Object entry)
        {
            // profiles are listed without icons
            return null;
        }
    }
}
