package com.daltelin.utils.windows3d.model3d.construction.framing;

import com.daltelin.utils.windows3d.model3d.construction.ConstructionParameters;
import com.daltelin.utils.windows3d.model3d.construction.serialization.Specification;

/**
 * Container of grid position and span information, like
 * {@link java.awt.GridBagConstraints}.
 * This is for frames only.
 * <P>
 * It can be serialized/de-serialized in/from a {@link ConstructionParameters}.
 */
public class GridFrameConstraints implements Specification {
  
  /**
   * These keys repeat the "width" and "height" names used by FrameDefinition. They stay apart only
   * because constraints are written into their own parameters object.
   */
  protected static final String PROPERTY_X = "x";
  protected static final String PROPERTY_Y = "y";
  protected static final String PROPERTY_WIDTH = "width";
  protected static final String PROPERTY_HEIGHT = "height";

  /**
   * All values are grid cells, not lengths. x and y are the top-left cell, and width and height
   * are spans in cells.
   */
  private int   x;
  private int   y;
  private int   width;
  private int   height;

  /**
   * Constructs a grid frame constraints with the specified
   * grid position and span.
   */
  public GridFrameConstraints(int gridx, int gridy, int gridwidth, int gridheight) {
    
    this.x = gridx;
    this.y = gridy;
    this.width = gridwidth;
    this.height = gridheight;
  }

  /**
   * Constructs a frame constraints which defines an area of
   * one row by one column.
   */
  public GridFrameConstraints() {
    
    // By default a frame occupies the single top-left cell.
    this(0, 0, 1, 1);
  }
  
  /**
   * Returns the x position within the grid.
   */
  public int getGridX() {
    
    return this.x;
  }
  
  /**
   * Returns the y position within the grid.
   */
  public int getGridY() {
    
    return this.y;
  }
  
  /**
   * Returns the amount of horizontal cells.
   */
  public int getGridWidth() {
    
    return this.width;
  }
  
  /**
   * Returns the amount of vertical cells.
   */
  public int getGridHeight() {
    
    return this.height;
  }
  
  public ConstructionParameters getSpecification(ConstructionParameters parameters) {
    
    parameters.put(PROPERTY_X, Integer.valueOf(this.x));
    parameters.put(PROPERTY_Y, Integer.valueOf(this.y));
    parameters.put(PROPERTY_WIDTH, Integer.valueOf(this.width));
    parameters.put(PROPERTY_HEIGHT, Integer.valueOf(this.height));
    
    return parameters;
  }
  
  /**
   * Missing keys keep the current values. intValue truncates, so a stored 2.7 becomes 2.
   */
  public void setSpecification(ConstructionParameters parameters) {
    
    Object l_value = null;
    
    l_value = parameters.get(PROPERTY_X);
    if (l_value != null) { this.x = ((Number)l_value).intValue(); }
    
    l_value = parameters.get(PROPERTY_Y);
    if (l_value != null) { this.y = ((Number)l_value).intValue(); }
    
    l_value = parameters.get(PROPERTY_WIDTH);
    if (l_value != null) { this.width = ((Number)l_value).intValue(); }
    
    l_value = parameters.get(PROPERTY_HEIGHT);
    if (l_value != null) { this.height = ((Number)l_value).intValue(); }
  }
}
