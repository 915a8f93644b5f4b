/*
 * Builds a vertical column of toggle buttons, one per added action, held in a ButtonGroup so at
 * most one stays selected. Every button reports its clicks to this panel, which passes each event
 * on unchanged to the listeners registered with it. selectMenuItem lets callers mark a button as
 * selected by its action command.
 */
package com.daltelin.utils.windows3d.designer.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

public class MenuPanel extends JPanel implements ActionListener {
  /**
   * Zero insets shared by every button's grid constraints, so buttons sit flush against each
   * other.
   */
  private static final Insets insets = new Insets(0, 0, 0, 0);

  private final ArrayList<ActionListener> actionListeners;
  private final ButtonGroup buttonGroup;

  /**
   * Next free grid row; each addMenuItem takes the current value and advances it, so buttons
   * appear top to bottom in the order added.
   */
  private int index;

  public MenuPanel() {
    super();

    setLayout(new GridBagLayout());

    actionListeners = new ArrayList<ActionListener>();
    buttonGroup = new ButtonGroup();

    index = 0;
  }
  /**
  *
  * @param   action a <code>AbstractAction</code> value
  */
  public void addMenuItem(AbstractAction action) {
   AbstractButton l_button = createButton(action);
   buttonGroup.add(l_button);

   // Column 0, row index; fill BOTH stretches each button across the column width and anchor WEST
   // keeps it at the left.
   add(l_button, 
        new GridBagConstraints(0, index++, 1, 1, 0.0, 0.0,
                               GridBagConstraints.WEST, GridBagConstraints.BOTH,
                               insets, 0, 0));
   // The panel relays this button's clicks through its own actionPerformed.
   l_button.addActionListener(this);
  }
  /**
   * 
   * @param actionCommand a <code>String</code> object
   */
  public void selectMenuItem(String actionCommand) {
    // Buttons are searched in the order they were added; the first whose action command matches,
    // ignoring case, is selected and the search stops. With no match the selection stays as it
    // was.
    Enumeration<AbstractButton> l_buttons = buttonGroup.getElements();
    AbstractButton l_button;
    while (l_buttons.hasMoreElements()) {
      l_button = (AbstractButton) l_buttons.nextElement();
      if (actionCommand.equalsIgnoreCase(l_button.getActionCommand())) {
        buttonGroup.setSelected(l_button.getModel(), true); 
        break;
      }
    }
  }
  /**
  * 
  * @param  action a <code>AbstractAction</code> object
  * @return a <code>AbstractButton</code> object
  */
  protected AbstractButton createButton(AbstractAction action) {
   // A toggle button keeps its pressed look, which shows the current choice; left alignment lines
   // up labels in the column.
   JToggleButton l_button = new JToggleButton(action);
   l_button.setHorizontalAlignment(SwingConstants.LEFT);

   return l_button;
  }
  /**
  *
  * @param    l a <code>ActionListener</code> value
  */
  public void addActionListener(ActionListener l) {
    actionListeners.add(l);
  }
  /**
  *
  * @param    l a <code>ActionListener</code> value
  */
  public void removeActionListener(ActionListener l) {
   actionListeners.remove(l);
  }
  /**
  *
  * @param    event a <code>ActionEvent</code> value
  */
  protected void fireActionPerformed(ActionEvent event) {
    // Listeners are called in registration order. The list allows duplicates, so a listener added
    // twice runs twice, and remove drops only one occurrence.
    for (ActionListener l : actionListeners) {
      l.actionPerformed(event);
    }
  }
  /**
  *
  * @param    e a <code>ActionEvent</code> value
  */
  public void actionPerformed(ActionEvent e) {
    // The button's event is forwarded as is, so listeners see the button as the source.
    fireActionPerformed(e);
  }
}
