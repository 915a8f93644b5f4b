package com.daltelin.utils.windows3d.designer.ui;

import javax.swing.JPanel;

/**
 * Holds user-defined options
 */
public class OptionPanel extends JPanel {

}
