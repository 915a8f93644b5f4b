/*
 * Task browser of the main window: a split pane with clickable task labels on the left and the
 * selected task's view on the right. Every label shares two listeners. Underline changes put the
 * task description in the status bar or clear it, and clicks call setSelectedTask to show that
 * task under Details. Below the labels, two checkboxes forward their clicks to the
 * password-protect and minimise-to-tray actions. currentTask stays null until the first selection.
 */
package com.daltelin.prok_net_admin.view_controller;

import com.daltelin.controls.JLabelEx;
import com.daltelin.prok_net_admin.view_controller.actions.SetMinimizeToSystemTrayAction;
import com.daltelin.prok_net_admin.view_controller.actions.SetPasswordProtectAction;
import com.daltelin.prok_net_admin.view_controller.actions.SetStatusBarTextAction;
import com.daltelin.prok_net_admin.view_controller.tasks.AbstractTask;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemTray;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JSplitPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TaskPanel extends Box
{
    private static final String TOOLTIP_PASSWORDPROTECT = "Require the password when log-in to ProKitchen Server";
    private static final String TOOLTIP_SYSTEMTRAY = "Minimizes the program to the system tray";
    /**
     * Used for the outer vertical border and for the label padding, which adds one pixel on each
     * side.
     */
    private static final int GAP = 2;
    private TaskList list;
    private TaskDetails details;
    private ChangeListener underlineListener;
    private ActionListener clickListener;
    private CustomIconFactory iconFactory;
    private Font taskFont;
    private AbstractTask currentTask;
    private JCheckBox checkPasswordProtect;
    private JCheckBox checkSystemTray;


    public TaskPanel(AbstractTask[] taskList)
    {
        super(BoxLayout.X_AXIS);
        setBorder(BorderFactory.createEmptyBorder(GAP, 0, GAP, 0));
        
        taskFont = (new JMenu()).getFont();
        // Icons are three quarters of the menu font size, and their glyph font is 0.9 of that, in
        // bold. For example, a 12-point font gives 9 by 9 icons with an 8.1-point glyph.
        int l_size = (int)(taskFont.getSize() * 0.75);
        iconFactory = new CustomIconFactory(l_size, l_size, taskFont.deriveFont(l_size * 0.9f).deriveFont(Font.BOLD));
        
        list = new TaskList("Task");
        details = new TaskDetails("Details");
        // When a label becomes underlined, its task description goes to the status bar, and null
        // is sent when the underline goes away. The cast assumes only TaskLabels register this
        // listener.
        underlineListener = new ChangeListener()
        {
            @Override
            public void stateChanged(ChangeEvent e)
            {
                TaskLabel l_tl = (TaskLabel)e.getSource();
                SetStatusBarTextAction.setStatusBarText(l_tl.isUnderlined() ? 
                l_tl.getTask().getDescription() : null);
            }
        };
        
        
        // Like the underline listener, this assumes the event source is a TaskLabel.
        clickListener = new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                setSelectedTask(((TaskLabel)e.getSource()).getTask());
            }
        };

        
        
        // Tasks are added first and in array order. The glue added after them pushes the two
        // checkboxes to the bottom of the list.
        createTasks(taskList, list.getListContainer());

        currentTask = null;

        // -- Vertically glue the task labels: ----
        list.getListContainer().add(Box.createVerticalGlue());
        checkPasswordProtect = new JCheckBox("Require password on startup");
        checkPasswordProtect.setToolTipText(TOOLTIP_PASSWORDPROTECT);
        // The initial tick comes from a SetPasswordProtectAction built with the no-argument
        // constructor.
        checkPasswordProtect.setSelected((new SetPasswordProtectAction()).isPasswordProtected());
        // Each click builds a fresh action carrying the new checkbox state and runs it directly
        // with a null event.
        checkPasswordProtect.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                (new SetPasswordProtectAction(checkPasswordProtect.isSelected())).actionPerformed(null);
            }
        });
        list.getListContainer().add(checkPasswordProtect);
        checkSystemTray = new JCheckBox("Minimize to system tray");
        checkSystemTray.setToolTipText(TOOLTIP_SYSTEMTRAY);
        // Disabled where the platform has no tray, since NetAdminWindow then has nowhere to
        // minimise to.
        checkSystemTray.setEnabled(SystemTray.isSupported());
        list.getListContainer().add(checkSystemTray);
        // Starts ticked to match NetAdminWindow's default of minimising to the tray, so no action
        // has to run at start.
        checkSystemTray.setSelected(true);
        checkSystemTray.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                (new SetMinimizeToSystemTrayAction(checkSystemTray.isSelected())).actionPerformed(null);
            }
        });
        
        // Keeps the list at its minimum width while giving it the full available height, so the
        // details side gets the remaining width.
        Dimension l_dim = list.getMinimumSize();
        l_dim.height = list.getMaximumSize().height;
        list.setPreferredSize(l_dim);
        list.setMaximumSize(l_dim);
        JSplitPane l_sp = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, list, details);
        // Places the divider according to the preferred sizes set just above.
        l_sp.resetToPreferredSizes();
        
        add(l_sp);
    }

    
    
    public AbstractTask getSelectedTask()
    {
        return currentTask;
    }
    
    
    /**
     * A disabled task shows its disabled view instead of its normal one. task must not be null,
     * because its name is read first, and currentTask is updated only after the view has changed.
     */
    public void setSelectedTask(AbstractTask task)
    {
        details.setTitle(task.getName());
        details.setView(task.isEnabled() ? task.getView() : task.getDisabledView());
        // The details content was swapped after layout, so it is validated and repainted to show
        // the new view.
        details.validate();
        details.repaint();
        currentTask = task;
    }

    
    private void createTasks(AbstractTask[] taskList, Container container)
    {
        for (AbstractTask t : taskList)
        {
            JComponent c = createTaskComponent(t);
            container.add(c);
        }
    }
    
    
    private JComponent createTaskComponent(AbstractTask task)
    {
        TaskLabel l_label = null;
        l_label = new TaskLabel(task);
        l_label.setFont(taskFont);
        l_label.addChangeListener(underlineListener);
        l_label.addActionListener(clickListener);
        return l_label;
    }


    
    
    
    
    
    /**
     * Label bound to one task. It shows the task's name and icon, uses the description as its
     * tooltip, and enables underlining so the shared hover listener fires.
     */
    private class TaskLabel extends JLabelEx
    {
        private AbstractTask task;

        
        public TaskLabel(AbstractTask task)
        {
            // An icon type the factory does not know yields null, which leaves the label without
            // an icon.
            super(task.getName(), iconFactory.createIcon(task.getCustomIcon()), JLabel.LEFT);
            this.task = task;
            setUnderlineEnabled(true);
            setBorder(BorderFactory.createEmptyBorder(GAP, GAP + 1, 0, GAP + 1));
            setToolTipText(task.getDescription());
        }
        
        
        
        public AbstractTask getTask()
        {
            return task;
        }
    }

    
    
    
    /**
     * The vertical box goes into the centre of the BorderLayout, below the title strip, and holds
     * the task labels, the glue and the checkboxes.
     */
    private class TaskList extends AbstractTitledPanel
    {
        Box box ;

        
        public TaskList(String title)
        {
            super(title);
            box = Box.createVerticalBox();
            add(box);
        }

        
        public Container getListContainer()
        {
            return box;
        }
    }

    
    private class TaskDetails extends AbstractTitledPanel
    {
        private Box box ;

        
        public TaskDetails(String title)
        {
            super(title);
            box = Box.createVerticalBox();
            add(box);
        }

        
        /**
         * Empties the box first so only one view shows. A null view leaves the details area blank.
         */
        public void setView(JComponent c)
        {
            box.removeAll();
            if (c != null)
            {
                box.add(c);
            }
        }
    }
}
