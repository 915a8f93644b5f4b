/*
 * Builds a Swing icon for a framed-unit construction by matching its name, ignoring case, against
 * the known window construction names. It then creates the matching icon class at the size fixed
 * in the constructor. An unknown name yields null. The names match the keys registered in
 * DefaultConstructionRendererProvider, so the two classes must be changed together.
 */
package com.daltelin.utils.windows3d.designer.ui.visuals;

import com.daltelin.utils.windows3d.designer.ui.models.IconFactory;
import com.daltelin.utils.windows3d.designer.ui.visuals.construction_icons.window.AwningWindowConstructionIcon;
import com.daltelin.utils.windows3d.designer.ui.visuals.construction_icons.window.CasementWindowConstructionIcon;
import com.daltelin.utils.windows3d.designer.ui.visuals.construction_icons.window.DoubleHungWindowConstructionIcon;
import com.daltelin.utils.windows3d.designer.ui.visuals.construction_icons.window.HopperWindowConstructionIcon;
import com.daltelin.utils.windows3d.designer.ui.visuals.construction_icons.window.PictureWindowConstructionIcon;
import com.daltelin.utils.windows3d.designer.ui.visuals.construction_icons.window.SingleHungWindowConstructionIcon;
import com.daltelin.utils.windows3d.designer.ui.visuals.construction_icons.window.SlidingWindowConstructionIcon;
import com.daltelin.utils.windows3d.designer.ui.visuals.construction_icons.window.TiltTurnWindowConstructionIcon;
import com.daltelin.utils.windows3d.doorwindow_model.common.FramedUnitConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.AwningWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.CasementWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.HopperWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.PictureWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.SingleHungWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.SlidingWindowConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.TiltTurnWindowConstruction;

import javax.swing.Icon;

/**
 * IconFactory to create the default icons for the construction models (standard
 * frame constructions).
 *
 */
public class DefaultConstructionIconFactory
        implements IconFactory {
    /**
     * Icon size in pixels, passed unchanged to every icon this factory creates; it is not checked,
     * so zero or negative values reach the icon classes as given.
     */
    private final int width;
    private final int height;


    public DefaultConstructionIconFactory(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public Icon createIcon(Object obj) {
        Icon l_icon = null;
        // A non-FramedUnitConstruction argument throws ClassCastException here, a null argument
        // throws NullPointerException at getName, and a null name throws it at the first
        // equalsIgnoreCase.
        FramedUnitConstruction l_constr = ((FramedUnitConstruction)obj);
        String l_name = l_constr.getName();

        // The first matching branch wins and case is ignored, so a name equal to a constant except
        // for letter case still gets that icon.
        if (l_name.equalsIgnoreCase(AwningWindowConstruction.CONSTRUCTION_NAME)) {
            l_icon = new AwningWindowConstructionIcon(width, height);
        }
        else if (l_name.equalsIgnoreCase(CasementWindowConstruction.CONSTRUCTION_NAME)) {
            l_icon = new CasementWindowConstructionIcon(width, height);
        }
        else if (l_name.equalsIgnoreCase(PictureWindowConstruction.CONSTRUCTION_NAME)) {
            l_icon = new PictureWindowConstructionIcon(width, height);
        }
        else if (l_name.equalsIgnoreCase(SlidingWindowConstruction.CONSTRUCTION_NAME)) {
            l_icon = new SlidingWindowConstructionIcon(width, height);
        }
        else if (l_name.equalsIgnoreCase(SingleHungWindowConstruction.CONSTRUCTION_NAME)) {
            l_icon = new SingleHungWindowConstructionIcon(width, height);
        }
        else if (l_name.equalsIgnoreCase("construction.window.double_hung")) {
            l_icon = new DoubleHungWindowConstructionIcon(width, height);
        }
        else if (l_name.equalsIgnoreCase(TiltTurnWindowConstruction.CONSTRUCTION_NAME)) {
            l_icon = new TiltTurnWindowConstructionIcon(width, height);
        }
        else if (l_name.equalsIgnoreCase(HopperWindowConstruction.CONSTRUCTION_NAME)) {
            l_icon = new HopperWindowConstructionIcon(width, height);
        }

        // Null when no branch matched, so callers must handle constructions without a default
        // icon.
        return l_icon;
    }
}
