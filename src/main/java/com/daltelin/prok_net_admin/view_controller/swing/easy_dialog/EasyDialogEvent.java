/*
 * Event sent to EasyDialogListeners. Its source is the dialog, and it carries the action code of
 * the button or window close that caused it.
 */
package com.daltelin.prok_net_admin.view_controller.swing.easy_dialog;

import java.util.EventObject;

public class EasyDialogEvent extends EventObject
{

    // --------------------------------------------------------------------------------
    private int action;

    // --------------------------------------------------------------------------------
    public EasyDialogEvent(EasyDialog source, int action)
    {
        super(source);
        this.action = action;
    }

    // --------------------------------------------------------------------------------
    public int getAction()
    {
        return (action);
    }
}
