/*
 * Builds a grid of frames from a GridFrameConstruction, creating each frame through the
 * FrameFactory and placing it with a GridFrameLayout, the only layout type setLayout accepts.
 * setConstruction is the entry point: it installs the construction's layout, rebuilds the frame
 * list, registers every frame with the layout and then validates. Named components are kept in a
 * local registry as well as passed to the parent container. Lookups by point or by name scan the
 * frame list in its stored order.
 */
package com.daltelin.utils.windows3d.model3d.construction.framing;

import com.daltelin.utils.windows3d.model3d.Component3D;
import com.daltelin.utils.windows3d.model3d.Container3D;
import com.daltelin.utils.windows3d.model3d.Layout3D;

import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GridFrameContainer extends Container3D {
   //
   // Constants
   //   
   private final static String MSG_WRONG_LAYOUT=
      "Layout should be subclass of {0}";
   
   //
   // Fields
   //   
   private final Insets2D insets=new Insets2D(0.0, 0.0, 0.0, 0.0);
   
   /**
    * Keeps the order of the construction's frame definitions, so the indices used by frameAt and
    * getFrame(int) follow that order.
    */
   protected final ArrayList<Frame2D> frames=new ArrayList<Frame2D>();
   /**
    * Adding a second component under the same name replaces the earlier mapping here.
    */
   private final HashMap<String, Component3D> frameComponents;
   
   /**
    * Stays null until setConstruction runs, so getGridShape returns null before then.
    */
   private GridFrameConstruction construction=null;
   
   private final FrameFactory frameFactory;
   
   //
   // Constructors
   //   
   /**
    * Constructor
    * @param frameFactory Frame factory
    */
   public GridFrameContainer(FrameFactory frameFactory) {
      // Parent class initialization
      super();

      // Component's registry
      this.frameComponents=new HashMap<String, Component3D>();
      
      // Frame factory
      this.frameFactory=frameFactory;
   }
   
   /**
    * Updates the shared insets object in place, so any instance already returned by getInsets sees
    * the new values.
    */
   public void setInsets(double top, double left, double bottom, double right) {
      this.insets.top=top;
      this.insets.left=left;
      this.insets.bottom=bottom;
      this.insets.right=right;
   }
   
   /**
    * Returns the live insets object rather than a copy, so callers can change it.
    */
   public Insets2D getInsets() {
      return this.insets;
   }
   
   public void setLayout(Layout3D layout) {
      if (layout instanceof GridFrameLayout) {
         super.setLayout(layout);
      } else {
         throw new IllegalArgumentException
            (MessageFormat.format(MSG_WRONG_LAYOUT, 
                                  GridFrameLayout.class.getName()));
      }
   }
   
   public void setConstruction
      (GridFrameConstruction construction, 
       boolean resize) {

      // gridShape
      Shape l_shape=this.getGridShape();
      
      // Save construction
      this.construction=construction;
      GridFrameLayout l_layout=
         (GridFrameLayout)this.construction.getLayout();
      
      this.setLayout(l_layout);

      // Clear frames
      this.frames.clear();
      
      // Layout policy reset
      l_layout.reset();
      
      // Get definitions
      List<FrameDefinition> l_params=
         this.construction.getFrameList();
      
      // Create frames
      for(FrameDefinition spec: l_params){
         // Create frame
         Frame2D l_frame=this.createFrame(spec);
         
         // Register frame
         this.frames.add(l_frame);
         
         // Add frame to layout policy
         l_layout.addFrame(l_frame, spec.getConstraints());
      }

      // Revalidates the layout
      this.validate();
      
      // Without resize, restore the previous grid size
      if (!resize && l_shape!=null) {
         // With a previous grid of 200 by 100, the new grid is resized to 200 by 100.
         Rectangle2D l_bounds=l_shape.getBounds2D();
         // Empty bounds, such as a zero width or height, skip the resize, so the size from
         // validation is kept.
         if (!l_bounds.isEmpty()) {
            this.resizeGrid(l_bounds.getWidth(), l_bounds.getHeight());
         }
      }
   }
   
   protected void resizeGrid(double width, double height) {
      GridFrameConstruction l_construction=this.getConstruction();
      GridFrameLayout l_layout=(GridFrameLayout)this.getLayout();
      
      // In a layout-driven grid, the layout rescales every column and row. Otherwise the
      // construction resizes the grid itself, using the frames and the layout.
      if (l_construction.isLayoutDrivenGrid()) {
         // Resize grid
         l_layout.setGridSize(width, height);
      } else {
         // Relative resize grid
         l_construction.resizeGrid(width, height, this.frames, l_layout);
      }
   }
   
   protected Frame2D createFrame(FrameDefinition spec) {
      return this.frameFactory.createFrame(spec);
   }
   
   //
   // GridFrameContainer methods
   //
   public GridFrameConstruction getConstruction() {
      return this.construction;
   }
   
   public void add(String name, Component3D component) {
      // Add to registry
      this.frameComponents.put(name, component);

      // Parent class processing
      super.add(name, component);
   }
   
   public Component3D getFrameComponent(String name) {
      return this.frameComponents.get(name);
   }
   
   /**
    * Frame count
    * @return Frame count
    */
   public int getFrameCount() {
      return this.frames.size();
   }
   
   
   /**
    * Returns -1 when no frame contains the point. Where frames overlap, the frame earliest in the
    * list wins.
    */
   public int frameAt(Point2D pnt) {
      // Return value
      int l_index=-1;
      
      // Find first frame that
      // * contains pnt
      //
      int l_size=this.frames.size();
      for(int i=0;i<l_size;i++){
         Frame2D l_frame=this.frames.get(i);
         if (l_frame.getShape().contains(pnt)) {
            l_index=i;
            break;
         }
      }
      
      // Return
      return l_index;
   }
   
   /**
    * Get frame by index
    * @param index Index 
    * @return Frame
    */
   public Frame2D getFrame(int index) {
      return this.frames.get(index);
   }
   
   public Frame2D getFrame(String name) {
      Frame2D l_frame=null;
      
      for(Frame2D f: this.frames){
         // The name match ignores case and stops at the first hit, so a name shared by several
         // frames resolves to the earliest one. Returns null when nothing matches.
         if (name.equalsIgnoreCase(f.getName())) {
            l_frame=f;
            break;
         }
      }
      
      return l_frame;
   }
   
   public Collection<Frame2D> getFrames() {
      // Gives a read-only view, not a snapshot, so callers see frames rebuilt by a later
      // setConstruction.
      return Collections.unmodifiableCollection(this.frames);
   }
   /**
    * Grid shape
    * @return Grid shape
    */
   public Shape getGridShape() {
      return((this.construction!=null)?
                this.construction.getGridShape(this.frames):null);
   }
}
