/*
 * Carries the dialog that raised it and the action code of the press or close.
 */
package com.daltelin.dialogs.simple_dialog;

import java.util.EventObject;

public class SimpleDialogEvent extends EventObject {
	
	private int action;
	
	public SimpleDialogEvent(SimpleDialog p_source, int p_action)
	{
		super(p_source);
		action = p_action;
	}
	
	public int getAction()
	{
		return action;
	}
}
