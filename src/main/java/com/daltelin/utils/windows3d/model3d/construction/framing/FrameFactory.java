package com.daltelin.utils.windows3d.model3d.construction.framing;

import com.daltelin.utils.windows3d.model3d.construction.Construction;
import com.daltelin.utils.windows3d.model3d.construction.provider.ConstructionProvider;

import java.awt.geom.Rectangle2D;

/**
 * A factory of frames. Creates frames from a {@link FrameDefinition}.<BR>
 * The factory constructor receives the construction provider and the 
 * shape provider from which to create the shapes and construction for the frames.<BR>
 * The frame instances are created calling a protected method 
 * {@link #createInstance} that can be overriden to create specific instances 
 * for the frames.<BR>
 * By default creates instances of {@link Frame2D}.
 * The definitions found that can't be matched to a Construction and/or 
 * FrameShape keep the frame's defaults (default 
 * frame shape and no construction).
 */
public class FrameFactory {

  protected final ConstructionProvider<?>     constructionProvider;
  protected final FrameShapeProvider<?>       shapeProvider;
  
  public FrameFactory(ConstructionProvider<?> cp,
                      FrameShapeProvider<?> sp) {
    
    this.constructionProvider = cp;
    this.shapeProvider = sp;
  }
  
  /**
   * Creates a frame for the specified definition.
   */
  public Frame2D createFrame(FrameDefinition def) {
    
    // A null definition gives a frame with empty bounds at the origin, no name, the default shape
    // and no construction.
    Rectangle2D l_bounds =  (def != null) ? new Rectangle2D.Double(0, 0, 
                                    def.getWidth(), def.getHeight()) :
                              new Rectangle2D.Double();
    Frame2D l_frame = createInstance(l_bounds);
  
    if (def != null) {
    
      // Entries are looked up by name. When nothing is found, the frame keeps its default shape or
      // stays without a construction.
      FrameShape  l_shape = (FrameShape)this.shapeProvider.getEntry(def.getShape());
      Construction  l_construction = (Construction)this.constructionProvider.getEntry(def.getConstruction());

      // uses clones. The frame will hold its own construction/shape
      l_frame.setName(def.getName());
      // Clones keep frames built from the same provider entry from sharing one mutable shape or
      // construction. FrameShape.clone is shallow, so the underlying geometry is still shared.
      if (l_shape != null) l_frame.setFrameShape( (FrameShape)l_shape.clone() );
      if (l_construction != null) l_frame.setConstruction( (Construction)l_construction.clone() );
    }
    
    return l_frame;
  }
  
  /**
   * Creates a frame instance for the bounds given.<br>
   * By default creates an instance of Frame2D and should be overriden on
   * subclasses for creating instances of other subclasses.
   */
  protected Frame2D createInstance(Rectangle2D bounds) {
 
    // Frame2D copies the bounds, so the caller may reuse the rectangle.
    return new Frame2D(bounds);
  } 
}
