/*
 * Base class for Swing dialogs whose buttons each carry an action code. A press on a registered
 * button tells every SimpleDialogListener first, then commits, restores the model or closes the
 * dialog, depending on that code. Subclasses build buttons through createButton, which registers
 * the dialog as each button's ActionListener. They override update and commit to move data between
 * the controls and the SimpleDialogModel given to setModel. Closing by a button or by the window
 * frame both fire dialogClosed before dispose.
 */
package com.daltelin.dialogs.simple_dialog;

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

public class SimpleDialog extends JDialog implements ActionListener {
	
	/**
	 * Codes stored per button. Only OK, APPLY, CANCEL and CLOSE have built-in behaviour in
	 * actionPerformed; NULL, USER or any other code only reaches listeners through buttonPressed.
	 */
	public static final int NULL_ACTION   = 0;
	public static final int OK_ACTION     = 1;
	public static final int APPLY_ACTION  = 2;
	public static final int CANCEL_ACTION = 3;
	public static final int CLOSE_ACTION  = 4;
	public static final int USER_ACTION   = 5;
    
	/**
	 * Keyed by button; setButtonAction fills it and actionPerformed looks up the event source
	 * here.
	 */
	private HashMap<JButton, Integer> buttons = new HashMap<JButton, Integer>();
    
	private SimpleDialogModel model = null;
	private SimpleDialogLayout layout = null;
	private ArrayList<SimpleDialogListener> listeners = new ArrayList<SimpleDialogListener>();
	
	protected SimpleDialog(Dialog p_owner, boolean p_modal) {
		super(p_owner, p_modal);
	}
	
	protected SimpleDialog(Dialog p_owner, String p_title, boolean p_modal) {
		super(p_owner, p_title, p_modal);
	}
	
	protected SimpleDialog(Frame p_owner, boolean p_modal) {
		super(p_owner, p_modal);
	}
	
	protected SimpleDialog(Frame p_owner, String p_title, boolean p_modal) {
		super(p_owner, p_title, p_modal);
	}

	protected void dialogInit() 
	{
		super.dialogInit();
		// Turning off the default close behaviour leaves the frame's close box to JDialogListener,
		// so listeners get dialogClosed(CLOSE_ACTION) before dispose.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new JDialogListener());
	}

	protected void finalize() throws Throwable 
	{
		super.finalize();
		
		if (buttons != null) {
			buttons.clear();
			buttons = null;
		}
		
		if (listeners != null) {
			listeners.clear();
			listeners = null;
		}
		
		layout = null;
		model = null;
	}
	
	public void addSimpleDialogListener(SimpleDialogListener p_listener)
	{
		listeners.add(p_listener);
	}
	
	public void removeSimpleDialogListener(SimpleDialogListener p_listener)
	{
		listeners.remove(p_listener);
	}
	
	protected void fireButtonPressed(int p_button)
	{
		for (SimpleDialogListener l : listeners) {
			l.buttonPressed(new SimpleDialogEvent(this, p_button));
		}
	}
	
	protected void fireDialogClosed(int p_button)
	{
		for (SimpleDialogListener l : listeners) {
			l.dialogClosed(new SimpleDialogEvent(this, p_button));
		}
	}
	
	/**
	 * Keeps one layout per dialog. Every call after the first empties its rows, so a subclass can
	 * rebuild its content from scratch.
	 */
	protected SimpleDialogLayout getDialogLayout()
	{
		if (layout == null) {
			layout = new SimpleDialogLayout(this);
		} else {
			layout.clear();
		}
		
		return layout;
	}
	
	public void setModel(SimpleDialogModel p_model)
	{
		model = p_model;
		// Lets a subclass copy the new model's values into its controls as soon as the model is
		// set.
		update();
	}
	
	public SimpleDialogModel getModel()
	{
		return model;
	}
	
	protected void update()
	{
	}
	
	protected void commit()
	{
	}

	/**
	 * Events from sources that are not in the buttons map are ignored. CANCEL calls model.restore,
	 * so it requires a model to have been set through setModel.
	 */
	public void actionPerformed(ActionEvent e) 
	{
		boolean l_close = false;
		int l_action = 0;
		Object l_component = e.getSource();
		
		if (buttons.containsKey(l_component)) {
			l_action = buttons.get(l_component).intValue();
			// Listeners hear buttonPressed before any commit, restore or close takes place.
			fireButtonPressed(l_action);
			switch (l_action) {
				case OK_ACTION: {
					commit();
					l_close = true;
					break;
				}
				case APPLY_ACTION: {
					commit();
					break;
				}
				case CANCEL_ACTION: {
					model.restore();
					l_close = true;
					break;
				}
				case CLOSE_ACTION: {
					l_close = true;
					break;
				}
			}
			// For example, OK commits, fires dialogClosed(OK_ACTION) and disposes, while APPLY
			// commits and leaves the dialog open.
			if (l_close) {
				fireDialogClosed(l_action);
				dispose();
			}			
		}
	}
    
	protected void setButtonAction(JButton p_button, int p_action)
	{
		// Adding this dialog as the button's listener is what routes its presses into
		// actionPerformed.
		buttons.put(p_button, new Integer(p_action));
		p_button.addActionListener(this);		
	}
    
	/**
	 * Hook that subclasses can override to supply a different button; the public overload builds
	 * every button through it.
	 */
	protected JButton createButton(String p_caption, Icon p_icon)
	{
		return new JButton(p_caption, p_icon);
	}
    
	public JButton createButton
	(    
		int p_action, 
		String p_caption, 
		Icon p_icon
	) {
		JButton l_btn = createButton(p_caption, p_icon);
		setButtonAction(l_btn, p_action);
		return l_btn;
	}

	private class JDialogListener extends WindowAdapter {

		public void windowClosing(WindowEvent e) 
		{
			super.windowClosing(e);
			// A close from the window frame is reported with CLOSE_ACTION, the same code a Close
			// button would send.
			fireDialogClosed(CLOSE_ACTION);
			dispose();
		}
	}
}
