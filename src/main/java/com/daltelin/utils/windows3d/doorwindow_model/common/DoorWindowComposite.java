package com.daltelin.utils.windows3d.doorwindow_model.common;

import com.daltelin.utils.windows3d.model3d.construction.framing.Dimension2D_Impl;
import com.daltelin.utils.windows3d.model3d.construction.framing.FrameFactory;
import com.daltelin.utils.windows3d.model3d.construction.framing.GridFrameContainer;
import com.daltelin.utils.windows3d.model3d.construction.framing.Insets2D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Dimension3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Form3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Point3D;

import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;

/**
 * Base class for actual Doors/Windows.
 * This class supplies main options for doors and windows.
 * In addition, it holds alignment and default wall thickness.
 * Note, since {@code DoorWindowComposite} for compound objects is a container,
 * {@link DoorWindowComposite#wallThickness} presents the thickness of and every individual
 * element, but not of compound object at whole (other than for single element composite).
 */
public class DoorWindowComposite extends GridFrameContainer {
  /**
   * A constant for default wall thickness value.
   */
  private static final double DEFAULT_WALL_THICKNESS = 0.1;

  /**
   * Wall thickness.
   */
  private double wallThickness = DEFAULT_WALL_THICKNESS;

  /**
   * Casing insets.
   */
  private final Insets2D casingInsets = new Insets2D(); // no casing by default

  /**
   * Holds a name string.
   */
  private String displayName = null;

  public DoorWindowComposite(FrameFactory frameFactory) {
    super(frameFactory);
    // The alignment box is enabled here, so getAlignmentBox can build the box on demand.
    setAlignmentBoxEnabled(true);
  }

  /**
   * Sets wall thickness. This is public interface.
   * @param thickness
   */
  public void setWallThickness(double thickness) {
    // This does not rebuild an existing alignment box. Call updateAlignmentBox to apply the new
    // depth.
    wallThickness = thickness;
  }

  /**
   * Returns preferred wall thickness.
   * @return preferred wall thickness
   */
  public double getWallThickness() {
    return wallThickness;
  }

  /**
   * Returns name of this object, as a string.
   *
   * @return name or {@code null}
   */
  public String getDisplayName() {
    return displayName;
  }

  /**
   * Sets new object name. This is public method.
   *
   * @param name
   * @see #getDisplayName()
   */
  public void setDisplayName(String name) {
    displayName = name;
  }

  /**
   * Updates alignment box from the grid bounds, insets and wall thickness.
   */
  public void updateAlignmentBox() {
    Rectangle2D l_bounds = getGridShape().getBounds2D();
    Insets2D l_insets = getInsets();

    // The box spans the grid bounds with wall-thickness depth. Its origin is offset by the left
    // and bottom insets.
    setAlignmentBox(new Dimension3D(l_bounds.getWidth(), l_bounds.getHeight(), wallThickness),
        // Position inside the frame
        new Point3D(l_insets.left, l_insets.bottom, 0.));
  }

  /**
   * Extends parent functionality to ensure alignment box exists. Note, that the box is built
   * on client request if it is missing.
   *
   * @return the alignment box dimensions
   */
  @Override
  public Form3D getAlignmentBox() {
    // The box is built lazily on first request. If it is still null after the update, null is
    // returned.
    Form3D l_box = super.getAlignmentBox();
    if (l_box == null) {
      updateAlignmentBox();
      l_box = super.getAlignmentBox();
    }
    return l_box;
  }

  /**
   * Returns rough opening dimensions (width and height).
   *
   * @return rough opening dimensions; value is non-null
   */
  public Dimension2D getRoughOpening() {
    Insets2D l_insets = getInsets();
    Rectangle2D l_frame = getGridShape().getBounds2D();
    // Rough opening is the grid plus the insets. A grid 1.0 wide with insets of 0.05 on each side
    // gives 1.1.
    double l_width = l_frame.getWidth() + l_insets.left + l_insets.right;
    double l_height = l_frame.getHeight() + l_insets.top + l_insets.bottom;

    return new Dimension2D_Impl(l_width, l_height);
  }

  /**
   * Sets rough opening dimensions. The method changes geometry at whole,
   * since it resizes the grid.
   *
   * @param width new opening width
   * @param height new opening height
   */
  public void setRoughOpening(double width, double height) {
    Insets2D l_insets = getInsets();

    // This is the inverse of getRoughOpening. The result is not clamped, so an opening smaller
    // than the insets passes a negative size to resizeGrid.
    double l_width = width - (l_insets.left + l_insets.right);
    double l_height = height - (l_insets.top + l_insets.bottom);

    resizeGrid(l_width, l_height);
  }

  /**
   * Provides access to actual casing insets.
   * @return casing insets
   */
  public Insets2D getCasingInsets() {
    // Returns the field itself, so changes made through it change this composite.
    return casingInsets;
  }

  /**
   * Sets geometry of casing insets.
   * @param insets
   */
  void setCasingInsets(Insets2D insets) {
    // Values are copied into the existing final instance, so references returned by
    // getCasingInsets stay current.
    casingInsets.setInsets(insets);
  }

  /**
   * Finds and sets new geometry for actual frame dimensions.
   * Note this method subtracts casing insets from the given dimensions to get corresponding
   * values for rough opening, and calls {@link #setRoughOpening}.
   *
   * @param width reference width
   * @param height reference height
   * @return rough opening size derived from {@code width} and {@code height}
   * @see #getCasingInsets()
   * @see #setRoughOpening(double, double)
   */
  public Dimension2D setInteriorSize(double width, double height) {
    // The interior size includes the casing. Width 1.2 with casing insets of 0.05 on each side
    // gives a rough opening of 1.1.
    double l_roWidth = width - (casingInsets.left + casingInsets.right);
    double l_roHeight = height - (casingInsets.top + casingInsets.bottom);
    setRoughOpening(l_roWidth, l_roHeight);
    return new Dimension2D_Impl(l_roWidth, l_roHeight);
  }
}
