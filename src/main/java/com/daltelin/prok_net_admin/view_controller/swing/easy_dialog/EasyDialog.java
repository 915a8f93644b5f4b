/*
 * Base for dialogs whose buttons are tied to standard actions. Subclasses build their content with
 * the EasyBoxLayout from getDialogLayout and make buttons through createButton, which records each
 * button's action and registers the dialog as the button's listener. actionPerformed then looks up
 * the action and notifies EasyDialogListeners. Depending on the action it commits, restores the
 * model or closes, and on closing it fires dialogClosed before dispose. update, commit and
 * canCommit are hooks for subclasses that move values between the controls and the
 * EasyDialogModel.
 */
package com.daltelin.prok_net_admin.view_controller.swing.easy_dialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;

public class EasyDialog extends JDialog implements ActionListener
{

    // --------------------------------------------------------------------------------
    public static final int NONE_ACTION = 0;
    /**
     * Action codes are kept per button and carried by EasyDialogEvent, and NONE_ACTION is the
     * value before any button press. USER_ACTION, like any code other than OK, APPLY, CANCEL and
     * CLOSE, only fires buttonPressed and leaves the dialog open.
     */
    public static final int OK_ACTION = 1;
    public static final int APPLY_ACTION = 2;
    public static final int CANCEL_ACTION = 3;
    public static final int CLOSE_ACTION = 4;
    public static final int USER_ACTION = 5;
    /**
     * Created by the first getDialogLayout call and reused after that.
     */
    private EasyBoxLayout layout;
    // --------------------------------------------------------------------------------
    private HashMap<JButton, Integer> buttons = new HashMap<JButton, Integer>();
    // --------------------------------------------------------------------------------
    private int recentAction;
    // --------------------------------------------------------------------------------
    private EasyDialogModel model;
    // --------------------------------------------------------------------------------
    private ArrayList<EasyDialogListener> listeners = new ArrayList<EasyDialogListener>();

    // --------------------------------------------------------------------------------
    private class JDialogListener extends WindowAdapter
    {

        // --------------------------------------------------------------------------------
        @Override
        public void windowClosing(WindowEvent e)
        {
            super.windowClosing(e);
            // The window's close button lands here because the constructors set
            // DO_NOTHING_ON_CLOSE. Listeners get CLOSE_ACTION, recentAction keeps its last value,
            // and then the dialog is disposed.
            fireDialogClosed(CLOSE_ACTION);
            dispose();
        }
    }

    // --------------------------------------------------------------------------------
    protected EasyDialog(Dialog owner, boolean modal)
    {
        super(owner, modal);
        model = null;
        layout = null;
        recentAction = NONE_ACTION;
        setResizable(false);
        // The default hide on close is turned off, so the window close goes through
        // JDialogListener and fires dialogClosed.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        addWindowListener(new JDialogListener());
    }

    // --------------------------------------------------------------------------------
    protected EasyDialog(Dialog owner, String title, boolean modal)
    {
        super(owner, title, modal);
        model = null;
        layout = null;
        recentAction = NONE_ACTION;
        setResizable(false);
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        addWindowListener(new JDialogListener());
    }

    // --------------------------------------------------------------------------------
    protected EasyDialog(Frame owner, boolean modal)
    {
        super(owner, modal);
        model = null;
        layout = null;
        recentAction = NONE_ACTION;
        setResizable(false);
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        addWindowListener(new JDialogListener());
    }

    // --------------------------------------------------------------------------------
    protected EasyDialog(Frame owner, String title, boolean modal)
    {
        super(owner, title, modal);
        model = null;
        layout = null;
        recentAction = NONE_ACTION;
        setResizable(false);
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        addWindowListener(new JDialogListener());
    }
    // --------------------------------------------------------------------------------

    @Override
    protected void finalize() throws Throwable
    {
        super.finalize();
        // Drops the button map, listeners, layout and model references when the dialog is
        // collected.
        if (buttons != null)
        {
            buttons.clear();
            buttons = null;
        }
        if (listeners != null)
        {
            listeners.clear();
            listeners = null;
        }
        layout = null;
        model = null;
    }

    // --------------------------------------------------------------------------------
    public void addEasyDialogListener(EasyDialogListener listener)
    {
        listeners.add(listener);
    }

    // --------------------------------------------------------------------------------
    public void removeEasyDialogListener(EasyDialogListener listener)
    {
        listeners.remove(listener);
    }

    // --------------------------------------------------------------------------------
    protected void fireButtonPressed(int button)
    {
        // Each listener gets its own event object carrying the action code.
        for (EasyDialogListener l : listeners)
        {
            l.buttonPressed(new EasyDialogEvent(this, button));
        }
    }

    // --------------------------------------------------------------------------------
    protected void fireDialogClosed(int button)
    {
        for (EasyDialogListener l : listeners)
        {
            l.dialogClosed(new EasyDialogEvent(this, button));
        }
    }

    // --------------------------------------------------------------------------------
    protected EasyBoxLayout getDialogLayout()
    {
        // The first call builds a layout with the default spacing of 5 pixels. Later calls clear
        // it, so each call starts with an empty layout and earlier rows are lost.
        if (layout == null)
        {
            layout = new EasyBoxLayout(this);
        } else
        {
            layout.clear();
        }

        return (layout);
    }

    // --------------------------------------------------------------------------------
    public void setModel(EasyDialogModel model)
    {
        this.model = model;
        // update runs right after, so a subclass can show the new model in its controls; in this
        // class it does nothing.
        update();
    }

    // --------------------------------------------------------------------------------
    public EasyDialogModel getModel()
    {
        return (model);
    }

    // --------------------------------------------------------------------------------
    protected void update()
    {

    }

    // --------------------------------------------------------------------------------
    protected void commit()
    {

    }

    // --------------------------------------------------------------------------------
    protected boolean canCommit()
    {
        // Allows every commit by default. A subclass can override it to check input and keep the
        // dialog open on OK or Apply.
        return (true);
    }

    // --------------------------------------------------------------------------------
    @Override
    public void actionPerformed(ActionEvent e)
    {
        boolean l_close = false;
        Object l_component = e.getSource();

        // Events from components not registered through setButtonAction are ignored.
        if (buttons.containsKey(l_component))
        {
            recentAction = buttons.get(l_component).intValue();
            // Listeners hear of the press before the action runs, so on OK they are called before
            // commit.
            fireButtonPressed(recentAction);
            switch (recentAction)
            {

                case OK_ACTION:
                    // If canCommit refuses, nothing is committed and the dialog stays open.
                    if (canCommit())
                    {
                        commit();
                        l_close = true;
                    }
                    break;
                case APPLY_ACTION:
                    if (canCommit())
                    {
                        commit();
                    }
                    break;
                case CANCEL_ACTION:
                    // Cancel resets the model to its backed-up values, then falls through to
                    // close.
                    if (model != null)
                    {
                        model.restore();
                    }
//$FALL-THROUGH$
                case CLOSE_ACTION:
                    l_close = true;
                    break;
            }
            if (l_close)
            {
                // dialogClosed carries the button's action, for example OK_ACTION after a
                // successful commit.
                fireDialogClosed(recentAction);
                this.dispose();
            }
        }
    }

    // --------------------------------------------------------------------------------
    public int getRecentAction()
    {
        // Holds the action of the last registered button pressed, even if that press did not close
        // the dialog.
        return (recentAction);
    }

    // --------------------------------------------------------------------------------
    protected void setButtonAction(JButton button, int action)
    {
        // The button object itself is the map key, so actionPerformed finds the action from the
        // event source.
        buttons.put(button, Integer.valueOf(action));
        button.addActionListener(this);
    }

    // --------------------------------------------------------------------------------
    protected JButton createButton(String caption, Icon icon)
    {
        // Point where a subclass can change how buttons are made; the public createButton calls it
        // before registering the action.
        return (new JButton(caption, icon));
    }

    // --------------------------------------------------------------------------------
    public JButton createButton(int action, String caption, Icon icon)
    {
        JButton l_btn = createButton(caption, icon);

        setButtonAction(l_btn, action);

        return (l_btn);
    }

    // --------------------------------------------------------------------------------
    public void setDefaultButton(JButton button)
    {
        // Pressing Enter in the dialog triggers the default button, which goes through
        // actionPerformed like a click.
        this.getRootPane().setDefaultButton(button);
    }
}
