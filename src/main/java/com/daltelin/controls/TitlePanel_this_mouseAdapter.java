/*
 * Forwards each mouse click it receives to the held TitlePanel's this_mouseClicked method; other
 * mouse events keep MouseAdapter's empty defaults.
 */
package com.daltelin.controls;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TitlePanel_this_mouseAdapter extends MouseAdapter {
  TitlePanel adaptee;

  TitlePanel_this_mouseAdapter(TitlePanel adaptee) {
    this.adaptee = adaptee;
  }

  public void mouseClicked(MouseEvent e) {
    adaptee.this_mouseClicked(e);
  }
}
