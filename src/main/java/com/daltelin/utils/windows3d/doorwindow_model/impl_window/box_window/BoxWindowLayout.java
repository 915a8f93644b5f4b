/*
 * Lays out a box window in 3D, taking unit thickness, protrusion and flanker anchors from the
 * owning BoxWindowConstruction. Center units, flankers and outside fillers are kept in a private
 * name map and placed after the base layout runs, while the boards and inside fillers go to the
 * base layout with alignments fixed in the constructor. Size changes on one side are mirrored to
 * the opposite frame unless the construction's resizeGrid turns mirroring off while it scales
 * center units one by one.
 */
package com.daltelin.utils.windows3d.doorwindow_model.impl_window.box_window;

import com.daltelin.utils.windows3d.doorwindow_model.common.DoorWindowCompositeLayout;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.GenericWindowUnit;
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
 * This layout manager is responsible for layout of box window components like center units,
 * flankers, boards and corner fillers.
 *
 */
public class BoxWindowLayout extends DoorWindowCompositeLayout {

  // construction
  private final BoxWindowConstruction construction;

  /**
   * Names in this list go to customComponentMap instead of the base layout, so layoutContainer
   * must place them itself; the boards and inside fillers are absent and rely on the base-layout
   * alignments.
   */
  private static final String[] customComponents = {
    "window.box.center_unit", "window.box.center_unit.l0", "window.box.center_unit.r0",
    "window.box.center_unit.l1", "window.box.center_unit.r1", "window.box.left_flanker", "window.box.right_flanker",
    "window.box.filler.outside.left", "window.box.filler.outside.right"
  };

  // component names of the container
  private final List<String> customComponentNames;

  // all components of this container
  private final HashMap<String, Component3D> customComponentMap;

  /**
   * When true, a size set on a flanker or an l0/r0/l1/r1 unit is copied to its mirror frame; the
   * plain center unit has no counterpart.
   */
  private boolean autoResizeCounterparts;

  /**
   * Constructs new layout manager for the given <code>construction</code>.
   *
   * @param  construction the main construction.
   */
  public BoxWindowLayout(BoxWindowConstruction construction) {
    super();

    // Mirroring is on by default, so both sides stay equal unless a caller disables it.
    this.autoResizeCounterparts = true;
    this.construction = construction;

    customComponentMap = new HashMap<String, Component3D>();
    // Arrays.asList gives a fixed-size view of the array, which is enough because only contains is
    // used.
    customComponentNames = Arrays.asList(customComponents);

    // define how simple-alignable components are aligned
    setComponentAlignment("window.box.head_board", new Alignment3D(Alignment3D.ALIGN_LEFT, Alignment3D.ALIGN_ABOVE_TOP,
        Alignment3D.ALIGN_BEHIND_BACK));

    // Boards sit above the top and below the bottom, behind the back; inside fillers sit at the
    // bottom corners against the back.
    setComponentAlignment("window.box.seat_board", new Alignment3D(Alignment3D.ALIGN_LEFT, Alignment3D.ALIGN_BELOW_BOTTOM,
        Alignment3D.ALIGN_BEHIND_BACK));

    setComponentAlignment("window.box.filler.inside.left", new Alignment3D(Alignment3D.ALIGN_LEFT, Alignment3D.ALIGN_BOTTOM,
        Alignment3D.ALIGN_BACK));

    setComponentAlignment("window.box.filler.inside.right", new Alignment3D(Alignment3D.ALIGN_RIGHT, Alignment3D.ALIGN_BOTTOM,
        Alignment3D.ALIGN_BACK));
  }

  /**
   * Sets to auto resize counterpart units.
   *
   * @param enable enable auto resize counterparts or not.
   */
  public void setAutoResizeCounterparts(boolean enable) {
    autoResizeCounterparts = enable;
  }

  @Override
  public void setFramePreferredSize(Frame2D frame, Dimension2D size) {
    String l_name = frame.getName();

    // The named frame is always sized first, whatever the mirroring does afterwards.
    super.setFramePreferredSize(frame, size);

    if (autoResizeCounterparts) {
      if (l_name.equals("window.box.left_flanker")) {
        // The mirror goes through super rather than this method, so it cannot bounce back to the
        // first frame and recurse.
        super.setFramePreferredSize(getFrame("window.box.right_flanker"), size);
      } else if (l_name.equals("window.box.right_flanker")) {
        super.setFramePreferredSize(getFrame("window.box.left_flanker"), size);
      } else if (l_name.equals("window.box.center_unit.l0")) {
        super.setFramePreferredSize(getFrame("window.box.center_unit.r0"), size);
      } else if (l_name.equals("window.box.center_unit.r0")) {
        super.setFramePreferredSize(getFrame("window.box.center_unit.l0"), size);
      } else if (l_name.equals("window.box.center_unit.l1")) {
        super.setFramePreferredSize(getFrame("window.box.center_unit.r1"), size);
      } else if (l_name.equals("window.box.center_unit.r1")) {
        super.setFramePreferredSize(getFrame("window.box.center_unit.l1"), size);
      }
    }
  }

  @Override
  public void addLayoutComponent(String name, Component3D component) {
    // A second component under the same custom name replaces the first in the map.
    if (customComponentNames.contains(name)) {
      customComponentMap.put(name, component);
    } else {
      super.addLayoutComponent(name, component);
    }
  }

  @Override
  public void layoutContainer(Container3D container) {
    // make the current layout to layout base components
    super.layoutContainer(container);
    // Base components are placed first; an empty container leaves nothing more to do.
    if (container.getComponentCount() == 0) {
      return;
    }
    GenericWindowUnit l_flanker = (GenericWindowUnit) customComponentMap.get("window.box.left_flanker");
    // Without a left flanker every custom alignment is skipped, including the center units.
    if (l_flanker == null) {
      return;
    }
    // Example: a thickness of 2 with a flanker width of 10 gives a protrusion of 12, so center
    // unit backs sit 12 in front of the container back, l0/l1 sit 2 in from the left face and
    // r0/r1 sit 2 in from the right face.
    double l_thickness = construction.getUnitThickness();
    double l_protrusion = construction.getProtrusion();

    // center unit
    alignComponent("window.box.center_unit", container, new Alignment3D(Alignment3D.ALIGN_CENTER_X,
        Alignment3D.ALIGN_CENTER_Y, new Alignment3D.Constraint(Form3D.Face.BACK, Form3D.Face.BACK, -l_protrusion)));

    // left center unit
    alignComponent("window.box.center_unit.l0", container, new Alignment3D(new Alignment3D.Constraint(Form3D.Face.LEFT, Form3D.Face.LEFT,
        l_thickness), Alignment3D.ALIGN_CENTER_Y, new Alignment3D.Constraint(Form3D.Face.BACK, Form3D.Face.BACK, -l_protrusion)));

    // right center unit
    alignComponent("window.box.center_unit.r0", container, new Alignment3D(new Alignment3D.Constraint(Form3D.Face.RIGHT,
        Form3D.Face.RIGHT, -l_thickness), Alignment3D.ALIGN_CENTER_Y, new Alignment3D.Constraint(Form3D.Face.BACK,
            Form3D.Face.BACK, -l_protrusion)));

    // left center unit
    alignComponent("window.box.center_unit.l1", container, new Alignment3D(new Alignment3D.Constraint(Form3D.Face.LEFT, Form3D.Face.LEFT,
        l_thickness), Alignment3D.ALIGN_CENTER_Y, new Alignment3D.Constraint(Form3D.Face.BACK, Form3D.Face.BACK, -l_protrusion)));

    // right center unit
    alignComponent("window.box.center_unit.r1", container, new Alignment3D(new Alignment3D.Constraint(Form3D.Face.RIGHT,
        Form3D.Face.RIGHT, -l_thickness), Alignment3D.ALIGN_CENTER_Y, new Alignment3D.Constraint(Form3D.Face.BACK,
            Form3D.Face.BACK, -l_protrusion)));

    // left flanker
    Component3D l_component = customComponentMap.get("window.box.left_flanker");
    if (l_component != null) {
      // Anchor and orientation are set before align. The left anchor is the origin, and (1,0)
      // rotated by 90 degrees gives about (0,1), so the orientation point is roughly (0,0,1).
      l_component.setAnchor(construction.getLeftFlankerAnchor());
      l_component.setOrientation(construction.getLeftFlankerOrientation());
      l_component.align(container, new Alignment3D(new Alignment3D.Constraint(Form3D.Face.LEFT, Form3D.Face.AX),
          Alignment3D.ALIGN_CENTER_Y, new Alignment3D.Constraint(Form3D.Face.BACK, Form3D.Face.AZ)));
    }

    // right flanker
    l_component = customComponentMap.get("window.box.right_flanker");
    if (l_component != null) {
      // The right anchor is (flankerWidth,0,0); rotating (1,0) by -90 degrees gives about (0,-1),
      // so the orientation point is roughly (flankerWidth,0,-1), mirroring the left flanker.
      l_component.setAnchor(construction.getRightFlankerAnchor());
      l_component.setOrientation(construction.getRightFlankerOrientation());
      l_component.align(container, new Alignment3D(new Alignment3D.Constraint(Form3D.Face.RIGHT, Form3D.Face.AX),
          Alignment3D.ALIGN_CENTER_Y, new Alignment3D.Constraint(Form3D.Face.BACK, Form3D.Face.AZ)));
    }

    // corner filler at outside, left
    alignComponent("window.box.filler.outside.left", container, new Alignment3D(Alignment3D.ALIGN_LEFT, Alignment3D.ALIGN_BOTTOM,
        new Alignment3D.Constraint(Form3D.Face.BACK, Form3D.Face.BACK, -l_protrusion)));

    // corner filler at outside, right
    alignComponent("window.box.filler.outside.right", container, new Alignment3D(Alignment3D.ALIGN_RIGHT, Alignment3D.ALIGN_BOTTOM,
        new Alignment3D.Constraint(Form3D.Face.BACK, Form3D.Face.BACK, -l_protrusion)));
  }

  /**
   * Aligns a component in the given container.
   *
   * @param name component name.
   * @param container the component alignment performs to <code>container</code>.
   * @param alignment the component alignment parameters.
   */
  private void alignComponent(String name, Container3D container, Alignment3D alignment) {
    // A name with no registered component is silently skipped, so compositions without l1/r1 or
    // l0/r0 need no special case.
    Component3D l_component = customComponentMap.get(name);

    if (l_component != null) {
      l_component.align(container, alignment);
    }
  }
}
