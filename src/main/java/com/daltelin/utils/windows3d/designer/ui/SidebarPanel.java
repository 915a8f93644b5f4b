package com.daltelin.utils.windows3d.designer.ui;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Contains MenuPanel component, plus an addition optional OptionPanel
 */
class SidebarPanel extends JPanel {
  protected static final Insets insets = new Insets(7, 5, 2, 5);

  private final MenuPanel menuPanel;
  private final OptionPanel optionPanel;
  /**
   * 
   * @param caption a <code>String</code> object
   */
  public SidebarPanel(String caption) {
    super();
    // The wrapper sits in the NORTH slot, so the menu keeps its preferred height at the top while
    // the option panel stays at the bottom.
    JPanel l_menu = new JPanel();
    setLayout(new BorderLayout());

    menuPanel = new MenuPanel();
    optionPanel = new OptionPanel();

    l_menu.setLayout(new BorderLayout());
    l_menu.add(menuPanel, BorderLayout.CENTER);

    add(l_menu, BorderLayout.NORTH);
    add(optionPanel, BorderLayout.SOUTH);
  }
  /**
   * 
   * @return a <code>MenuPanel</code> object
   */
  public MenuPanel getMenuPanel() {
  	return menuPanel;
  }
  /**
   * 
   * @return a <code>OptionPanel</code> object
   */
  public OptionPanel getOptionPanel() {
    return optionPanel;
  }
}
