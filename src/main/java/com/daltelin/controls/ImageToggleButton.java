/*
 * Toggle button that turns itself into a bare icon whenever a non-null icon is set, and carries an
 * integer index that stays -1 until the caller sets it.
 */
package com.daltelin.controls;

import javax.swing.Icon;
import javax.swing.JToggleButton;

public class ImageToggleButton extends JToggleButton {

  private int index = -1;
  
  public ImageToggleButton()
    { this(null, null); }
  
  public ImageToggleButton(Icon i, Icon selected)
  {
    super();
    setIcon(i);
    if (selected != null)
      setSelectedIcon(selected);
  }
  @Override
  public void setIcon(Icon i)
  {
    super.setIcon(i);
    // A null icon leaves the text, gap and border settings as they were.
    if (i == null)
      return;
    
    setText("");
    setIconTextGap(0);
    setFocusPainted(false);
    setBorderPainted(false);
  }
  public void setIndex(int i) {
    index = i;
  }
  public int getIndex() {
    return index;
  }
}
