/*
 * Makes Escape act on a dialog. It clicks the given button, or disposes of the dialog when no
 * button was given. Key events from any component inside the dialog are handled and consumed. The
 * constructor only attaches the window listener and does not add this object to the keyboard focus
 * manager. When the dialog is closed, the object removes itself from the current keyboard focus
 * manager.
 */
package com.daltelin.controls;

import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

class EscapeKeyEventPostProcessor extends WindowAdapter implements KeyEventPostProcessor {
  final JDialog dialog;
  final AbstractButton button;
  EscapeKeyEventPostProcessor(JDialog dialog, AbstractButton button) {
      this.dialog = dialog;
      this.button = button;
      this.dialog.addWindowListener(this);
  }
  public boolean postProcessKeyEvent(KeyEvent e) {
      if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_ESCAPE
              && SwingUtilities.isDescendingFrom(e.getComponent(), dialog)) {
          if (button != null) {
              button.doClick();
          } else {
              dialog.dispose();
          }
          // Returning true marks the event as consumed, so later post-processors do not handle it.
          return true;
      }
      return false;
  }
  public void windowClosed(WindowEvent e) {
      KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(this);
  }
}
