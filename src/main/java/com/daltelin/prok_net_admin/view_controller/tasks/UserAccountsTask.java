/*
 * Shows the user account list in a snap-in backed by a table model over the application's
 * accounts. The task is enabled only while that list is non-null; otherwise the message view below
 * is used.
 */
package com.daltelin.prok_net_admin.view_controller.tasks;

import com.daltelin.prok_net_admin.view_controller.swing.UserAccountsTableModel;
import com.daltelin.prok_net_admin.view_controller.tasks.snapins.UserAccountsSnapIn;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class UserAccountsTask
    extends AbstractTask
{
    private static final String NAME = "User Accounts";
    private static final String DESCRIPTION = "Create, edit or remove designer/supervisor ProKitchen Client user accounts";

    public UserAccountsTask()
    {
        super(NAME,DESCRIPTION,"images/task_run.png",3);
    }

    public JComponent getView()
    {
        // A new model and snap-in are built on every call rather than cached, so each view
        // reflects the list at that moment.
        UserAccountsTableModel tm = new UserAccountsTableModel(application.getUserAccounts(),true);
        UserAccountsSnapIn l_view = new UserAccountsSnapIn(tm);
        return l_view;
    }

    public boolean isEnabled()
    {
        if (application.getUserAccounts() != null) return true;
        else return false;
    }

    /**
     * Shown in place of the snap-in when isEnabled returns false.
     */
    public JComponent getDisabledView()
    {
        JLabel l_label = new JLabel("<html><big>User accounts list is not available.");
        l_label.setFont(getDefaultViewFont());
        l_label.setBorder(createDefaultViewBorder());
        return l_label;
    }
}
