/*
 * Positions the parts of a bay window in 3D: a flat center unit pushed back by the construction's
 * protrusion, mirrored side units, two outside fillers and two angled flankers. Names in the fixed
 * custom list are kept in a local map by addLayoutComponent and placed by layoutContainer after
 * the base layout has run. Every other name goes to the base layout, which gets alignments for the
 * head board, seat board and inside fillers from the constructor. setFramePreferredSize copies a
 * size onto the mirror frame of each left/right pair unless counterpart resizing is turned off.
 */
package com.daltelin.utils.windows3d.doorwindow_model.impl_window.bay_window;

import com.daltelin.utils.windows3d.doorwindow_model.common.DoorWindowCompositeLayout;
import com.daltelin.utils.windows3d.model3d.Component3D;
import com.daltelin.utils.windows3d.model3d.Container3D;
import com.daltelin.utils.windows3d.model3d.construction.framing.Frame2D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Alignment3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Form3D;

import java.awt.geom.Dimension2D;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Layout engine per Bay Window
 */
public class BayWindowLayout
    extends DoorWindowCompositeLayout {

    /**
     * Source of the protrusion, flank width, center composite width and flanker
     * anchor/orientation, read fresh on every layout pass; the layout keeps no copy of these
     * values.
     */
    private final BayWindowConstruction construction;

    /**
     * Names this layout places itself in layoutContainer instead of handing them to the base
     * layout; addLayoutComponent checks incoming names against this list.
     */
    private final static String[] customComponents =
        { "window.bay.center_unit",
          "window.bay.center_unit.l0",
          "window.bay.center_unit.r0",
          "window.bay.center_unit.l1",
          "window.bay.center_unit.r1",
          "window.bay.left_flanker",
          "window.bay.right_flanker",
          "window.bay.filler.outside.left",
          "window.bay.filler.outside.right",
        };
    /**
     * List view over customComponents, used only for the contains check in addLayoutComponent.
     */
    private final List<String> customComponentNames;
    /**
     * Components whose name is in the custom list, keyed by that name; adding again under the same
     * name replaces the earlier component.
     */
    private final HashMap<String, Component3D> customComponentMap;

    /**
     * When true, setFramePreferredSize mirrors a size onto the paired left/right frame; it starts
     * enabled.
     */
    private boolean autoResizeCounterparts = true;

    /**
     * Costruttore
     */
    public BayWindowLayout(BayWindowConstruction construction) {
        super();
        this.construction = construction;
        this.customComponentMap = new HashMap<String, Component3D>();
        this.customComponentNames = Arrays.asList(customComponents);

        // Head board and seat board sit outside the window body, above the top and below the
        // bottom and behind the back face; the head board is centered in X while the seat board is
        // left-aligned.
        setComponentAlignment(
                "window.bay.head_board",
                new Alignment3D(
                        Alignment3D.ALIGN_CENTER_X,
                        Alignment3D.ALIGN_ABOVE_TOP,
                        Alignment3D.ALIGN_BEHIND_BACK)
        );

        setComponentAlignment(
                "window.bay.seat_board",
                new Alignment3D(
                        Alignment3D.ALIGN_LEFT,
                        Alignment3D.ALIGN_BELOW_BOTTOM,
                        Alignment3D.ALIGN_BEHIND_BACK)
        );

        // Inside fillers stay within the body, bottom- and back-aligned, one on the left edge and
        // one on the right.
        setComponentAlignment(
                "window.bay.filler.inside.left",
                new Alignment3D(
                        Alignment3D.ALIGN_LEFT,
                        Alignment3D.ALIGN_BOTTOM,
                        Alignment3D.ALIGN_BACK)
        );

        setComponentAlignment(
                "window.bay.filler.inside.right",
                new Alignment3D(
                        Alignment3D.ALIGN_RIGHT,
                        Alignment3D.ALIGN_BOTTOM,
                        Alignment3D.ALIGN_BACK)
        );
    }

    /**
     * Abilita/disabilita le auto-modifica dimensioni elementi controparte
     *
     * @param enable valore booleano
     */
    public void setAutoResizeCounterparts(boolean enable) {
        this.autoResizeCounterparts = enable;
    }

    /**
     * Applies the size to the given frame first, then, with counterpart resizing on, to its
     * mirror: left/right flanker, l0/r0 and l1/r1. The mirror is set through super so the call
     * does not come back here and bounce between the two frames forever. For example, setting
     * window.bay.center_unit.l1 to 60×150 also sets r1 to 60×150; the center unit and any other
     * name have no mirror.
     */
    @Override
    public void setFramePreferredSize(Frame2D frame, Dimension2D size) {
        String frameName = frame.getName();
        super.setFramePreferredSize(frame, size);

        if (autoResizeCounterparts) {
            if (frameName.equals("window.bay.left_flanker"))
                super.setFramePreferredSize(
                        getFrame("window.bay.right_flanker"),
                        size);

            else if (frameName.equals("window.bay.right_flanker"))
                super.setFramePreferredSize(
                        getFrame("window.bay.left_flanker"),
                        size);

            else if (frameName.equals("window.bay.center_unit.l0"))
                super.setFramePreferredSize(
                        getFrame("window.bay.center_unit.r0"),
                        size);

            else if (frameName.equals("window.bay.center_unit.r0"))
                super.setFramePreferredSize(
                        getFrame("window.bay.center_unit.l0"),
                        size);

            else if (frameName.equals("window.bay.center_unit.l1"))
                super.setFramePreferredSize(
                        getFrame("window.bay.center_unit.r1"),
                        size);

            else if (frameName.equals("window.bay.center_unit.r1"))
                super.setFramePreferredSize(
                        getFrame("window.bay.center_unit.l1"),
                        size);
        }
    }

    /**
     * Splits components by name: those in the custom list are held here for layoutContainer, and
     * the rest go to the base layout, which uses the alignments set in the constructor.
     */
    @Override
    public void addLayoutComponent(String name, Component3D c) {
        if (customComponentNames.contains(name))
            customComponentMap.put(name, c);
        else
            super.addLayoutComponent(name, c);
    }

    @Override
    public void layoutContainer(Container3D parent) {
        // The base layout always runs first; with no components in the parent, none of the custom
        // parts are positioned.
        super.layoutContainer(parent);
        if (parent.getComponentCount() == 0)
            return;

        // costruzione (in coordinate locali) di un modello di bay window con solido centrale piano
        double protrusion = construction.getProtrusion();
        double flankWidth = construction.getFlankWidth();
        // Only the right outside filler uses this width: its LEFT-to-LEFT offset is flankWidth +
        // centerCompositeWidth, e.g. 40 + 120 = 160. The left outside filler uses a LEFT-to-RIGHT
        // constraint with flankWidth alone.
        double centerCompositeWidth = construction.getCenterUnitCompositeWidth();

        // allineamento componenti parte centrale
        alignComponent(
                "window.bay.center_unit",
                parent,
                new Alignment3D(
                        Alignment3D.ALIGN_CENTER_X,
                        Alignment3D.ALIGN_CENTER_Y,
                        new Alignment3D.Constraint(
                                Form3D.Face.BACK,
                                Form3D.Face.BACK,
                                -protrusion)
                )
        );

        // Like the center unit, l0 and l1 are centered in Y and pushed back by protrusion, but in
        // X they share a LEFT-to-LEFT constraint with offset flankWidth. r0 and r1 mirror this
        // with a RIGHT-to-RIGHT constraint at -flankWidth, so with flankWidth 40 both sides use
        // the same 40 offset.
        alignComponent(
                "window.bay.center_unit.l0",
                parent,
                new Alignment3D(
                        new Alignment3D.Constraint(
                                Form3D.Face.LEFT,
                                Form3D.Face.LEFT,
                                flankWidth
                                ),
                        Alignment3D.ALIGN_CENTER_Y,
                        new Alignment3D.Constraint(
                            Form3D.Face.BACK,
                            Form3D.Face.BACK,
                            -protrusion)
                )
        );

        alignComponent(
                "window.bay.center_unit.r0",
                parent,
                new Alignment3D(
                        new Alignment3D.Constraint(
                                Form3D.Face.RIGHT,
                                Form3D.Face.RIGHT,
                                -flankWidth
                        ),
                        Alignment3D.ALIGN_CENTER_Y,
                        new Alignment3D.Constraint(
                            Form3D.Face.BACK,
                            Form3D.Face.BACK,
                            -protrusion)
                )
        );

        alignComponent(
                "window.bay.center_unit.l1",
                parent,
                new Alignment3D(
                        new Alignment3D.Constraint(
                                Form3D.Face.LEFT,
                                Form3D.Face.LEFT,
                                flankWidth
                        ),
                        Alignment3D.ALIGN_CENTER_Y,
                        new Alignment3D.Constraint(
                                Form3D.Face.BACK,
                                Form3D.Face.BACK,
                                -protrusion)
                )
        );

        alignComponent(
                "window.bay.center_unit.r1",
                parent,
                new Alignment3D(
                        new Alignment3D.Constraint(
                                Form3D.Face.RIGHT,
                                Form3D.Face.RIGHT,
                                -flankWidth
                        ),
                        Alignment3D.ALIGN_CENTER_Y,
                        new Alignment3D.Constraint(
                                Form3D.Face.BACK,
                                Form3D.Face.BACK,
                                -protrusion)
                )
        );

        // allineamento filler esterno left
        alignComponent(
                "window.bay.filler.outside.left",
                parent,
                new Alignment3D(
                        new Alignment3D.Constraint(
                                Form3D.Face.LEFT,
                                Form3D.Face.RIGHT,
                                flankWidth),
                        Alignment3D.ALIGN_BOTTOM,
                        new Alignment3D.Constraint(
                                Form3D.Face.BACK,
                                Form3D.Face.BACK,
                                -protrusion)
                )
        );

        // allineamento filler esterno right
        alignComponent(
                "window.bay.filler.outside.right",
                parent,
                new Alignment3D(
                            new Alignment3D.Constraint(
                                    Form3D.Face.LEFT,
                                    Form3D.Face.LEFT,
                                    flankWidth + centerCompositeWidth
                            ),
                        Alignment3D.ALIGN_BOTTOM,
                        new Alignment3D.Constraint(
                            Form3D.Face.BACK,
                            Form3D.Face.BACK,
                            -protrusion)
                )
        );

        // Flankers get no offsets; their placement comes from the anchor and orientation supplied
        // by the construction, refreshed on every layout pass, plus a LEFT-to-AX and BACK-to-AZ
        // pairing with the parent. A flanker that was never added is skipped.
        Component3D comp = customComponentMap.get("window.bay.left_flanker");
        if (comp != null) {
            comp.setAnchor(construction.getLeftFlankerAnchor());
            comp.setOrientation(construction.getLeftFlankerOrientation());

            // allineamento al vetro sinistro
            comp.align(
                    parent,
                    new Alignment3D(
                            new Alignment3D.Constraint(
                                    Form3D.Face.LEFT,
                                    Form3D.Face.AX),
                            Alignment3D.ALIGN_CENTER_Y,
                            new Alignment3D.Constraint(
                                    Form3D.Face.BACK,
                                    Form3D.Face.AZ)
                    )
            );
        }

        // The right flanker mirrors the left one, pairing its RIGHT face rather than LEFT with AX.
        comp = customComponentMap.get("window.bay.right_flanker");
        if (comp != null) {
            comp.setAnchor(construction.getRightFlankerAnchor());
            comp.setOrientation(construction.getRightFlankerOrientation());

            // allineamento al vetro destro
            comp.align(
                    parent,
                    new Alignment3D(
                            new Alignment3D.Constraint(
                                    Form3D.Face.RIGHT,
                                    Form3D.Face.AX),
                            Alignment3D.ALIGN_CENTER_Y,
                            new Alignment3D.Constraint(
                                    Form3D.Face.BACK,
                                    Form3D.Face.AZ)));
        }
    }

    /**
     * Aligns one custom component to the parent; a name never added to customComponentMap is
     * skipped, so layoutContainer works with any subset of the custom parts.
     */
    private void alignComponent(String name, Container3D parent, Alignment3D alignment) {
        Component3D comp = customComponentMap.get(name);
        if (comp != null) {
            comp.align(parent, alignment);
        }
    }
}
