/*
 * Makes a JTable keep drawing empty grid rows past the model's last row, filling the visible area.
 * For the length of a paint, it reports an unbounded row count and answers null for cells outside
 * the model. paintComponent sets the drawing flag, getRowCount and getValueAt read it, and outside
 * painting they defer to JTable. getHeight adds the parent's height, so the table reaches past its
 * own rows.
 */
package com.daltelin.controls;

import com.daltelin.resources.Properties;

import java.awt.Graphics;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class JTableWithContiniousCells extends JTable
{
  
  public JTableWithContiniousCells()
  {
    super();
  }
  
  public void enableContiniousCells(boolean flag)
  {
    enabled = flag;
  }

  public JTableWithContiniousCells(TableModel tableModel)
  {
    super(tableModel);
  }

  protected void paintComponent(Graphics g)
  {
    // Resetting the flag afterwards means any call outside a paint gets the model's real row
    // count.
    drawing = enabled;
    super.paintComponent(g);
    drawing = false;
  }

  public int getRowCount()
  {
    if(!drawing)
    {
      return super.getRowCount();  
    }
    return Integer.MAX_VALUE;
  }
  
  public int getHeight()
  {
    if(getParent() != null)
    {
      return getParent().getHeight() + super.getHeight();
    }
    return super.getHeight();
  }

  public Object getValueAt(int row, int column)
  {
    if(drawing)
    {
      // During painting, rows past the model, such as row 4 of a 4-row model, render as empty
      // cells instead of being passed to the model.
      if(row >= super.getRowCount())
      {
        return null;
      }
      if(column >= super.getColumnCount())
      {
        return null;
      }
    }
    return super.getValueAt(row, column);
  }

  
  boolean drawing = false;
  boolean enabled = true;
  
  public static void main(String[] args)
  {
    JFrame f = new JFrame();
    JTableWithContiniousCells table = new JTableWithContiniousCells();
    JScrollPane pane = new JScrollPane(table);
    table.setModel(new DefaultTableModel(new Object[][]
    {
    {"niger","shit"},{"Yayki","shit"},{"fuck","off"},{"aaa","bbb"}
    }, new Object[]
    {
    "1", "2"
    }));
    table.setRowHeight(Integer.valueOf(Properties.getProperty("optimalRowTableHeight", String.valueOf(table.getRowHeight()))).intValue());
    f.getContentPane().add(pane);
    f.pack();
    f.show();
  }

}
