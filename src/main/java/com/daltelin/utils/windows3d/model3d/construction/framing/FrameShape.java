package com.daltelin.utils.windows3d.model3d.construction.framing;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Defines the shape used by frames. Frame shapes can be provided so custom
 * shapes can be supported by the grid construction.<br>
 * The default shape is a rectangle.
 */
public class FrameShape implements Cloneable {

  /** Default orientation. */
  public final static int   ORIENTATION_DEFAULT = 0;
  /** Flipped orientation for left side. */
  public final static int   ORIENTATION_LEFT = 1;
  /** Flipped orientation for right shape. */
  public final static int   ORIENTATION_RIGHT = 2;

  /**
   * Hint for indicating the combination of a frame shape with the
   * shape produced from the top part of a segment.
   */
  public static final int   HINT_COMBINE_TOP_PART = 1;

  /**
   * The default 1x1 extent is also the size of the default rectangle geometry.
   */
  private static final double DEFAULT_EXTENT = 1;


  private String                name;
  private String                displayName;
  private double                width;
  private double                height;
  //default shape is a rectangle
  private Shape                 shape;
  
  private boolean               rectangular;

  /**
   * This stays ORIENTATION_DEFAULT unless a subclass returns true from canFlip.
   */
  private int                   orientation = ORIENTATION_DEFAULT;


  /**
   * Constructs a frame shape. Will produce a shape of size 1.0x1.0.
   */
  public FrameShape() {

    this.name = this.displayName = null;
    this.height = this.width = DEFAULT_EXTENT;
    
    // default shape is a rectangle
    this.shape = new Rectangle2D.Double(0,0,this.width, this.height);
    this.rectangular = true;
  }

  /**
   * Constructs a frame shape of the specified size.
   * The shape will be rectangular.
   */
  public FrameShape(double width, double height) {

    this.name = this.displayName = null;
    this.width = width;
    this.height = height;
    this.shape = new Rectangle2D.Double(0,0,this.width, this.height);
    this.rectangular = true;
  }
  
  /**
   * Returns true if the current frame shape outline is a rectangle.
   */
  public final boolean isRectangular() {
    
    return this.rectangular;
  }
  
  /**
   * Assigns the rectangular status of the shape. 
   * See {@link #isRectangular()}.
   */
  protected void setRectangular(boolean rect) {
    
    this.rectangular = rect;
  }

  /**
   * Assigns the name of the frame shape. Name is used as unique identifier.
   */
  public void setName(String text) {

    this.name = text;
  }

  /**
   * Assigns the display name of the frame shape. Display name is the
   * textual name that might be displayed to the user.
   */
  public void setDisplayName(String text) {

    this.displayName = text;
  }

  /**
   * Assigns the extent for the shape.
   */
  public void setSize(double width, double height) {

    // Only the output size of getShape() changes. The stored geometry is untouched, since
    // produceShape rescales it to whatever bounds it is asked for.
    this.width = width;
    this.height = height;
  }

  /**
   * Returns the shape width.
   */
  public double getWidth() {

    return this.width;
  }

  /**
   * Returns the shape height.
   */
  public double getHeight() {

    return this.height;
  }

  /**
   * Returns the name of the frame shape. Name is used as unique identifier.
   */
  public String getName() {

    return this.name;
  }

  /**
   * Returns the display name of the frame shape. Display name is the
   * textual name that might be displayed to the user.
   */
  public String getDisplayName() {

    return this.displayName;
  }
  
  /**
   * Assigns a new shape.<br>
   * The frame shape {@link #isRectangular()} will be set to true if
   * the specified s is a rectangle, otherwise it will be set to 
   * false.
   */
  public void setGenericShape(Shape s) {
    
    this.shape = s;
    // Only an actual Rectangle2D counts as rectangular. A Path2D tracing a rectangle sets this to
    // false.
    this.rectangular = (s instanceof Rectangle2D);
  }

  /**
   * An implementation of a shape renderer that uses the specified
   * geometry, resized to the specified bounds.
   */
  protected Shape produceShape(Rectangle2D bounds) {
    // The stored geometry is moved so its bounding box starts at the origin, then scaled and moved
    // into the target bounds. For example, stored bounds (10,20, 2x4) into target (5,5, 6x8)
    // become (0,0, 2x4), are scaled by 3 and 2 to 6x8, and end at (5,5).
    Shape l_shape = null;
    Rectangle2D l_bounds = this.shape.getBounds2D();
    
    //translate the shape to the origin so it is easier to scale
    AffineTransform l_tx
      = AffineTransform.getTranslateInstance(-l_bounds.getX(),
          -l_bounds.getY());

    l_shape = l_tx.createTransformedShape(this.shape);
    
    l_tx = new AffineTransform();
    // AffineTransform applies the last-added operation first, so points are scaled before this
    // translation moves them into place.
    l_tx.translate(bounds.getX(),bounds.getY() );
    // The stored geometry needs non-zero width and height, because a zero extent here divides by
    // zero and yields infinite or NaN scale factors.
    l_tx.scale(bounds.getWidth() / l_bounds.getWidth(), bounds.getHeight() / l_bounds.getHeight());
    
    l_shape = l_tx.createTransformedShape(l_shape);

    return l_shape;
  }

  /**
   * Returns the outline of the frame shape associated to this frame,
   * scaled to the dimensions assigned through {@link #setSize}.
   */
  public Shape getShape() {

    return produceShape(new Rectangle2D.Double(0,0,this.width,this.height));
  }

  /**
   * Returns the outline of the frame shape associated to this frame but
   * fitted to the specified bounds.
   */
  public Shape getShape(Rectangle2D bounds) {

    return produceShape(bounds);
  }

  /**
   * Returns the outline of the frame shape associated to this frame but
   * with specified size.
   */
  public Shape getShape(double width, double height) {

    return produceShape(new Rectangle2D.Double(0,0,width, height));
  }

  /**
   * Appends this frame's shape to the specified path. <CODE>hints</CODE>
   * can provide hints for the combination.<br>
   * The default implementation places the shape, sized as the
   * baseShape, at the current point of the path.
   *
   * @param path path with the outline geometry.
   * @param baseShape base shape for the frame within the 2d space.
   * @param hints optional hints for the shape generation.
   */
  public void combineShape(Path2D path, Rectangle2D baseShape, int hints)
  {
    // The path needs a current point, such as one set by a prior moveTo. On an empty path
    // getCurrentPoint returns null and this throws.
    Point2D l_cp = path.getCurrentPoint();

    // Passing false starts the appended outline as a new subpath instead of joining it to the last
    // segment. The default implementation ignores the hints.
    path.append(produceShape(new Rectangle2D.Double(l_cp.getX(),l_cp.getY(),
        baseShape.getWidth(),baseShape.getHeight())), false);
  }

  /**
   * Returns an internal inset of the shape.
   * The default implementation returns <CODE>null</CODE>.
   *
   * @param ix horizontal inset.
   * @param iy vertical inset.
   * @return the inner shape or <CODE>null</CODE> if no such a shape exists. 
   */
  public Shape getInset(double ix, double iy) {

    return null;
  }

  /**
   * Returns <CODE>true</CODE> if the frame bounds rectangle can be used
   * in place of this frame shape.
   * The default implementation returns false.
   */
  public boolean hasRectangleFrame() {

    return false;
  }

  /**
   * Indicates if this frame supports mirrored (flipped) orientations.<BR>
   * The default implementation returns false.
   *
   * @return <CODE>true</CODE> if the shape can flip its orientation.
   */
  public boolean canFlip() {

    return false;
  }
  
  /**
   * Assigns the orientation of the frame shape. The orientation is only
   * changed when {@link #canFlip} returns true.
   */
  public void setOrientation(int orientation) {

    // A request is silently dropped when canFlip is false. The value is not checked against the
    // ORIENTATION_ constants.
    if (canFlip()) {
      this.orientation = orientation;
    }
  }

  /**
   * Returns the orientation of the frame shape.
   */
  public int getOrientation() {

    return this.orientation;
  }

  // inherit doc.
  public Object clone() {

    try {
      // This is a shallow copy, so the clone shares the same Shape object. setGenericShape on one
      // replaces only its own reference.
      return super.clone();
    } catch(CloneNotSupportedException e) {
      throw new InternalError();
    }
  }
}
