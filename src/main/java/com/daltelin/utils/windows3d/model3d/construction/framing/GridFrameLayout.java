package com.daltelin.utils.windows3d.model3d.construction.framing;

import com.daltelin.utils.windows3d.model3d.AbstractLayout3D;
import com.daltelin.utils.windows3d.model3d.Component3D;
import com.daltelin.utils.windows3d.model3d.Container3D;
import com.daltelin.utils.windows3d.model3d.geometry3d.Point3D;

import java.awt.Dimension;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Places frames on a grid. Each frame covers gridWidth columns from gridX and gridHeight rows from
 * gridY. A column's width is its preferred value if set, or else the widest single-column frame in
 * it. Rows work the same way.
 */
public class GridFrameLayout extends AbstractLayout3D {
   //
   // Inner classes
   //
   private class FrameColComparator implements Comparator<Frame2D> {
      public int compare(Frame2D f1, Frame2D f2) {
         GridFrameConstraints l_c1=
            GridFrameLayout.this.frameConstraints.get(f1);
         GridFrameConstraints l_c2=
            GridFrameLayout.this.frameConstraints.get(f2);
         
         // Only gridX is compared. Frames with equal gridX compare as equal, and the stable sort
         // keeps them in HashMap iteration order.
         return new Integer(l_c1.getGridX()).compareTo(l_c2.getGridX());
      }
   }
   private class FrameRowComparator implements Comparator<Frame2D> {
      public int compare(Frame2D f1, Frame2D f2) {
         GridFrameConstraints l_c1=
            GridFrameLayout.this.frameConstraints.get(f1);
         GridFrameConstraints l_c2=
            GridFrameLayout.this.frameConstraints.get(f2);
         
         return new Integer(l_c1.getGridY()).compareTo(l_c2.getGridY());
      }
   }
   
   //
   // Fields
   //   
   private final HashMap<Frame2D, GridFrameConstraints> frameConstraints;
   /**
    * Holds a clone of each frame's last computed bounds, so the cache never shares the rectangle
    * handed to the frame.
    */
   private final HashMap<Frame2D, Rectangle2D> frameBounds;
   private final Dimension gridSize;
   /**
    * Null until the first updateGrid call, which getGridSize and setGridSize depend on.
    */
   private double[] columnWidth;
   private double[] rowHeight;
   /**
    * Preferences are keyed by column index. reset() keeps them, and only setGridSize clears them.
    */
   private final HashMap<Integer, Double> prefColumnWidth;
   private final HashMap<Integer, Double> prefRowHeight;
   
   // Comparator
   private final Comparator<Frame2D> defaultFrameRowComparator=
      new FrameRowComparator();
   private final Comparator<Frame2D> defaultFrameColComparator=
      new FrameColComparator();
   
   //
   // Constructors
   //   
   public GridFrameLayout() {
      // Parent class initialization
      super();
      
      // Frame constraints
      this.frameConstraints=new HashMap<Frame2D, GridFrameConstraints>();
      
      // Frame to bounds map
      this.frameBounds=new HashMap<Frame2D, Rectangle2D>();
      
      // Frame grid size
      this.gridSize=new Dimension(0,0);
      
      // Preferred column width
      this.prefColumnWidth=new HashMap<Integer, Double>();

      // Preferred row height
      this.prefRowHeight=new HashMap<Integer, Double>();
   }
   //
   // GridFrameLayout methods
   //
   /**
    * Reset layout policy
    */
   public void reset() {
      // Clear constraints
      this.frameConstraints.clear();
      
      // Clear cached bounds
      this.frameBounds.clear();

      // Grid
      this.gridSize.setSize(0, 0);
      this.updateGrid();
   }     
   /**
    * Container
    * @return Container
    */
   public Container3D getContainer() {
      return super.getContainer();
   }
   /**
    * Sets a frame preferred size, preserving the constraints
    * @param frame Frame
    * @param size Preferred size : 
    *             #getWidth / #getHeight : For col/row width and height
    */
   public void setFramePreferredSize(Frame2D frame, Dimension2D size) {
      // Retrieve constraint
      GridFrameConstraints l_constraints= 
         this.frameConstraints.get(frame);
      
      // Determines which part is to be set
      //
      // * If frame width is unit value, the column width is preferred width
      // * If frame height is unit value, the row height is preferred height
      //
      // * Otherwise, nothing can be done
      // 1. Set preferred column width
      if (l_constraints.getGridWidth()==1) {
         // The frame must have been registered through addFrame, or its constraints are null. Only
         // a frame spanning one column sets that column's preference; a frame spanning several
         // columns leaves the widths untouched.
         this.prefColumnWidth.put
            (l_constraints.getGridX(), size.getWidth());
      }

      // 2. Set preferred row height
      if (l_constraints.getGridHeight()==1) {
         this.prefRowHeight.put
            (l_constraints.getGridY(), size.getHeight());
      }
      
      // Update grid
      this.updateGrid();
      
      // Invalidate layout
      Container3D l_container=this.getContainer();
      // Runs after updateGrid, so the container is invalidated with the frame bounds already
      // recomputed.
      this.invalidateLayout(l_container);
   }
   //
   // AbstractLayout3D methods
   //
   public void addLayoutComponent
      (Component3D component, Object constraint) {
      throw new RuntimeException("Not implemented yet");
   }

   /**
    * Matching ignores case. With duplicate names, HashMap order decides which frame is returned.
    */
   public Frame2D getFrame(String name) {
      // True frame
      Frame2D l_frame=null;
      
      // Loop to find the first frame that matches name
      Set<Frame2D> l_frames= this.frameConstraints.keySet();
      for(Frame2D f: l_frames) {
         if (name.equalsIgnoreCase(f.getName())) {
            l_frame=f;
            break;
         }
      }
      
      return l_frame;
   }
   
   /**
    * The container must be a GridFrameContainer, because of the cast.
    */
   public void addLayoutComponent
      (String name, Component3D component) {
      // Insets
      Insets2D l_insets=((GridFrameContainer)this.getContainer()).getInsets();
      
      // Searched target frame
      Frame2D l_frame=this.getFrame(name);
      
      if (l_frame!=null) {
         // X is offset by the left inset and Y by the bottom inset. The top and right insets are
         // not used here.
         Rectangle2D l_bounds=l_frame.getBounds2D();
         
         // Set location
         component.setLocation
            (new Point3D
               (l_bounds.getX()+
                l_insets.left,
                l_bounds.getY()+
                l_insets.bottom,
                this.getComponentZ(name, component))); 
      } else {
         // No matching frame: parent class processing
         super.addLayoutComponent(name, component);
      }
   }
   /**
    * Z location for a component placed in a frame<br>
    * Z may be individualized for a given component
    * @param name Component name
    * @param component Component to locate
    * @return Z location
    */
   protected double getComponentZ(String name, Component3D component) {
      // Subclasses may override this to give components different depths.
      double l_z=0;
      
      // Default places every component at Z=0
      
      return l_z;
   }
   
   /**
    * Sums the current column widths and row heights. For columns 100 and 50, the width is 150.
    */
   public Dimension2D getGridSize() {
      // Values
      double l_width=0d;
      double l_height=0d;
      
      // Sum of widths
      for(double w: this.columnWidth) {
         l_width+=w;
      }

      // Sum of heights
      for(double h: this.rowHeight) {
         l_height+=h;
      }
      
      // Return value
      return new Dimension2D_Impl(l_width,  l_height);
   }
   
   /**
    * Set the grid size
    * @param width Grid width
    * @param height Grid height
    */
   public void setGridSize(double width, double height) {
      // Frame constraints
      Set<Frame2D> l_frames= this.frameConstraints.keySet();
      
      // Old dimensions
      Dimension2D l_size= this.getGridSize();

      // Reset preferences
      this.prefColumnWidth.clear();
      // Preferences are dropped so that later updateGrid calls no longer restore the old preferred
      // widths and heights.
      this.prefRowHeight.clear();
      
      // Resize
      double l_sx=width/l_size.getWidth();
      // Each axis is scaled uniformly. For a grid 200 wide and a requested 300, the factor is 1.5,
      // so an 80-wide column becomes 120.
      double l_sy=height/l_size.getHeight();

      // Resize columns
      for(int i=0;i<this.gridSize.width;i++){
         // Current column width
         double w=this.columnWidth[i];
         
         // Scaled result
         this.columnWidth[i]=w*l_sx;
      }
      
      // Resize rows
      for(int i=0;i<this.gridSize.height;i++){
         // Current row height
         double h=this.rowHeight[i];
         
         // Scaled result
         this.rowHeight[i]=h*l_sy;
      }
      
      // Bounds were incorrect: clear
      this.frameBounds.clear();
      
      // Revalidate frames
      for(Frame2D f: l_frames) {
         // Bounds are recomputed from the scaled arrays, which is why the cache was cleared first.
         Rectangle2D l_bounds=this.boundsFor(f);
         f.setBounds2D(l_bounds);
         this.frameBounds.put(f, (Rectangle2D)l_bounds.clone());
      }
   }
   
   /**
    * Update grid : 
    * <ul>
    *   <li>grid size</li>
    *   <li>cols/rows width/height</li>
    * </ul>
    * 
    */
   protected void updateGrid() {
      // Grid size
      int l_colCount=0;
      // The count is one past the largest end index. A frame at gridX 2 with width 3 gives 5
      // columns. A column covered by no single-column frame and no preference gets width 0.
      int l_rowCount=0;
      
      // Frame constraints
      Set<Frame2D> l_frames= this.frameConstraints.keySet();
      
      // Loop to calculate col and row count
      for(Frame2D f: l_frames) {
         GridFrameConstraints l_c=
            this.frameConstraints.get(f);
         
         // Columns
         int col=l_c.getGridX()+l_c.getGridWidth();
         
         // Rows
         int row=l_c.getGridY()+l_c.getGridHeight();

         if (col>l_colCount) {
            l_colCount=col;
         }
         
         if (row>l_rowCount) {
            l_rowCount=row;
         }
      }
      
      // Grid size
      this.gridSize.setSize(l_colCount, l_rowCount);
      
      // New row/col arrays
      this.columnWidth=new double[this.gridSize.width];
      // The arrays are reallocated on every call, and addFrame calls this for each frame, so the
      // grid is rebuilt once per added frame.
      this.rowHeight=new double[this.gridSize.height]; 

      // Loop to find max width/height
      //
      // Rows
      for(int i=0;i<this.gridSize.height;i++){ 
         this.rowHeight[i]=this.getPreferredRowHeight(i);
      }
      
      // Columns
      for(int i=0;i<this.gridSize.width;i++){
         this.columnWidth[i]=this.getPreferredColumnWidth(i);
      }
      
      // Revalidate frame bounds
      this.frameBounds.clear();
      
      // Revalidate frames
      for(Frame2D f: l_frames) {
         // boundsFor reads the arrays just filled, so they must be complete before this loop.
         Rectangle2D l_bounds=this.boundsFor(f);
         f.setBounds2D(l_bounds);
         this.frameBounds.put(f, (Rectangle2D)l_bounds.clone());
      }
   }
   /**
    * Add frame
    * @param frame Frame
    * @param constraints Its grid constraints
    */
   public void addFrame(Frame2D frame, 
                        GridFrameConstraints constraints){
      // Register constraints
      this.frameConstraints.put(frame, constraints);
      
      // Update grid
      this.updateGrid();
   }
   /**
    * Calculated bounds
    * @param frame Frame
    * @return Calculated bounds
    */
   private Rectangle2D boundsFor(Frame2D frame){
      GridFrameConstraints l_constraints=
         this.frameConstraints.get(frame);
      
      // Bounds
      double l_x=0d;
      double l_y=0d;
      double l_width=0d;
      double l_height=0d;
      
      // Frame column/row
      int l_col=l_constraints.getGridX();
      int l_row=l_constraints.getGridY();
      
      // Calculate column offset
      for(int i=0;i<l_col;i++){
         // The X offset is the sum of the widths of the columns before gridX. For widths 100, 50
         // and 80, a frame at gridX 2 with width 1 gets x 150 and width 80.
         l_x+=this.columnWidth[i];
      }
      
      // Calculate row offset
      for(int i=0;i<l_row;i++){
         l_y+=this.rowHeight[i];
      }
      
      // Calculate column width
      for(int i=0;i<l_constraints.getGridWidth();i++){
         l_width+=this.columnWidth[l_col+i];
      }

      // Calculate row height
      for(int i=0;i<l_constraints.getGridHeight();i++){
         l_height+=this.rowHeight[l_row+i];
      }
      
      // Calculated bounds
      return new Rectangle2D.Double(l_x,
                                    l_y,
                                    l_width,
                                    l_height);
   }
   /**
    * Preferred row height
    * @param index Row index
    * @return Preferred row height 
    */
   private double getPreferredRowHeight(int index){
      // Max height
      double l_height=0d;

      // 1. Search with preferred value      
      Double l_prefValue=this.prefRowHeight.get(index);
      // A preferred value wins over frame sizes, even when it is smaller.
      if (l_prefValue!=null) {
         return l_prefValue;
      }
      
      // 2. Search through frames with strict height of 1
      List<Frame2D> l_frames=this.getFrameRow(index);
      for(Frame2D f: l_frames){
         // Its constraints
         GridFrameConstraints l_constraints=
            this.frameConstraints.get(f);
         
         // Frames spanning several rows never widen a row. A row holding only such frames gets
         // height 0.
         if (l_constraints.getGridHeight()==1) {
            // Frame height
            double h=f.getHeight();

            if (h>l_height) {
               l_height=h;
            }
         }
      }
      
      return l_height;
   }
   
   /**
    * Preferred column width
    * @param index Column index
    * @return Preferred column width
    */
   private double getPreferredColumnWidth(int index){
      // Max width
      double l_width=0d;
      
      // 1. Search with preferred value      
      Double l_prefValue=this.prefColumnWidth.get(index);
      if (l_prefValue!=null) {
         return l_prefValue;
      }

      // 2. Search through frames with strict width of 1
      List<Frame2D> l_frames=this.getFrameColumn(index);
      for(Frame2D f: l_frames){
         // Its constraints
         GridFrameConstraints l_constraints=
            this.frameConstraints.get(f);
         
         if (l_constraints.getGridWidth()==1) {
            // Frame width
            double w=f.getWidth();

            if (w>l_width) {
               l_width=w;
            }
         }
      }
      
      return l_width;
   }
   
   /**
    * Returns list of frames belonging to a given column<br>
    * Frames are sorted by their column position
    * @param index Column index
    * @return List of frames belonging to a given column
    */
   private List<Frame2D> getFrameColumn(int index) {
      // Frame list
      List<Frame2D> l_list=new ArrayList<Frame2D>();
      
      // Frame constraints
      Set<Frame2D> l_frames= this.frameConstraints.keySet();

      // Loop to find frames
      for(Frame2D f: l_frames) {
         GridFrameConstraints l_constraints=
            this.frameConstraints.get(f);
         
         // Frame column
         int l_col=l_constraints.getGridX();
         // A frame belongs to every column in the range from gridX up to, but not including,
         // gridX+gridWidth.
         if (index>=l_col && 
             index<(l_col+l_constraints.getGridWidth())) {
            l_list.add(f);
         }
      }
      
      // Sort
      Collections.sort(l_list, this.defaultFrameColComparator);
      
      // Return list
      return l_list;
   }
   /**
    * Returns list of frames belonging to a given row<br>
    * Frames are sorted by their row position
    * @param index Row index
    * @return List of frames belonging to a given row
    */
   private List<Frame2D> getFrameRow(int index) {
      // Frame list
      List<Frame2D> l_list=new ArrayList<Frame2D>();
      
      // Frame constraints
      Set<Frame2D> l_frames= this.frameConstraints.keySet();

      // Loop to find frames
      for(Frame2D f: l_frames) {
         GridFrameConstraints l_constraints=
            this.frameConstraints.get(f);
         
         // Frame row
         int l_row=l_constraints.getGridY();
         if (index>=l_row && 
             index<(l_row+l_constraints.getGridHeight())) {
            l_list.add(f);
         }
      }
      
      // Sort
      Collections.sort(l_list, this.defaultFrameRowComparator);
      
      // Return list
      return l_list;
   }
}
