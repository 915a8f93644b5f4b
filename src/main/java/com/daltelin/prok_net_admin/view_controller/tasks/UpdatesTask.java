/*
 * Builds and drives the updates panel: a view made once on demand, with commands to check for and
 * push updates, a status line, install commands added for each update that has a file, and option
 * check boxes whose changes go straight into the preferences. Other code reaches it through
 * perform(), which dispatches on the action's command key. It can show or hide the download and
 * check-updates snap-ins in the view's center, toggle the check command, start a check, pass in an
 * update list or report a download cancel request. getView must run before perform, since the
 * view, commands and snap-ins are created there.
 */
package com.daltelin.prok_net_admin.view_controller.tasks;

import com.daltelin.prok_net_admin.features.AutoUpdates;
import com.daltelin.prok_net_admin.features.ComponentUpdate;
import com.daltelin.prok_net_admin.features.UpdateList;
import com.daltelin.prok_net_admin.view_controller.actions.AbstractUIAction;
import com.daltelin.prok_net_admin.view_controller.actions.CheckUpdatesAction;
import com.daltelin.prok_net_admin.view_controller.actions.InstallDatabaseUpdateAction;
import com.daltelin.prok_net_admin.view_controller.actions.InstallProgramUpdateAction;
import com.daltelin.prok_net_admin.view_controller.actions.PushUpdatesAction;
import com.daltelin.prok_net_admin.view_controller.actions.PushUpdatesLoginAction;
import com.daltelin.prok_net_admin.view_controller.actions.SetBackupFolderAction;
import com.daltelin.prok_net_admin.view_controller.tasks.snapins.CheckUpdatesSnapIn;
import com.daltelin.prok_net_admin.view_controller.tasks.snapins.DownloadProgressSnapIn;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Calendar;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BoundedRangeModel;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class UpdatesTask
    extends AbstractTask
{
    private static final String NAME = "Updates";
    private static final String DESCRIPTION = "Program and database updates";
    
    private static final String STR_AUTOMATIC_UPDATES = 
        "Check for program and database updates automatically";
    private static final String STR_BACKUP_DATABASE = 
        "Backup database before update";
    private static final String MSG_RECENT_CHECK_NONE =
        "No new updates found (last checked: {0})";
    private static final String MSG_RECENT_CHECK_FOUND =
        "<html>Found <b>{0} new update(s)</b> (last checked: {1})</html>";
        
    /**
     * Leaves a 3 pixel gap below every cell in both grid panels.
     */
    private static final Insets INSETS = new Insets(0,0,3,0);
    
    /**
     * Stays null until getView first runs; setUpdates checks it and does nothing before then.
     */
    private JComponent view = null;
    private JComponent cCheckUpdatesCommand;
    private JComponent cPushUpdatesCommand;
    private JComponent cSetupAccountCommand;
    private JLabel cStatus;
    private JCheckBox cAutomaticUpdates;
    private JCheckBox cBackupDatabase;
    private JButton cBackupFolder;
    private DownloadProgressSnapIn cDownloadSnapIn;
    private CheckUpdatesSnapIn cCheckUpdatesSnapIn;

    /**
     * Holds the status line and the check, push and account commands in rows 3 to 5, plus the
     * install commands in the rows from commandIndex on.
     */
    private final JPanel commandPanel = new JPanel(new GridBagLayout());
    /**
     * First grid row for install commands, set to 1 in getView, so at most two install commands
     * fill rows 1 and 2 above the check command in row 3.
     */
    private int commandIndex;
    /**
     * Each of these two is non-null only while its install command has been placed by setUpdates
     * and not yet removed.
     */
    private JComponent cInstallDatabaseUpdate = null;
    private JComponent cInstallProgramUpdate = null;
    
    /**
     * Handed to the matching install action; when fired, it removes that install command from the
     * panel, clears the field and lays out the view again.
     */
    private final AbstractAction uponInstallDatabaseAction;
    private final AbstractAction uponInstallProgramAction;
    
    private final AbstractUIAction checkUpdatesAction =
        new CheckUpdatesAction();
    private final AbstractUIAction pushUpdatesAction =
        new PushUpdatesAction();
    private final AbstractUIAction setupAccountAction =
        new PushUpdatesLoginAction();
    
    public UpdatesTask()
    {
        super(NAME,DESCRIPTION,"images/task_info.png",4);
        
        // These handlers use view and commandPanel without null checks. They are only handed out
        // in setUpdates, which returns early until the view exists.
        uponInstallDatabaseAction = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                commandPanel.remove(cInstallDatabaseUpdate);
                cInstallDatabaseUpdate = null;
                view.validate();
                view.repaint();
            }
        };
        uponInstallProgramAction = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                commandPanel.remove(cInstallProgramUpdate);
                cInstallProgramUpdate = null;
                view.validate();
                view.repaint();
            }
        };
    }

    public JComponent getView()
    {
        // The view is built once, and every later call returns the same panel, so the command
        // fields and snap-ins keep their state between calls.
        if (view == null)
        {
            view = new JPanel(new BorderLayout());
            
            cCheckUpdatesCommand = createActionComponent(checkUpdatesAction);
            cPushUpdatesCommand = createActionComponent(pushUpdatesAction);
            cSetupAccountCommand = createActionComponent(setupAccountAction);
            // The status reads "n/a" as the last-check time until setUpdates reports a check.
            cStatus = new JLabel(MessageFormat.format(
                MSG_RECENT_CHECK_NONE,"n/a"));
            
            cStatus.setFont(getDefaultFont());
            boolean l_autoUpdatesEnabled = 
                application.getNetAdminPrefs().isAutoUpdatesEnabled(true);
                
            boolean l_backupDatabaseEnabled =
                application.getNetAdminPrefs().isBackupDatabaseEnabled(true);
            
            cAutomaticUpdates = new JCheckBox(STR_AUTOMATIC_UPDATES,
                l_autoUpdatesEnabled);
            // Each toggle saves the setting and turns the background update service on or off at
            // once.
            cAutomaticUpdates.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    boolean l_enabled = cAutomaticUpdates.isSelected();
                    application.getNetAdminPrefs().
                        setAutoUpdatesEnabled(l_enabled);
                    AutoUpdates.getInstance().
                        setBackgroundServiceEnabled(l_enabled);
                }
            });
            cBackupDatabase = new JCheckBox(STR_BACKUP_DATABASE,
                l_backupDatabaseEnabled);
            // The backup choice is only saved to the preferences here; nothing else in this class
            // reads it.
            cBackupDatabase.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    boolean l_enabled = cBackupDatabase.isSelected();
                    application.getNetAdminPrefs().
                        setBackupDatabaseEnabled(l_enabled);
                }
            });
            
            cBackupFolder = new JButton(new SetBackupFolderAction());
            
            // The status sits in column 1 beside the check command. With weight 1.0 it takes the
            // spare width and is right-aligned.
            commandPanel.add(cStatus,new GridBagConstraints(
                1,3,
                1,1,
                1.0d,0.0d,
                GridBagConstraints.EAST,GridBagConstraints.NONE,
                INSETS,0,0));
            commandPanel.add(cCheckUpdatesCommand,new GridBagConstraints(
                0,3,
                1,1,
                0.0d,0.0d,
                GridBagConstraints.WEST,GridBagConstraints.NONE,
                INSETS,0,0));
            commandPanel.add(cPushUpdatesCommand,new GridBagConstraints(
                0,4,
                1,1,
                0.0d,0.0d,
                GridBagConstraints.WEST,GridBagConstraints.NONE,
                INSETS,0,0));
            commandPanel.add(cSetupAccountCommand,new GridBagConstraints(
                0,5,
                1,1,
                0.0d,0.0d,
                GridBagConstraints.WEST,GridBagConstraints.NONE,
                INSETS,0,0));
            commandIndex = 1;
            
            view.setBorder(createDefaultViewBorder());
            view.add(commandPanel,BorderLayout.NORTH);
            
            // The option panel, placed at the bottom: auto-updates spans columns 0 and 1 in row 0,
            // and the backup box and folder button share row 1. The glue in column 2 takes
            // leftover width so the button stays next to the box.
            final JPanel l_optionPanel = new JPanel(new GridBagLayout());
            l_optionPanel.add(cAutomaticUpdates,new GridBagConstraints(
                0,0,
                2,1,
                0.0d,0.0d,
                GridBagConstraints.WEST,GridBagConstraints.NONE,
                INSETS,0,0));
            l_optionPanel.add(cBackupDatabase,new GridBagConstraints(
                0,1,
                1,1,
                0.0d,0.0d,
                GridBagConstraints.WEST,GridBagConstraints.NONE,
                INSETS,0,0));
            l_optionPanel.add(cBackupFolder,new GridBagConstraints(
                1,1,
                1,1,
                1.0d,0.0d,
                GridBagConstraints.WEST,GridBagConstraints.NONE,
                INSETS,0,0));
            l_optionPanel.add(Box.createHorizontalGlue(),new GridBagConstraints(
                2,1,
                1,1,
                1.0d,0.0d,
                GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,
                INSETS,0,0));
            
            view.add(l_optionPanel,BorderLayout.SOUTH);
            
            // Both snap-ins are created once and reused; perform moves them in and out of the
            // view's center.
            cDownloadSnapIn = new DownloadProgressSnapIn(null);
            cCheckUpdatesSnapIn = new CheckUpdatesSnapIn();
        }
        return view;
    }
    
    public boolean isEnabled() 
    { 
        return true; 
    }
    
    public Object perform(Action action)
    {
        // Keys are matched by exact, case-sensitive equals. An unknown key changes nothing and
        // returns null.
        String l_command = Tasks.getCommandKey(action);
        Object l_value = null;
        // The snap-in is detached from any current parent before it is added again. It then takes
        // the progress model carried by the action, and any earlier cancel request is cleared so a
        // new download starts uncancelled.
        if (l_command.equals("task.updates.command.open.snapin.download"))
        {
            Container l_parent = cDownloadSnapIn.getParent();
            BoundedRangeModel l_model = 
                (BoundedRangeModel) action.
                    getValue("task.updates.value.download.model");
            if (l_parent != null) l_parent.remove(cDownloadSnapIn);
            cDownloadSnapIn.setModel(l_model);
            cDownloadSnapIn.setCancelRequested(false);
            view.add(cDownloadSnapIn,BorderLayout.CENTER);
            view.validate();
            view.repaint();
        }
        else if (l_command.equals("task.updates.command.close.snapin.download"))
        {
            // Closing a snap-in that is not shown leaves the layout alone.
            Container l_parent = cDownloadSnapIn.getParent();
            if (l_parent != null)
            {
                l_parent.remove(cDownloadSnapIn);
                view.validate();
                view.repaint();
            }
        }
        else if (l_command.equals
            ("task.updates.command.open.snapin.check_updates"))
        {
            // Same reattach step as the download snap-in, but with no model to install.
            Container l_parent = cCheckUpdatesSnapIn.getParent();
            if (l_parent != null) l_parent.remove(cCheckUpdatesSnapIn);
            view.add(cCheckUpdatesSnapIn,BorderLayout.CENTER);
            view.validate();
            view.repaint();
        }
        else if (l_command.equals
            ("task.updates.command.close.snapin.check_updates"))
        {
            Container l_parent = cCheckUpdatesSnapIn.getParent();
            if (l_parent != null) 
            {
                l_parent.remove(cCheckUpdatesSnapIn);
                view.validate();
                view.repaint();
            }
        }
        else if (l_command.equals
            ("task.updates.command.set_updates"))
        {
            UpdateList l_updateList = 
                (UpdateList) action.
                    getValue("task.updates.value.update_list");
            setUpdates(l_updateList);
        }
        else if (l_command.equals("task.updates.command.checkupdates.disable"))
        {
            cCheckUpdatesCommand.setEnabled(false);
        }
        else if (l_command.equals("task.updates.command.checkupdates.enable"))
        {
            cCheckUpdatesCommand.setEnabled(true);
        }
        else if (l_command.equals("task.updates.command.initiate_checkupdates"))
        {
            // Starts a check as if the command had been clicked, passing a null event.
            checkUpdatesAction.actionPerformed(null);
        }
        else if (l_command.equals("task.get_value"))
        {
            // Only the download cancel flag is served, and its name is matched ignoring case. Any
            // other name returns null.
            String l_name = Tasks.getValueName(action);
            if (l_name.equalsIgnoreCase("task.updates.value.download.cancel")) 
                l_value = new Boolean(cDownloadSnapIn.isCancelRequested());
        }
        return l_value;
    }
    
    /**
     * Replaces the install commands with ones for the given list and stamps the status with the
     * current time. A null list behaves like an empty one.
     */
    public void setUpdates(UpdateList updates)
    {
        final Calendar l_calendar = Calendar.getInstance();
        boolean l_revalidate = false;
        int l_index = commandIndex;
        
        // Before the view is built there are no components to update, so the list is ignored.
        if (view == null) return;
        
        // A null or empty list selects the "no new updates" message.
        boolean l_found = (updates != null) && (updates.size() > 0);
        ComponentUpdate l_databaseUpdate = 
            (updates != null) ? updates.getDatabaseUpdate() : null;
        ComponentUpdate l_programUpdate =
            (updates != null) ? updates.getProgramUpdate() : null;
        
        // An earlier install command is removed only if it is still in the panel. One already
        // removed by its upon-install handler has a null field by then.
        if ((cInstallDatabaseUpdate != null) && 
            (cInstallDatabaseUpdate.getParent() != null))
        {
            commandPanel.remove(cInstallDatabaseUpdate);
            cInstallDatabaseUpdate = null;
            l_revalidate = true;
        }
        
        if ((cInstallProgramUpdate != null) &&
            (cInstallProgramUpdate.getParent() != null))
        {
            commandPanel.remove(cInstallProgramUpdate);
            cInstallProgramUpdate = null;
            l_revalidate = true;
        }
        
        // The program command is added before the database command, so it takes the lower row.
        // Each command is added only when its update has a file. Both present: program in row 1,
        // database in row 2. Database only: row 1.
        if ((l_programUpdate != null) && (l_programUpdate.getFile() != null))
        {
            cInstallProgramUpdate = 
                createActionComponent(
                    new InstallProgramUpdateAction(l_programUpdate,
                        uponInstallProgramAction));
            commandPanel.add(cInstallProgramUpdate,
                new GridBagConstraints(
                    0,l_index++,
                    1,1,
                    0.0d,0.0d,
                    GridBagConstraints.WEST,GridBagConstraints.NONE,
                    INSETS,0,0));
            l_revalidate = true;
        }
        if ((l_databaseUpdate != null) && (l_databaseUpdate.getFile() != null))
        {
            cInstallDatabaseUpdate = 
                createActionComponent(
                    new InstallDatabaseUpdateAction(l_databaseUpdate,
                        uponInstallDatabaseAction));
            commandPanel.add(cInstallDatabaseUpdate,
                new GridBagConstraints(
                    0,l_index++,
                    1,1,
                    0.0d,0.0d,
                    GridBagConstraints.WEST,GridBagConstraints.NONE,
                    INSETS,0,0));
            l_revalidate = true;
        }
        
        // The count is the whole list size, so the status can report updates even when no install
        // command was added, for example when an update has no file. With two entries it reads
        // "Found 2 new update(s)" and the time of this call.
        String l_text = l_found ?
            MessageFormat.format(MSG_RECENT_CHECK_FOUND,updates.size(),
                l_calendar.getTime()) :
            MessageFormat.format(MSG_RECENT_CHECK_NONE,
                l_calendar.getTime());
            
        cStatus.setText(l_text);
        
        // The view is laid out again only when install commands were added or removed; the label's
        // text change needs no extra call here.
        if (l_revalidate)
        {
            view.validate();
            view.repaint();
        }
    }
}
