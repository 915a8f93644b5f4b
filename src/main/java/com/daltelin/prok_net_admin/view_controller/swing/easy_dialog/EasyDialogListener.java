/*
 * Callbacks for EasyDialog button presses and for the dialog closing.
 */
package com.daltelin.prok_net_admin.view_controller.swing.easy_dialog;

public interface EasyDialogListener {

    public void buttonPressed(EasyDialogEvent e);

    public void dialogClosed(EasyDialogEvent e);
}
