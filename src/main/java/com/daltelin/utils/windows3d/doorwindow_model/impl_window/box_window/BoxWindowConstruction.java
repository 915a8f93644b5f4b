package com.daltelin.utils.windows3d.doorwindow_model.impl_window.box_window;

import com.daltelin.utils.windows3d.doorwindow_model.common.DoorWindowCompositeConstruction;
import com.daltelin.utils.windows3d.doorwindow_model.common.DoorWindowFrameDefinition;
import com.daltelin.utils.windows3d.doorwindow_model.common.profiles.CustomProfile;
import com.daltelin.utils.windows3d.doorwindow_model.impl_window.window_types.PictureWindowConstruction;
import com.daltelin.utils.windows3d.model3d.construction.ConstructionParameters;
import com.daltelin.utils.windows3d.model3d.construction.framing.Frame2D;
import com.daltelin.utils.windows3d.model3d.construction.framing.GridFrameConstraints;
import com.daltelin.utils.windows3d.model3d.construction.framing.GridFrameLayout;
import com.daltelin.utils.windows3d.model3d.geometry3d.Point3D;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;

/**
 * This class represents a box window made of center units and two flankers.
 * <p>
 * This construction use <code>BoxWindowLayout</code> class as it's layout manager (automatically).
 *
 */
public class BoxWindowConstruction extends DoorWindowCompositeConstruction {

  public static final int LEFT_FLANKER = 1;

  public static final int RIGHT_FLANKER = 2;

  public static final String CONSTRUCTION_TYPE_NAME = "construction.window.box";

  // properties used in getSpecification/setSpecification
  private static final String PROPERTY_CENTER_UNIT_COUNT = "box.center_unit_count";

  private static final String PROPERTY_CENTER_COMPOSITE_WIDTH = "box.center_composite_width";

  private static final String PROPERTY_FLANKER_WITDH = "box.flanker_width";

  private static final String PROPERTY_UNIT_THICKNESS = "box.unit_thickness";

  // static fields
  private static final double BOX_ANGLE = 90.0;

  // possible compositions (index is the center unit count minus one)
  protected static final String[] BOX_COMPOSITION_C0 = {
    "window.box.center_unit"
  };

  protected static final String[] BOX_COMPOSITION_L0R0 = {
    "window.box.center_unit.l0", "window.box.center_unit.r0"
  };

  protected static final String[] BOX_COMPOSITION_L1C0R1 = {
    "window.box.center_unit.l1", "window.box.center_unit", "window.box.center_unit.r1"
  };

  protected static final String[][] BOX_COMPOSITIONS = {
    BOX_COMPOSITION_C0, BOX_COMPOSITION_L0R0, BOX_COMPOSITION_L1C0R1
  };

  protected static ArrayList<String> centerUnits = new ArrayList<String>();

  static {
    centerUnits.add("window.box.center_unit");
    centerUnits.add("window.box.center_unit.l0");
    centerUnits.add("window.box.center_unit.r0");
    centerUnits.add("window.box.center_unit.l1");
    centerUnits.add("window.box.center_unit.r1");
  }
  // private fields

  private int centerUnitCount;

  private double centerCompositeWidth;

  private double flankerWidth;

  private double unitThickness;

  /**
   * Constructs this construction with the given parameters.
   *
   * @param  name <code>String</code> object.
   * @param  width desired center composite width.
   * @param  height desired center composite height.
   * @param  protrusion protrusion length.
   */
  public BoxWindowConstruction(String name, double width, double height, double protrusion) {
    super(name);
    setType(CONSTRUCTION_TYPE_NAME);

    unitThickness = 0;
    centerUnitCount = 1;
    centerCompositeWidth = width;
    flankerWidth = protrusion;
    double[] widthArray = new double[] { centerCompositeWidth };
    addUnits(1, widthArray, height, flankerWidth);
    addRequiredParts();

    setLayout(new BoxWindowLayout(this));
  }

  public BoxWindowConstruction(String name, double[] width, double height, double protrusion) {
    super(name);
    setType(CONSTRUCTION_TYPE_NAME);

    unitThickness = 0;
    // width.length becomes the center unit count and must be 1 to 3.
    centerUnitCount = width.length;
    flankerWidth = protrusion;

    // The center composite width is the sum of the unit widths; for example {24, 36, 24} gives 84.
    centerCompositeWidth = 0;

    for (double unitWidth : width) {
      centerCompositeWidth += unitWidth;
    }

    addUnits(centerUnitCount, width, height, flankerWidth);
    addRequiredParts();

    setLayout(new BoxWindowLayout(this));
  }

  @Override
  public boolean isLayoutDrivenGrid() {
    return false;
  }

  /**
   * Returns unit names that for the given center unit count.
   *
   * @return String array of center unit names.
   */
  public String[] getCenterComposition() {
    // The index is the center unit count minus one, so only counts 1 to 3 are valid; any other
    // count throws ArrayIndexOutOfBoundsException.
    return BOX_COMPOSITIONS[centerUnitCount - 1];
  }

  /**
   * Adds some frames that are required by this construction.
   */
  private void addUnits(int centerUnitCount, double[] width, double height, double flankerWidth) {
    // Grid columns run left flanker, center units, right flanker. With 3 center units the flankers
    // take columns 0 and 4 and the units take 1 to 3.
    String[] l_units = BOX_COMPOSITIONS[centerUnitCount - 1];

    // add center units
    for (int i = 0; i < centerUnitCount; i++) {
      // The column is offset by one because column 0 is kept for the left flanker.
      addFrame(new DoorWindowFrameDefinition(l_units[i], width[i], height,
          "frame_shape.rectangular", null, PictureWindowConstruction.CONSTRUCTION_NAME, false, new GridFrameConstraints(i + 1,
              0, 1, 1), null, null, null));
    }

    // add left and right flankers
    addFrame(new DoorWindowFrameDefinition("window.box.left_flanker", flankerWidth, height,
        "frame_shape.rectangular", null, PictureWindowConstruction.CONSTRUCTION_NAME, false,
          new GridFrameConstraints(0, 0, 1, 1), null, null, null));

    // The right flanker always takes the column after the last center unit.
    addFrame(new DoorWindowFrameDefinition("window.box.right_flanker", flankerWidth, height,
        "frame_shape.rectangular", null, PictureWindowConstruction.CONSTRUCTION_NAME, false, new GridFrameConstraints(
            centerUnitCount + 1, 0, 1, 1), null, null, null));
  }

  /**
   * Returns <code>true</code> is this given name is a center unit name.
   *
   * @param  name <code>String</code> object.
   * @return boolean value.
   */
  private boolean isCenterUnit(String name) {
    String[] l_units = getCenterComposition();

    for (String c : l_units) {
      if (c.equals(name)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Adds some parts that are required by this construction.
   */
  private void addRequiredParts() {
    addPart("window.box.head_board");
    addPart("window.box.seat_board");

    addPart("window.box.filler.inside.left");
    addPart("window.box.filler.inside.right");

    addPart("window.box.filler.outside.left");
    addPart("window.box.filler.outside.right");
  }

  @Override
  public void setParameters(ConstructionParameters parameters) {
    super.setParameters(parameters);

    // get the unit thickness
    CustomProfile l_profile = (CustomProfile) getParameter("frame_profile");
    // Without a frame profile the previous thickness is kept, which is 0 for a new construction.
    if (l_profile != null) {
      unitThickness = l_profile.getBounds2D().getWidth();
    }

    // get the center composite width
    double l_width = 0.0;
    // Only the left flanker width is read. The layout mirrors flanker sizes, so the right flanker
    // is expected to match.
    Frame2D[] l_frames = (Frame2D[]) getParameter("frames");
    for (Frame2D f : l_frames) {
      String l_name = f.getName();

      if ("window.box.left_flanker".equals(l_name)) {
        this.flankerWidth = f.getBounds2D().getWidth();
      } else if (isCenterUnit(l_name)) {
        l_width += f.getBounds2D().getWidth();
      }
    }
    // This replaces the stored width even when no center unit frame is found, which leaves 0.
    centerCompositeWidth = l_width;
  }

  @Override
  public ConstructionParameters getSpecification(ConstructionParameters parameters) {
    super.getSpecification(parameters);

    // These keys are read back by setSpecification; the count is stored as Integer and the widths
    // as Double.
    parameters.put(PROPERTY_CENTER_UNIT_COUNT, new Integer(centerUnitCount));
    parameters.put(PROPERTY_CENTER_COMPOSITE_WIDTH, new Double(centerCompositeWidth));
    parameters.put(PROPERTY_FLANKER_WITDH, new Double(flankerWidth));
    parameters.put(PROPERTY_UNIT_THICKNESS, new Double(unitThickness));

    return parameters;
  }

  @Override
  public void setSpecification(ConstructionParameters parameters) {
    super.setSpecification(parameters);

    // A missing key keeps the current value. Values are read as Number, so any numeric type is
    // accepted.
    Object l_value = parameters.get(PROPERTY_CENTER_UNIT_COUNT);
    if (l_value != null) {
      centerUnitCount = ((Number) l_value).intValue();
    }

    l_value = parameters.get(PROPERTY_CENTER_COMPOSITE_WIDTH);
    if (l_value != null) {
      centerCompositeWidth = ((Number) l_value).doubleValue();
    }

    l_value = parameters.get(PROPERTY_FLANKER_WITDH);
    if (l_value != null) {
      flankerWidth = ((Number) l_value).doubleValue();
    }

    l_value = parameters.get(PROPERTY_UNIT_THICKNESS);
    if (l_value != null) {
      unitThickness = ((Number) l_value).doubleValue();
    }
  }

  @Override
  public int getBrickmouldOptions() {
    return 2;
  }

  /**
   * Returns the center composite width of this construction.
   *
   * @return double primitive.
   */
  public double getCenterCompositionWidth() {
    return centerCompositeWidth;
  }

  /**
   * Returns the flanker width of this construction.
   *
   * @return double primitive.
   */
  public double getFlankerWidth() {
    return flankerWidth;
  }

  /**
   * Returns the thickness of units used in this construction.
   *
   * @return double primitive.
   */
  public double getUnitThickness() {
    return unitThickness;
  }

  /**
   * Returns the total protrusion length: the flanker width plus the unit thickness.
   *
   * @return double primitive.
   */
  public double getProtrusion() {
    return flankerWidth + unitThickness;
  }

  /**
   * Returns the anchor for the left flanker.
   *
   * @return <code>Point3D</code> object.
   */
  public Point3D getLeftFlankerAnchor() {
    // A new point is built on each call, so the translate in getLeftFlankerOrientation does not
    // move the anchor.
    Point3D l_pnt = new Point3D(0.0, 0.0, 0.0);

    return l_pnt;
  }

  /**
   * Returns the orientation point for the left flanker.
   *
   * @return <code>Point3D</code> object.
   */
  public Point3D getLeftFlankerOrientation() {
    // Rotating (1, 0) by 90 degrees gives about (0, 1). The 2D y maps to 3D z, so the orientation
    // point is about (0, 0, 1).
    Point2D l_cp = AffineTransform.getRotateInstance(Math.toRadians(BOX_ANGLE)).transform(new Point2D.Double(1.0, 0.0),
        null);
    Point3D l_pnt = getLeftFlankerAnchor();
    l_pnt.translate(l_cp.getX(), 0.0, l_cp.getY());

    return l_pnt;
  }

  /**
   * Returns the anchor for the right flanker.
   *
   * @return <code>Point3D</code> object.
   */
  public Point3D getRightFlankerAnchor() {
    Point3D l_pnt = new Point3D(flankerWidth, 0.0, 0.0);

    return l_pnt;
  }

  /**
   * Returns the orientation point for the right flanker.
   *
   * @return <code>Point3D</code> object.
   */
  public Point3D getRightFlankerOrientation() {
    // Rotating by -90 degrees gives about (0, -1), so the orientation point is about
    // (flankerWidth, 0, -1).
    Point2D l_cp = AffineTransform.getRotateInstance(-Math.toRadians(BOX_ANGLE)).transform(new Point2D.Double(1.0, 0.0),
        null);
    Point3D l_pnt = getRightFlankerAnchor();
    l_pnt.translate(l_cp.getX(), 0.0, l_cp.getY());

    return l_pnt;
  }

  /**
   * Returns the head board shape.
   *
   * @return <code>Shape</code> object.
   */
  public Shape getHeadBoardShape() {
    return createBoxBoardShape();
  }

  /**
   * Returns the seat board shape.
   *
   * @return <code>Shape</code> object.
   */
  public Shape getSeatBoardShape() {
    return createBoxBoardShape();
  }

  /**
   * Creates the outline of the head or seat board.
   */
  protected Shape createBoxBoardShape() {
    Path2D l_path = new Path2D.Double();

    // The head and seat boards share this outline. With a center width of 60, thickness 2 and
    // flanker width 10, the points are (0,0), (0,10), (2,12), (62,12), (64,10), (64,0).
    double l_protrusion = flankerWidth + unitThickness;
    double l_width = centerCompositeWidth + (2 * unitThickness);

    l_path.moveTo(0, 0);
    l_path.lineTo(0, flankerWidth);
    l_path.lineTo(unitThickness, l_protrusion);
    l_path.lineTo(l_width - unitThickness, l_protrusion);
    l_path.lineTo(l_width, flankerWidth);
    l_path.lineTo(l_width, 0);
    l_path.closePath();

    return l_path;
  }

  /**
   * Creates inside corner filler shape.
   *
   * @return <code>Shape</code> object.
   */
  public Shape createInsideFillerShape(double size, int orientation) {
    Path2D l_path = new Path2D.Double();

    l_path.moveTo(0, 0);

    // Any orientation other than LEFT_FLANKER builds the right-hand triangle. Both legs are
    // unitThickness long.
    if (orientation == LEFT_FLANKER) {
      l_path.lineTo(0, unitThickness);
      l_path.lineTo(unitThickness, unitThickness);
    } else {
      l_path.lineTo(unitThickness, 0);
      l_path.lineTo(unitThickness, -unitThickness);
    }
    l_path.closePath();

    return l_path;
  }

  /**
   * Creates outside corner filler shape.
   *
   * @return <code>Shape</code> object.
   */
  public Shape createOutsideFillerShape(double size, int orientation) {
    Path2D l_path = new Path2D.Double();

    l_path.moveTo(0, 0);

    // Any orientation other than LEFT_FLANKER builds the right-hand triangle.
    if (orientation == LEFT_FLANKER) {
      l_path.lineTo(unitThickness, unitThickness);
      l_path.lineTo(unitThickness, 0);
    } else {
      l_path.lineTo(0, unitThickness);
      l_path.lineTo(unitThickness, 0);
    }
    l_path.closePath();

    return l_path;
  }

  @Override
  public Shape getGridShape(Collection<Frame2D> frames) {
    // The position and height come from the base grid shape. The width covers only the center
    // units plus one unit thickness on each side, with flankers excluded.
    Rectangle2D l_bounds = super.getGridShape(frames).getBounds2D();

    double l_width = 0;
    for (Frame2D f : frames) {
      // centerUnits holds every center unit name, so this sum does not depend on the current
      // count.
      if (centerUnits.contains(f.getName())) {
        l_width += f.getWidth();
      }
    }
    l_width += unitThickness * 2.0;

    return new Rectangle2D.Double(l_bounds.getX(), l_bounds.getY(), l_width, l_bounds.getHeight());
  }

  @Override
  public void resizeGrid(double width, double height, Collection<Frame2D> frames, GridFrameLayout layout) {
    // The layout passed in must be a BoxWindowLayout, or this cast throws ClassCastException.
    BoxWindowLayout l_layout = (BoxWindowLayout) layout;

    String[] l_composition = getCenterComposition();

    double l_width = 0.0;
    for (Frame2D f : frames) {
      if (isCenterUnit(f.getName())) {
        l_width += f.getWidth();
      }
    }
    // The incoming width includes two unit thicknesses, as in getGridShape. With width 64 and
    // thickness 2, the center width is 60.
    centerCompositeWidth = width - (unitThickness * 2.0);

    // If the units now sum to 50, the scale is 60 / 50 = 1.2. The flanker width is scaled by the
    // same factor.
    double l_sx = centerCompositeWidth / l_width;

    flankerWidth = flankerWidth * l_sx;

    // Mirroring is switched off so each unit gets its own scaled width instead of copying its
    // partner's size. It is switched back on afterwards.
    l_layout.setAutoResizeCounterparts(false);

    for (String unitName : l_composition) {
      Frame2D l_frame = Frame2D.search(unitName, frames);

      layout.setFramePreferredSize(l_frame, new Frame2D.Dimension2D_Double(l_frame.getWidth() * l_sx, height));
    }
    l_layout.setAutoResizeCounterparts(true);
  }

  @Override
  public Object clone() {
    // The layout keeps a final reference to its construction, so the clone needs its own layout
    // rather than the original's.
    BoxWindowConstruction l_clone = (BoxWindowConstruction) super.clone();
    l_clone.setLayout(new BoxWindowLayout(l_clone));
    return l_clone;
  }
}
