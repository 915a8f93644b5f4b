/*
 * Previews a grid frame construction as an icon. Each call wraps the construction in a new
 * DoorWindowComposite built with the injected FrameFactory. It returns a FramingStructureRenderer
 * of the configured size and paint.
 */
package com.daltelin.utils.windows3d.designer.ui.visuals;

import com.daltelin.utils.windows3d.designer.ui.models.IconFactory;
import com.daltelin.utils.windows3d.doorwindow_model.common.DoorWindowComposite;
import com.daltelin.utils.windows3d.model3d.construction.framing.FrameFactory;
import com.daltelin.utils.windows3d.model3d.construction.framing.GridFrameConstruction;

import java.awt.Paint;

import javax.swing.Icon;

/**
 * Layout icon factory.
 *
 */
public class DefaultLayoutIconFactory
        implements IconFactory {
    private final int width;
    private final int height;
    private final Paint paint;
    private final FrameFactory frameFactory;


    public DefaultLayoutIconFactory(int width, int height, Paint paint, FrameFactory frameFactory) {
        this.width = width;
        this.height = height;
        this.paint = paint;
        this.frameFactory = frameFactory;
    }

    @Override
    public Icon createIcon(Object obj) {
        GridFrameConstruction l_constr = (GridFrameConstruction)obj;
        // A new composite per call keeps icons independent of one another and of any structure
        // being edited.
        DoorWindowComposite l_structure = new DoorWindowComposite(frameFactory);
        l_structure.setConstruction(l_constr, true);
        FramingStructureRenderer l_icon = new FramingStructureRenderer(l_structure,
                width, height);

        // Outline and construction drawing are switched off, so the icon shows only what the
        // renderer draws with both disabled.
        l_icon.setOutlineEnabled(false);
        l_icon.setConstructionEnabled(false);
        l_icon.setPaint(this.paint);

        return l_icon;
    }
}
