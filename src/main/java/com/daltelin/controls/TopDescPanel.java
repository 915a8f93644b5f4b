/*
 * Builds a header panel with a raised etched border: a bold title line and a plain description
 * line are stacked in the centre, and an icon sits on the right. The no-argument constructor lays
 * the parts out and fills them with localized default texts and the look-and-feel warning icon.
 * The other constructors and the setters then overwrite those texts or the icon, so any value they
 * set replaces a default.
 */
package com.daltelin.controls;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.daltelin.utils.LCStrings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public class TopDescPanel extends JPanel {
  JPanel jPanel1 = new JPanel();
  JLabel jLabelTop = new JLabel();
  JLabel jLabelDesc = new JLabel();
  JLabel jLabelIcon = new JLabel();
  Border border1;
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  BorderLayout borderLayout1 = new BorderLayout();

  public void setJLabelDesc(String jLabelDesc) {
    this.jLabelDesc.setText(jLabelDesc);
  }

  public void setJLabelTop(String jLabelTop) {
    this.jLabelTop.setText(jLabelTop);
  }

  public void setJLabelIcon(Icon icon) {
    this.jLabelIcon.setIcon(icon);
  }

  public TopDescPanel() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public TopDescPanel(String topmessage, String desc, Icon icon) {
    // jbInit runs first through this(), so the texts and icon given here replace its defaults
    // rather than being replaced by them.
    this();

    setJLabelDesc(desc);
    // A null icon leaves the label with no icon, which removes the default warning icon.
    setJLabelIcon(icon);
    setJLabelTop(topmessage);
  }

  /**
   * Keeps the default warning icon that jbInit set.
   */
  public TopDescPanel(String topmessage, String desc) {
    this();

    setJLabelDesc(desc);
    setJLabelTop(topmessage);
  }

  public void setDesc(String top, String desc){
    setJLabelTop(top);
    setJLabelDesc(desc);
  }
  private void jbInit() throws Exception {
    border1 = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));
    this.setLayout(borderLayout1);
    jPanel1.setLayout(verticalFlowLayout1);
    jLabelIcon.setIcon(UIManager.getIcon("OptionPane.warningIcon"));
    // Style 1 is bold; the description below uses style 0, which is plain.
    jLabelTop.setFont(new java.awt.Font("Arial", 1, 12));
    jLabelTop.setText(LCStrings.instance().get("com.daltelin.plugins.doorwindow.panel.GeneralTab1"));
    jLabelDesc.setFont(new java.awt.Font("Arial", 0, 12));
    jLabelDesc.setText(LCStrings.instance().get("com.daltelin.controls.TopDescPanel0"));
    this.setBorder(border1);
    jPanel1.setBackground(Color.white);
    jLabelIcon.setBackground(Color.white);
    // A JLabel is transparent by default, so it must be made opaque for its white background to be
    // painted.
    jLabelIcon.setOpaque(true);
    this.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jLabelTop, null);
    jPanel1.add(jLabelDesc, null);
    this.add(jLabelIcon, BorderLayout.EAST);
  }
}
