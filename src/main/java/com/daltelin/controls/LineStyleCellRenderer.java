package com.daltelin.controls;

import com.daltelin.utils.LineStyle;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * <b>LineStyleCellRenderer</b> class. Extends the DefaultListCellRenderer
 */

public class LineStyleCellRenderer extends DefaultListCellRenderer
{

  private static final long serialVersionUID = 1L;
  
  protected int width;
  protected int height;
  protected float thickness; 
  /**
   * Constructor
   */
  public LineStyleCellRenderer()
  {
    // Defaults: each item is 200 x 20, drawn with a line thickness of 1.0.
    this(200, 20, 1.0f);
  }
  
  /**
   * Constructor
   * @param item_width
   * @param item_height
   * @param line_thickness
   */
  public LineStyleCellRenderer(int item_width, int item_height, float line_thickness)
  {
    this.width = item_width;
    this.height = item_height;
    this.thickness = line_thickness; 
  }
  
  
  /**
   * Return a component that has been configured to display the specified value (if (value instanceof LineStyle)).
   * @param list the JList we're painting
   * @param value the value returned by list.getModel().getElementAt(index).
   * @param index the cell index
   * @param isSelected true if the specified cell was selected
   * @param cellHasFocus true if the specified cell has the focus
   */
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
  {
    // Called first so the selection colors and focus border are set. getForeground below then
    // returns the selection-aware color.
    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    if (value instanceof LineStyle)
    {
      // Clears the text so only the line icon shows. Values that are not LineStyle keep the
      // default text rendering.
      setText(null);
      // A new icon is built on every call.
      setIcon(new LineStyleIcon(width, height, (LineStyle) value, thickness, getForeground()));
    }
    return this;
  }

}
