/*
 * Modal dialog that shows up to two lines of text above an OK button and a second button whose
 * label depends on the type. OK hides the dialog and also runs the caller's listener, while the
 * second button only hides it, so the caller can tell the two choices apart by whether its
 * listener ran. Closing the window hides the dialog in the same way and does not run the caller's
 * listener.
 */
package com.daltelin.controls;

import com.daltelin.utils.LCStrings;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class WarningDialog extends JDialog {
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JButton btnOk = new JButton();

  JButton btnContinue = null;
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();

  String text1 = "";
  String text2 = "";
  ActionListener actionListener;

  // 0 or 1: selects the label of the continue button
  int type = 0;

  /**
   * The owner is cast to Dialog before the try block, so a non-Dialog owner throws
   * ClassCastException out of the constructor, while a null owner is accepted.
   */
  public WarningDialog(String text1, String text2, ActionListener actionListener, int dialogType, Component owner) throws HeadlessException {
    super((Dialog)owner);
    try {
      this.actionListener = actionListener;
      this.text1 = text1;
      this.text2 = text2;
      type = dialogType;
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    // The size is set before setLocationRelativeTo, so that centring over the parent uses the 250
    // by 150 size.
    this.setSize(250, 150);
    // Because the dialog is modal, showing it blocks the caller until a button or the close box
    // hides it.
    this.setModal(true);

    this.setResizable(false);
    this.setLocationRelativeTo(getParent());

    btnOk.setText(LCStrings.instance().get("com.daltelin.controls.WarningDialog0"));
    btnOk.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        System.out.println("Do");
      }
    });

    // The caller's listener is attached only to OK, so it never runs from the second button or
    // from closing the window.
    btnOk.addActionListener(actionListener);
    btnOk.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        System.out.println("Posle");
        WarningDialog.this.hide();
      }
    });

    this.getContentPane().setLayout(gridBagLayout1);

    // An empty string leaves the label with no text; text1 and text2 must not be null.
    if (text1.length() != 0) {
      jLabel1.setText(text1);
    }

    if (text2.length() != 0) {
      jLabel2.setText(text2);
    }

    if (type == 0) {
      btnContinue = new JButton();
      btnContinue.setText(LCStrings.instance().get("com.daltelin.controls.WarningDialog1"));
      btnContinue.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          WarningDialog.this.hide();
        }
      });
    }
    if (type == 1) {
      btnContinue = new JButton();
      btnContinue.setText(LCStrings.instance().get("com.daltelin.controls.WarningDialog2"));
      btnContinue.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          WarningDialog.this.hide();
        }
      });
    }

    // Both buttons share row 3 and column 0: the second button spans two columns anchored east,
    // and OK spans one column anchored west, so the two end up at opposite sides with a 20-pixel
    // gap above them.
    this.getContentPane().add(btnContinue, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
                                                                  , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(20, 0, 0, 0), 0, 0));
    this.getContentPane().add(btnOk, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                                            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 0, 0, 0), 0, 0));
    // The text lines occupy rows 0 and 1, and row 2 is left empty.
    this.getContentPane().add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.getContentPane().add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                              , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

  }
}
