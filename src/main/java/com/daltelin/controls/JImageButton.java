/*
 * Plain button fixed to the size of its icon, with no border, focus ring or text gap; without an
 * icon it stays an ordinary empty button.
 */
package com.daltelin.controls;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JButton;

public class JImageButton extends JButton
{
  public JImageButton()
  { this(null); }
  
  public JImageButton(Icon i)
  {
    super();
    if (i != null)
    {
      setIconTextGap(0);
      setFocusPainted(false);
      setBorderPainted(false);
      // Preferred, minimum and maximum sizes are all set to the icon size, so layouts neither
      // stretch nor shrink the button.
      setPreferredSize(new Dimension(i.getIconWidth(), i.getIconHeight()));
      setMaximumSize(new Dimension(i.getIconWidth(), i.getIconHeight()));
      setMinimumSize(new Dimension(i.getIconWidth(), i.getIconHeight()));
      setIcon(i);
    }
  }
}
