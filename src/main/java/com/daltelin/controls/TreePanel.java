/*
 * Shows a given JTree inside a scroll pane that fills the whole panel.
 */
package com.daltelin.controls;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;

public class TreePanel extends JPanel {
  JScrollPane scrollTree = new JScrollPane();
  BorderLayout borderLayout1 = new BorderLayout();
  JTree treeItems = null;

  public JTree getTreeItems() {
    return treeItems;
  }

  /**
   * The tree is stored before jbInit runs, because jbInit places the current field value into the
   * viewport.
   */
  public TreePanel(JTree atreeItems) {
    treeItems = atreeItems;
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public TreePanel() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    this.add(scrollTree, BorderLayout.CENTER);
    // The tree is handed to the viewport only here, so assigning treeItems afterwards would not
    // change what the scroll pane shows.
    scrollTree.getViewport().add(treeItems, null);
  }
}
