package com.daltelin.utils.windows3d.model3d.construction.framing;

import com.daltelin.utils.windows3d.model3d.construction.Construction;
import com.daltelin.utils.windows3d.model3d.construction.ConstructionParameters;
import com.daltelin.utils.windows3d.model3d.construction.serialization.CollectionSpecification;

import java.awt.Dimension;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Grid frame construction. A grid frame construction is 
 * a construction that partitions the available space on a grid, and forms 
 * frames. Each frame is described by a {@link FrameDefinition}.<br>
 * <P>
 * GridFrameConstruction instances can be serialized/de-serialized in/from a 
 * {@link ConstructionParameters}. To extend this 
 * override {@link #getSpecification(ConstructionParameters)} and {@link #setSpecification} 
 * in subclasses, making sure that the info specified for the parent class is also provided.
 */
public class GridFrameConstruction extends Construction 
      implements Cloneable {

  /** Name for this construction. */
  public static final String CONSTRUCTION_TYPE_NAME = "construction.grid_frame";

  // default property name for frame definitions
  private static final String PROPERTY_FRAMES = "frames";

  /**
   * This name is used when no name is given to the constructor.
   */
  private static final String NONAME = "noname";

  protected ArrayList<FrameDefinition>  frames;
  
  /**
   * The index is never checked against the frame count, so it may point past the list.
   */
  private int                           defaultFrameIndex; 

  /**
   * Constructs a grid frame construction with the indicated name.
   */
  public GridFrameConstruction(String name) {
    super(name);

    setType(CONSTRUCTION_TYPE_NAME);
    frames = new ArrayList<FrameDefinition>();
    defaultFrameIndex = 0;
    setLayout(new GridFrameLayout());
  }

  /**
   * Constructs a grid frame construction.
   */
  public GridFrameConstruction() {
    this(NONAME);
  }

  /**
   * Adds a frame to this construction.
   */
  public void addFrame(FrameDefinition frameDefinition) {
    // Duplicates and repeated names are accepted. removeFrame and indexOf act only on the first
    // definition with a given name.
    frames.add(frameDefinition);
  }

  /**
   * Removes a frame. Does nothing if the frames doesn't exists.
   */
  public void removeFrame(String name) {

    Iterator<FrameDefinition> l_it = frames.iterator();

    while (l_it.hasNext()) {
      FrameDefinition fs = l_it.next();

      // Every definition checked before a match needs a non-null name, or getName().equals throws.
      if (fs.getName().equals(name)) {
        l_it.remove();
        // Only the first definition with this name is removed.
        break;
      }
    }
  }

  /**
   * Assigns the default frame index.
   */
  public void setDefaultFrameIndex(int index) {

    this.defaultFrameIndex = index;
  }
  /**
   * Returns the index of the default frame definition.
   */
  public int getDefaultFrameIndex() {

    return this.defaultFrameIndex;
  }


  /**
   * Returns the frame at the given index.
   */
  public FrameDefinition getFrame(int index) { 
    // An index outside 0..getFrameCount()-1 throws IndexOutOfBoundsException.
    return frames.get(index); 
  }
  
  /**
   * Returns the frame index for the specified frame name.
   */
  public int indexOf(String frameName) { 
    
    for(int i=0; i<frames.size(); i++) { 

      FrameDefinition l_frame = frames.get(i);
      if (l_frame.getName().equals(frameName)) { 
        return i; 
      }
    } 

    return -1; 
  }

  /**
   * Returns the amount of frames defined for this construction.
   */
  public int getFrameCount() {
    return frames.size(); 
  }

  /**
   * Returns an unmodifiable list with the frames defined for this construction.
   * See {@link FrameDefinition} for more information on frames definition.
   */
  public List<FrameDefinition> getFrameList() { 
    // The view cannot be modified but follows later add and remove calls. The definitions inside
    // it can still be changed.
    return Collections.unmodifiableList(frames);
  }

  /**
   * Returns the last occupied row and column of the grid.
   */
  public Dimension getGridSize() {

    int l_width = 0;
    int l_height = 0;

    for(FrameDefinition fd : this.frames) {
      int c,r;
      GridFrameConstraints l_fc = fd.getConstraints();
      // Ends are exclusive. Frames at (0,0) 1x1 and (1,0) 2x1 give a grid of 3x1, and no frames
      // give 0x0. Every definition must have constraints.
      c = l_fc.getGridX() + l_fc.getGridWidth();
      r = l_fc.getGridY() + l_fc.getGridHeight();

      if (c > l_width) {
        l_width = c;
      }
      if (r > l_height) {
        l_height = r;
      }
    }

    return new Dimension(l_width, l_height);
  }

  /**
   * Returns a shape from the specified frames. If only one frame is given,
   * its bounds are returned when its frame shape has a rectangle frame,
   * otherwise its shape. With several frames, the rectangle bounding
   * all frames is returned; with no frames, an empty rectangle.
   * 
   * @param frames a collection of frames.
   * @return the shape of the grid.
   */
  public Shape getGridShape(Collection<Frame2D> frames) {

    Rectangle2D l_bounds = null;

    // The default FrameShape returns false from hasRectangleFrame, so a lone default frame yields
    // its scaled outline rather than its bounds.
    if (frames.size() == 1) {
      for(Frame2D f: frames) {
        FrameShape  l_fs = f.getFrameShape();

        // in square frames, there is no need to compute a shape
        return (l_fs.hasRectangleFrame() ? f.getBounds2D() : f.getShape());
      }
    } else {
      for(Frame2D f: frames) {
        if (l_bounds == null) {
          // The first frame's bounds are the seed, because adding to an empty (0,0,0,0) rectangle
          // would always pull the origin into the result.
          l_bounds = new Rectangle2D.Double();
          l_bounds.setRect(f.getBounds2D());
        } else {
          l_bounds.add(f.getBounds2D());
        }
      }
    }

    return ((l_bounds != null) ? l_bounds : new Rectangle2D.Double());
  }
  
  /**
   * Resizes and places all frames in their current grid positions according
   * to the new specified size.<br/>
   * The default implementation throws a RuntimeException; subclasses
   * must override it.
   */
  public void resizeGrid(double width, double height, Collection<Frame2D> frames, GridFrameLayout layout) {
    throw new RuntimeException(MessageFormat.format("This method should be overriden in the subclass " +
    		"because the ''{0}'' construction isn''t an isLayoutDrivenGrid().", this.getName()));
  }
  
  /**
   * Returns <code>true</code> if the frame bounds are driven by the grid
   * layout.
   * @return The default is <code>true</code>.
   */
  public boolean isLayoutDrivenGrid() {
    
    return true;
  }
  
  // inherit doc.
  public ConstructionParameters getSpecification(ConstructionParameters parameters) {

    // The superclass entries are written first so the parent's information stays in the same
    // specification.
    super.getSpecification(parameters);

    // The live frames list is passed in, not a copy.
    parameters.put(PROPERTY_FRAMES, new CollectionSpecification(frames, null));

    return parameters;
  }

  // inherit doc.
  public void setSpecification(ConstructionParameters parameters) {

    Collection<ConstructionParameters>  l_frameParams = null;

    super.setSpecification(parameters);

    l_frameParams = CollectionSpecification.listItemParameters((ConstructionParameters)
                         parameters.get(PROPERTY_FRAMES), null);

    // All existing definitions are replaced, and the order from the specification is kept.
    frames.clear();
    for(ConstructionParameters params : l_frameParams) {
      // The factory method lets a subclass supply its own definition type before that type reads
      // its keys.
      FrameDefinition l_fd = createFrameDefinition();
      l_fd.setSpecification(params);

      addFrame(l_fd);
    }
  }
  
  /**
   * Updates the frame definitions according to the current state of the
   * frames with matching names.<br/>
   * This should be called before serializing this construction if the frames have been transformed.
   * @param frames A collection of frames.
   */
  public void updateFramesDefinition(Collection<Frame2D> frames) {
    for (FrameDefinition fd: this.frames) {
      String l_name = fd.getName();

      for(Frame2D fr: frames) {
        // Definition names must be non-null. The first frame with a matching name wins, and
        // definitions with no matching frame keep their values.
        if (l_name.equals(fr.getName())) {
          updateFrameDefinition(fd,fr);
          break;
        }
      }
    }
  }
  
  /**
   * Updates the frame definition with the specified frame.<br/>
   * See {@link #updateFramesDefinition(Collection)}.
   */
  protected void updateFrameDefinition(FrameDefinition fdef, Frame2D frame) {
    fdef.setSize(frame.getWidth(), frame.getHeight());
    // Every matched frame needs a construction and a frame shape here, or this throws.
    fdef.setConstruction( frame.getConstruction().getName());
    fdef.setShape(frame.getFrameShape().getName());
  }

  /**
   * Creates a frame definition.<br>
   * The basic frame definition will be created, but
   * subclasses can override this method to create
   * specific frame definitions.
   */
  protected FrameDefinition createFrameDefinition() {
    return new FrameDefinition();
  }

  // inherit doc
  public Object clone() {
    GridFrameConstruction l_clone = (GridFrameConstruction)super.clone();

    // The frames list is rebuilt with cloned definitions, so adding or removing in the clone
    // leaves the original untouched. Each definition's constraints are still shared with the
    // original.
    l_clone.frames = new ArrayList<FrameDefinition>();
    for(FrameDefinition fd: this.frames) {
      l_clone.frames.add((FrameDefinition)fd.clone());
    }

    return l_clone;
  }
}
