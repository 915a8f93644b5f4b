/*
 * Forwards focus-gained and focus-lost events to the package-private handlers of the TitlePanel it
 * was built with.
 */
package com.daltelin.controls;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TitlePanel_this_focusAdapter extends FocusAdapter
{
  TitlePanel adaptee;
  
  TitlePanel_this_focusAdapter(TitlePanel adaptee) {
    this.adaptee = adaptee;
  }
  public void focusGained(FocusEvent e) {
    adaptee.this_focusGained(e);
  }
  public void focusLost(FocusEvent e) {
    adaptee.this_focusLost(e);
  }
}
