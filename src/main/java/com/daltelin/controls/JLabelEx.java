/*
 * A label that can act like a link: clicks on an enabled label go to registered action listeners.
 * With underlining on, mouse entry and exit toggle an underline state that swaps in a hand cursor,
 * notifies change listeners and repaints. Painting can first fill the interior with a gradient,
 * then draws the normal label, then draws the underline. To place it, the code works out where the
 * label put its text: getContentsBounds finds the block of icon plus text, and the two
 * text-position methods place the text inside that block. Listener lists are created only on the
 * first add.
 */
package com.daltelin.controls;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class JLabelEx extends JLabel implements MouseListener
{

  // Flags to be set in constructor.
  private boolean gradientBackground;
  /**
   * Compared with SwingConstants.HORIZONTAL in paint; the default 0 equals that constant, so
   * gradients run left to right unless set otherwise, and any other value runs top to bottom.
   */
  private int gradientDirection;
  /**
   * Null means paint derives both colors from the background the first time it draws a gradient,
   * then keeps them.
   */
  private Color gradientColor1;
  private Color gradientColor2;
  /**
   * When true, setText repaints synchronously instead of only queuing a repaint.
   */
  private boolean immediateUpdate;
  private boolean underlineEnabled;
  
  // Internal parameter which can be changed at runtime.
  private boolean underlined;

  // List of the registered listeners.
  private ArrayList<ActionListener> actionListeners = null;
  /**
   * Both lists stay null until the first add; remove and the fire methods treat null as having no
   * listeners.
   */
  private ArrayList<ChangeListener> changeListeners = null;

  /**
   * Each constructor sets the same defaults and registers the label as its own mouse listener,
   * which drives both click events and the underline.
   */
  public JLabelEx()
  {
    immediateUpdate = false;
    gradientBackground = false;
    gradientDirection = 0;
    gradientColor2 = gradientColor1 = null;
    underlineEnabled = false;
    underlined = false;

    addMouseListener(this);
  }

  public JLabelEx(String text)
  {
    super(text);

    immediateUpdate = false;
    gradientBackground = false;
    gradientDirection = 0;
    gradientColor2 = gradientColor1 = null;
    underlineEnabled = false;
    underlined = false;

    addMouseListener(this);
  }

  public JLabelEx(String text, Icon icon, int horizontalAlignment)
  {
    super(text, icon, horizontalAlignment);

    immediateUpdate = false;
    gradientBackground = false;
    gradientDirection = 0;
    gradientColor2 = gradientColor1 = null;
    underlineEnabled = false;
    underlined = false;

    // Using the same icon for the disabled state means a disabled label shows it unchanged rather
    // than a grayed version made by Swing.
    setDisabledIcon(icon);

    addMouseListener(this);
  }
  
  protected void finalize() throws Throwable
  {
    super.finalize();

    // Clear all actions listeners.
    if (actionListeners != null)
    {
      actionListeners.clear();
      actionListeners = null;
    }

    // Clear all assigned change listeners.
    if (changeListeners != null)
    {
      changeListeners.clear();
      changeListeners = null;
    }
  }
  
  public void setText(String text)
  {
    super.setText(text);
    // Paints the whole current bounds at once; before the label has a size, the rectangle is
    // empty.
    if (immediateUpdate)
    {
      Dimension dim = getSize();
      Rectangle bounds = new Rectangle(0, 0, dim.width, dim.height);
      paintImmediately(bounds);
    }
  }
  
  public boolean isUnderlineEnabled()
  { return underlineEnabled; }
  public void setUnderlineEnabled(boolean enabled)
  { underlineEnabled = enabled; }

  public void setGradientBackgroundEnabled(boolean enabled)
  { gradientBackground = enabled; }
  public boolean isGradientBackgroundEnabled()
  { return gradientBackground; }
  public void setGradientDirection(int direction)
  { gradientDirection = direction; }
  public void setGradientColors(Color color1, Color color2)
  {
    gradientColor1 = color1;
    gradientColor2 = color2;
  }

  public void setImmediateUpdateEnabled(boolean enabled)
  { immediateUpdate = enabled; }
  public boolean isImmediateUpdateEnabled()
  { return immediateUpdate; }

  /**
   * Duplicates are kept: a listener added twice is called twice, and each remove drops only one
   * occurrence.
   */
  public void addActionListener(ActionListener l)
  {
    if (actionListeners == null)
      actionListeners = new ArrayList<ActionListener>();

    actionListeners.add(l);
  }

  public void removeActionListener(ActionListener l)
  {
    if (actionListeners != null)
      actionListeners.remove(l);
  }
  /**
   * Listeners run in the order they were added; a callback that adds or removes listeners makes
   * the for-each throw ConcurrentModificationException.
   */
  protected void fireActionPerformed(ActionEvent event)
  {
    if (actionListeners != null)
      for (ActionListener l : actionListeners)
        l.actionPerformed(event);
  }

  public void addChangeListener(ChangeListener l)
  {
    if (changeListeners == null)
      changeListeners = new ArrayList<ChangeListener>();

    changeListeners.add(l);
  }
  public void removeChangeListener(ChangeListener l)
  {
    if (changeListeners != null)
      changeListeners.remove(l);
  }
  protected void fireStateChanged(ChangeEvent event)
  {
    if (changeListeners != null)
      for (ChangeListener l : changeListeners)
        l.stateChanged(event);
  }

  /**
   * Fires a change event and repaints even when the flag does not change.
   */
  protected void setUnderlined(boolean flag)
  {
    underlined = flag;
    setCursor(underlined ? new Cursor(Cursor.HAND_CURSOR): null);
    fireStateChanged(new ChangeEvent(this));
    repaint(new Rectangle(0, 0, getWidth(), getHeight()));
  }
  public boolean isUnderlined()
  { return underlined; }

  public void paint(Graphics gr)
  {
    Graphics2D l_gr2 = (Graphics2D)gr;

    // The gradient is filled before super.paint, so the text and icon draw over it; an opaque
    // label gets its background filled by the UI on top of it, so the gradient only shows when the
    // label is not opaque.
    if (gradientBackground)
    {
      // Fill the background of the text with the gradient color.

      // Get inner rectangle.
      Rectangle l_rect = AbstractBorder.getInteriorRectangle(this, getBorder(), 0, 0, getWidth(), getHeight());

      // If the color is not set yet, get the default ones based on the current background color.
      // Default colors are brighter and darker based on the original "non enabled" color.
      if (gradientColor1 == null)
      {
        // The derived colors are stored in the fields, so later background changes do not alter
        // them until gradientColor1 is set back to null.
        Color l_bk = getBackground();

        gradientColor1 = l_bk.darker();
        gradientColor2 = l_bk.brighter();
      }

      // Create a gradient paint.
      GradientPaint l_grad;
      if (gradientDirection == SwingConstants.HORIZONTAL)
        // Create gradient from left to right.
        l_grad = new GradientPaint(0, 0, gradientColor1, l_rect.width, 0, gradientColor2);
      else
        // Create gradient from top to bottom.
        l_grad = new GradientPaint(0, 0, gradientColor1, 0, l_rect.height, gradientColor2);

      // Fill the area.
      l_gr2.setPaint(l_grad);
      l_gr2.fill(l_rect);
    }

    super.paint(gr);

    if (underlineEnabled && isEnabled())
    {
      if (isUnderlined() && isEnabled())
      {
        // Font metrics to figure out how big the text is.
        FontMetrics metrics = gr.getFontMetrics(getFont());
        // The width of the string bounds gives the length of the underline.
        Rectangle2D tr = metrics.getStringBounds(getText(), gr);
        Dimension td = new Dimension();
        td.setSize(tr.getWidth(), tr.getHeight());

        // Get text position.
        Rectangle2D r = getContentsBounds(td);
        int x = getTextHorizontalPosition(r, td);
        // This y is the bottom of the text box, not its top.
        int y = getTextVerticalPosition(r, td);

        // Adjust for descender.
        y -= metrics.getMaxDescent()-1;

        // Extra adjustment for label's border.
        Border bd = getBorder();
        // Example: with CENTER alignment and insets of 4 on the left and 2 on the right, x moves
        // by (4-2)/2 = 1.
        if (bd != null)
        {
          // Contents bounds are computed over the full label size, so they are shifted here by the
          // border insets according to the alignment.
          Insets insets = bd.getBorderInsets(this);
          int ha = getHorizontalAlignment();
          int va = getVerticalAlignment();
          x += (ha == SwingConstants.CENTER) ? (insets.left-insets.right)/2
             : (ha == SwingConstants.RIGHT) ? -insets.right : insets.left;
          y += (va == SwingConstants.CENTER) ? (insets.top-insets.bottom)/2
             : (va == SwingConstants.BOTTOM) ? -insets.bottom : insets.top;
        }

        // Finally draw underline.
        gr.setColor(getForeground());
        gr.drawLine(x, y, (int)Math.round(x+tr.getWidth()), y);
      }
    }
  }
  /**
   * Places the block of icon, gap and text inside the full label size, ignoring insets. Example: a
   * 200x30 label with a 16x16 icon, gap 4, 50x15 text beside it and both alignments CENTER gives
   * w=70, h=16, x=100-35=65, y=15-8=7. getWidth()/2 is an integer division, so a width of 201 also
   * gives 100.
   */
  protected Rectangle2D getContentsBounds(Dimension textDim)
  {
    // Initialize variables.
    double x = 0, y = 0;
    double w = 0, h = 0;
    
    // Get print parameters.
    int l_ha = getHorizontalAlignment();
    int l_va = getVerticalAlignment();
    int l_hp = getHorizontalTextPosition();
    int l_vp = getVerticalTextPosition();
    
    // Get icon properties.
    Dimension l_iconDim;
    int l_gap;

    Icon l_icon = getIcon();
    if (l_icon != null)
    {
      l_iconDim = new Dimension(l_icon.getIconWidth(), l_icon.getIconHeight());
      l_gap = getIconTextGap();
    }
    else
    {
      l_iconDim = new Dimension(0, 0);
      l_gap = 0;
    }
    
    // Calculate total contents size.
    h = Math.max(l_iconDim.height, textDim.getHeight());
    
    // Watch horizontal position.
    if (l_hp == SwingConstants.CENTER)
    {
      w = Math.max(l_iconDim.width, textDim.getWidth());
      // Reset h if text and icon are stacked in vertical axis.
      if ((l_vp == SwingConstants.TOP) || (l_vp == SwingConstants.BOTTOM))
        h = l_iconDim.height+l_gap+textDim.getHeight();
    }
    else
    {
      // Text and icon side by side: height is the maximum height of both.
      w = l_iconDim.width+l_gap+textDim.getWidth();
    }
    
    // Calculate contents horizontal position.
    switch (l_ha)
    {
      case SwingConstants.LEFT: x = 0; break;
      case SwingConstants.CENTER: x = getWidth()/2-w/2.0; break;
      case SwingConstants.RIGHT: x = getWidth()-w; break;
      // LEADING and TRAILING alignments fall into this case, so the block goes to the left edge.
      default: x = 0; break;
    }

    // Calculate contents vertical position.
    switch (l_va)
    {
      case SwingConstants.TOP: y = 0; break;
      case SwingConstants.CENTER: y = getHeight()/2-h/2.0; break;
      case SwingConstants.BOTTOM: y = getHeight()-h; break;
      default: y = h; break;
    }

    return new Rectangle2D.Double(x, y, w, h);
  }
  
  /**
   * Example: with the block at x=65 and w=70 and a 50-wide text, TRAILING gives 135-50 = 85.
   * LEADING or any other value gives 0, which is the label's left edge, not the block's.
   */
  protected int getTextHorizontalPosition(Rectangle2D bounds, Dimension dim)
  {
    int l_pos = getHorizontalTextPosition();
    
    double x;
    switch (l_pos)
    {
      case SwingConstants.LEFT: x = bounds.getMinX(); break;
      case SwingConstants.CENTER: x = bounds.getCenterX()-dim.getWidth()/2.0; break; 
      case SwingConstants.RIGHT:
      case SwingConstants.TRAILING: x = bounds.getMaxX()-dim.getWidth(); break;
      default: x = 0; break;
    }
    
    return (int)Math.round(x);
  }
  /**
   * Returns the bottom of the text, not its top. Example: with the block at y=7, h=16 and text 15
   * high, CENTER gives 15+7.5 = 22.5, which rounds to 23.
   */
  protected int getTextVerticalPosition(Rectangle2D bounds, Dimension dim)
  {
    int l_pos = getVerticalTextPosition();

    double y;
    switch (l_pos)
    {
      case SwingConstants.TOP: y = bounds.getMinY()+dim.getHeight(); break;
      case SwingConstants.CENTER: y = bounds.getCenterY()+dim.getHeight()/2.0; break;
      case SwingConstants.BOTTOM: y = bounds.getMaxY(); break;
      default: y = dim.getHeight(); break;
    }
    
    return (int)Math.round(y);
  }

  /**
   * The event uses ACTION_FIRST as its id and has a null command.
   */
  public void mouseClicked(MouseEvent e)
  {
    if (isEnabled())
      fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_FIRST, null));
  }
  public void mousePressed(MouseEvent e) {}
  public void mouseReleased(MouseEvent e) {}
  /**
   * Entry and exit only change the underline state while underlining is enabled; if it is disabled
   * while the mouse is over the label, underlined stays true, but paint also checks
   * underlineEnabled.
   */
  public void mouseEntered(MouseEvent e)
  {
    if (underlineEnabled)
      setUnderlined(true);
  }
  public void mouseExited(MouseEvent e)
  {
    if (underlineEnabled)
      setUnderlined(false);
  }
}
