/*
 * Lays out a bow window. Frames whose names start with window.bow.unit are kept in a local map and
 * placed by layoutContainer, while the boards and inside fillers go to the base layout with
 * alignments set in the constructor. For each unit, layoutContainer writes the unit's frame width
 * back into BowWindowConstruction, which recomputes the arc, then uses that unit's corner point
 * and angle to set its anchor, orientation and offsets. Resizing one unit frame resizes all of
 * them unless counterpart resizing is off.
 */
package com.daltelin.utils.windows3d.doorwindow_model.impl_window.bow_window;

import com.daltelin.utils.windows3d.doorwindow_model.common.DoorWindowCompositeLayout;
import com.daltelin.utils.windows3d.model3d.Component3D;
import com.daltelin.utils.windows3d.model3d.Container3D;
import com.daltelin.utils.windows3d.model3d.construction.framing.Frame2D;
import com.daltelin.utils.windows3d.model3d.construction.framing.GridFrameContainer;
import com.daltelin.utils.windows3d.model3d.geometry3d.Alignment3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Form3D;

import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Strategia di layout per finestre ad arco
 */
public class BowWindowLayout
    extends DoorWindowCompositeLayout {

    private final BowWindowConstruction construction;

    /**
     * Unit components keyed by name, filled by addLayoutComponent and walked by layoutContainer.
     */
    private final HashMap<String, Component3D> customComponentMap;

    private boolean autoResizeCounterparts = true;

    /**
     * Costruttore
     */
    public BowWindowLayout(BowWindowConstruction construction) {
        super();
        this.construction = construction;
        this.customComponentMap = new HashMap<>();

        setComponentAlignment(
                "window.bow.head_board",
                new Alignment3D(
                        Alignment3D.ALIGN_LEFT,
                        Alignment3D.ALIGN_ABOVE_TOP,
                        Alignment3D.ALIGN_BEHIND_BACK));

        setComponentAlignment(
                "window.bow.seat_board",
                new Alignment3D(
                        Alignment3D.ALIGN_LEFT,
                        Alignment3D.ALIGN_BELOW_BOTTOM,
                        Alignment3D.ALIGN_BEHIND_BACK));

        setComponentAlignment(
                "window.bow.filler.inside.left",
                new Alignment3D(
                        Alignment3D.ALIGN_LEFT,
                        Alignment3D.ALIGN_BOTTOM,
                        Alignment3D.ALIGN_BACK));

        setComponentAlignment(
                "window.bow.filler.inside.right",
                new Alignment3D(Alignment3D.ALIGN_RIGHT,
                        Alignment3D.ALIGN_BOTTOM,
                        Alignment3D.ALIGN_BACK));
    }

    /**
     * Abilita/disabilita le auto-modifica dimensioni elementi controparte
     *
     * @param enable valore booleano
     */
    public void setAutoResizeCounterparts(boolean enable) {
        this.autoResizeCounterparts = enable;
    }

    @Override
    public void setFramePreferredSize(Frame2D frame, Dimension2D size) {
        // Unit frames are matched by identity against getFrame results, so only the frame object
        // the layout itself holds counts as a unit; setting unit 1 to 120×200 gives every unit
        // 120×200. Both loops cover indexes below construction.getFrameCount().
        int count = construction.getFrameCount();
        super.setFramePreferredSize(frame, size);

        // Every unit takes the new size when the frame passed in is a unit. Going
        // through super avoids recursing here.
        if (autoResizeCounterparts) {
            boolean isUnit = false;
            for (int i = 0 ; i < count ; ++i)
                isUnit |= getFrame(construction.nameOfUnit(i)) == frame;
            if (isUnit)
                for (int i = 0 ; i < count ; ++i)
                    super.setFramePreferredSize(getFrame(construction.nameOfUnit(i)), size);
        }
    }

    @Override
    public void addLayoutComponent(String name, Component3D c) {
        // Any name starting with the unit prefix is kept here; layoutContainer later parses its
        // index with indexOfUnit.
        if (isBowUnit(name))
            customComponentMap.put(name, c);

        else
            super.addLayoutComponent(name, c);
    }

    @Override
    public void layoutContainer(Container3D parent) {
        final Set<Map.Entry<String, Component3D>> components = customComponentMap.entrySet();

        // The base layout runs first; with no components in the parent, the units are not
        // positioned.
        super.layoutContainer(parent);
        if (parent.getComponentCount() == 0)
            return;

        // verifica elementi componenti di tipo unità (ad arco)
        for (Map.Entry<String, Component3D> entry : components) {
            // The parent is cast to GridFrameContainer below, so it must be able to look up frames
            // by name.
            Component3D comp = entry.getValue();
            String unitName = entry.getKey();

            // analizza indice unità
            int ndx = construction.indexOfUnit(entry.getKey());
            // aggiorna la larghezza unitaria dal frame dell'unità
            Frame2D unitFrame = ((GridFrameContainer) parent).getFrame(unitName);
            construction.setUnitWidth(unitFrame.getWidth());

            // Read after setUnitWidth above. That call runs redim and replaces the stored points,
            // so this unit uses the point from the current width.
            Point2D unitTranslate = construction.getUnitTranslate(ndx);

            // posizionamento components
            comp.setAnchor(construction.getUnitAnchor(ndx));
            comp.setOrientation(construction.getUnitOrientation(ndx));
            // Offsets come straight from the unit's corner point: X from its x and Z from its
            // negated y, with Y bottom-aligned. Unit 1 of 3 at width 100 and 10° gets 98.48 in X
            // and −17.36 in Z.
            comp.align(parent,
                    new Alignment3D(
                            new Alignment3D.Constraint(
                                    Form3D.Face.LEFT,
                                    Form3D.Face.AX,
                                    unitTranslate.getX()),
                            Alignment3D.ALIGN_BOTTOM,
                            new Alignment3D.Constraint(
                                    Form3D.Face.BACK,
                                    Form3D.Face.AZ,
                                    -unitTranslate.getY())));
        }
    }

    /**
     * Prefix test only, with no check that the rest of the name is numeric.
     */
    protected boolean isBowUnit(String name) {
        return name.startsWith("window.bow.unit");
    }

}
