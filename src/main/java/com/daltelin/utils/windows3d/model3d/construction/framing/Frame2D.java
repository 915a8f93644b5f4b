package com.daltelin.utils.windows3d.model3d.construction.framing;

import com.daltelin.utils.windows3d.model3d.construction.Construction;
import com.daltelin.utils.windows3d.model3d.construction.profile.Profile2D;

import java.awt.Shape;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.Iterator;

/**
 * A two-dimensional frame. A frame 2D is a rectangular area with a
 * frame shape, and optionally a construction and a profile.
 */
public class Frame2D {
  /** 
   * Default name for the <CODE>size</CODE> property. 
   */
  public static final String  PROPERTY_SIZE = "frame2d.property.size";
  /**
   * Default name for the <CODE>shape</CODE> property.
   */
  public static final String  PROPERTY_FRAME_SHAPE = "frame2d.property.shape";
  /**
   * Default name for the <CODE>construction</CODE> property.
   */
  public static final String  PROPERTY_CONSTRUCTION = "frame2d.property.construction";
  /**
   * Default name for the <CODE>profile</CODE> property.
   */
  public static final String  PROPERTY_PROFILE = "frame2d.property.profile";

  private String                name;
  private Rectangle2D           bounds;
  private FrameShape            shape;
  private Construction          construction;
  private Profile2D             profile;

  /**
   * Constructs a new frame with the specified bounds.
   * No construction set and a default frame shape. Size is set to bounds.
   */
  public Frame2D(Rectangle2D boundingBox) {
    super();

    // The rectangle is copied, so later changes to the caller's rectangle do not move or resize
    // this frame. A null argument throws here.
    this.bounds = (Rectangle2D)boundingBox.clone();
    this.name = null;
    this.construction = null;
    // A new frame always starts with the rectangular default shape. setFrameShape can later make
    // it null, and getShape handles that case.
    this.shape = new FrameShape();

    this.profile = null;
  }

  /**
   * Assigns a name to the frame.
   */
  public void setName(String name) {
    this.name = name;
  }
  
  /**
   * Returns the name set for this frame. If no name was assigned, wil return
   * <CODE>null</CODE>.
   */
  public String getName() {
    return this.name;
  }

  /**
   * Returns the shape of the frame display area (excluding the construction).
   */
  public Shape getShape() {
    // With no frame shape, the frame's own bounds rectangle is the outline. Both branches return a
    // new object, never the internal bounds.
    return ((this.shape != null) ?
            this.shape.getShape(getBounds2D()) : (Rectangle2D)this.bounds.clone());
  }

  /**
   * Assigns the profile for this frame.
   */
  public void setProfile(Profile2D profile) {
    this.profile = profile;
  }
  /**
   * Returns profile if any has been assigned to this frame.
   */
  public Profile2D getProfile() {
    return this.profile;
  }

  /**
   * Assigns the bounds for this frame.
   */
  public void setBounds2D(Rectangle2D bounds) {
    // setFrame copies the values into the held rectangle, so the argument itself is never kept.
    this.bounds.setFrame(bounds);
  }
  /**
   * Returns the bounds for this frame.<BR>
   * The returned bound is a copy of the internal object.
   */
  public Rectangle2D getBounds2D() {
    return (Rectangle2D)this.bounds.clone();
  }
  
  /**
   * Assigns the size of the frame. The frame x,y coordinates will remain
   * unmodified.
   */
  public void setSize(double width, double height) {
    this.bounds.setFrame(this.bounds.getX(), this.bounds.getY(), width, height);
  }
  /**
   * Returns the width of the frame.
   */
  public double getWidth() {
    return this.bounds.getWidth();
  }
  /**
   * Returns the height of the frame.
   */
  public double getHeight() {
    return this.bounds.getHeight();
  }
  /**
   * Returns the construction set as content for this frame. If no construction
   * has been assigned, returns <CODE>null</CODE>.
   */
  public Construction getConstruction() {
    return this.construction;
  }
  /**
   * Assigns a construction to be as contents for this frame.
   *
   * @param constr a contruction.
   */
  public void setConstruction(Construction constr) {
    this.construction = constr;
  }
  /**
   * Returns the frame shape set for this frame.
   */
  public FrameShape getFrameShape() {
    return this.shape; 
  }
  /**
   * Assigns a frame shape to this frame. The shape will define the general
   * contour for this frame. See {@link FrameShape}
   * for more information.
   */
  public void setFrameShape(FrameShape shape) {
    this.shape = shape;
  }
  
  /**
   * Returns a list of custom properties. By default, returns <CODE>null</CODE>.
   * In subclasses, clients can override this method 
   * to add custom properties.
   */
  protected String[]  getCustomProperties() {

    return null;
  }

  /**
   * Returns a list containing the properties defined for the frame.
   */
  public String[] listProperties() {

    String[] l_custom = getCustomProperties();
    // The four built-in names always come first and in this fixed order, followed by any custom
    // names.
    String[] l_properties = new String[4 + ((l_custom != null) ? l_custom.length : 0)];

    l_properties[0] = PROPERTY_SIZE;
    l_properties[1] = PROPERTY_FRAME_SHAPE;
    l_properties[2] = PROPERTY_CONSTRUCTION;
    l_properties[3] = PROPERTY_PROFILE;

    if (l_custom != null) {
      for(int i=0; i<l_custom.length; i++) {
        l_properties[4+i] = l_custom[i];
      }
    }

    return l_properties;
  }

  /**
   * Modifies a property for the frame.
   */
  public void setProperty(String property, Object value) {

    // Names match without regard to case, and an unknown name is silently ignored. The value must
    // have the right type or the cast throws. A null size value throws; null shape, construction
    // or profile values are simply stored.
    if (property.equalsIgnoreCase(PROPERTY_SIZE)) {
      Dimension2D l_size = (Dimension2D)value;
      setSize(l_size.getWidth(),l_size.getHeight());

    } else if (property.equalsIgnoreCase(PROPERTY_FRAME_SHAPE)) {
      setFrameShape( (FrameShape)value );

    } else if (property.equalsIgnoreCase(PROPERTY_CONSTRUCTION)) {
      setConstruction( (Construction)value );

    } else if (property.equalsIgnoreCase(PROPERTY_PROFILE)) {
      setProfile( (Profile2D)value );
    }
  }

  /**
   * Returns the value of a property.
   */
  public Object getProperty(String property) {

    Object l_value = null;

    if (property.equalsIgnoreCase(PROPERTY_SIZE)) {
      // A new Dimension2D_Double is built on each call, so changing the returned size does not
      // resize the frame.
      l_value = new Dimension2D_Double(this.bounds.getWidth(), this.bounds.getHeight());

    } else if (property.equalsIgnoreCase(PROPERTY_FRAME_SHAPE)) {
      // Shape, construction and profile are returned by reference, not copied.
      l_value = this.shape;

    } else if (property.equalsIgnoreCase(PROPERTY_CONSTRUCTION)) {
      l_value = this.construction;

    } else if (property.equalsIgnoreCase(PROPERTY_PROFILE)) {
      l_value = this.profile;
    }

    return l_value;
  }

  /**
   * Copies the property values from another frame.
   */
  public void copyProperties(Frame2D source) {

    String[] l_properties = listProperties();

    // The source's shape, construction and profile objects end up shared by both frames. Custom
    // names reach setProperty and getProperty, which ignore them here, so a subclass adding custom
    // properties must handle them in both methods.
    for(String name: l_properties) { 
      setProperty(name, source.getProperty(name));
    }
  }

  // inherit doc.
  public String toString() {

    // A frame with no name prints as "null: ..." here.
    return this.name + ": " + this.bounds;
  }
  
  /**
   * Searches on a collection of frames for a frame matching the name
   * specified.
   */
  public static Frame2D search(String name, Collection<Frame2D> frames) {
    
   Iterator<Frame2D> l_it = frames.iterator();
   while (l_it.hasNext())
    {
      Frame2D f = l_it.next();
      // The first frame whose name matches is returned. A null search name throws, and frames with
      // a null name never match.
      if (name.equals(f.getName())) return f;
    }
    
    return null;
  }
  
  /**
   * Dimension2D implementation that works with doubles.<br>
   * Used for the frame size property.
   */
  public static class Dimension2D_Double extends Dimension2D {
    
    private double    width;
    private double  height;
    
    /**
     * Constructs a Dimension2D_Double with the specified width
     * and height.
     */
    public Dimension2D_Double(double width, double height) {
      
      this.width = width;
      this.height = height;
    }
    
    // inherit doc.
    public double getWidth() {
      return this.width;
    }
    // inherit doc.
    public double getHeight() {
      return this.height;
    }
    // inherit doc.
    public void setSize(double width, double height) {
      this.width = width;
      this.height = height;
    }
  }
}
