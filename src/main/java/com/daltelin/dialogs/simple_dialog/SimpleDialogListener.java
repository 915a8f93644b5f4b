/*
 * Receives every button press and every close from SimpleDialog, each with its action code.
 */
package com.daltelin.dialogs.simple_dialog;

public interface SimpleDialogListener
{
    public void buttonPressed(SimpleDialogEvent e);
    public void dialogClosed(SimpleDialogEvent e);
}
