/*
 * Hides the main window's message box and revalidates the window so the layout reclaims its space.
 * The static helper closes the box without holding an action.
 */
package com.daltelin.prok_net_admin.view_controller.actions;

import com.daltelin.prok_net_admin.view_controller.NetAdminWindow;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;

public class CloseMessageBoxAction extends AbstractUIAction {
	private static final String NAME = "Close message";
	
	public CloseMessageBoxAction() {
		super(NAME);
		putValue(Action.SMALL_ICON, new ImageIcon(NetAdminWindow.class.getResource("images/close_cross_black.png")));
	}

	public void actionPerformed(ActionEvent e) {
		NetAdminWindow win = getWindow();
		win.getMessageBox().setVisible(false);
		win.validate();
	}

	public static void closeMessageBox() {
		// Builds a throwaway action only to run it with a null event.
		CloseMessageBoxAction action = new CloseMessageBoxAction();
		action.actionPerformed(null);
	}
}
