/*
 * Holds string keys for commands exchanged with tasks and builds Actions that carry them. A
 * command is an AbstractAction with an empty actionPerformed whose ACTION_COMMAND_KEY holds the
 * key. A get-value command uses COMMAND_GET_VALUE as its key and stores the requested value's name
 * under KEY_GETVALUE. getCommandKey and getValueName read these back, so a receiver can branch on
 * the command key and, for get-value commands, on the value name.
 */
package com.daltelin.prok_net_admin.view_controller.tasks;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class Tasks
{
	// Download Updates
	public static final String TASK_UPDATES = "Updates";
	public static final String KEY_GETVALUE = "GET_VALUE";
	public static final String COMMAND_GET_VALUE = "task.get_value";

	public static final String COMMAND_OPEN_DOWNLOADUPDATES_SNAPIN = "task.updates.command.open.snapin.download";
	public static final String COMMAND_CLOSE_DOWNLOADUPDATES_SNAPIN = "task.updates.command.close.snapin.download";
	
	public static final String COMMAND_OPEN_CHECKUPDATES_SNAPIN = "task.updates.command.open.snapin.check_updates";
	public static final String COMMAND_CLOSE_CHECKUPDATES_SNAPIN = "task.updates.command.close.snapin.check_updates";
	public static final String COMMAND_SET_UPDATES = "task.updates.command.set_updates";
	public static final String COMMAND_ENABLE_CHECKUPDATES_COMMAND = "task.updates.command.checkupdates.enable";
	public static final String COMMAND_DISABLE_CHECKUPDATES_COMMAND = "task.updates.command.checkupdates.disable";
	public static final String COMMAND_INITIATE_CHECKUPDATES_COMMAND = "task.updates.command.initiate_checkupdates";
	
	public static final String VALUE_DOWNLOAD_MODEL = "task.updates.value.download.model";
	public static final String VALUE_UPDATE_LIST = "task.updates.value.update_list";
	public static final String VALUE_DOWNLOAD_CANCEL = "task.updates.value.download.cancel";
	
	
	/**
	 * The returned action does nothing when fired; it only carries the key as data. Example:
	 * createCommand(COMMAND_SET_UPDATES) gives an action for which getCommandKey returns
	 * "task.updates.command.set_updates".
	 */
	public static AbstractAction createCommand( String commandKey )
	{
		AbstractAction l_action = new AbstractAction()
		{
			public void actionPerformed(ActionEvent e) 
			{
			}
		};
		
		l_action.putValue( Action.ACTION_COMMAND_KEY, commandKey );
		return l_action;
	}

    
	/**
	 * Example: createGetValueCommand(VALUE_UPDATE_LIST) gives command key "task.get_value", and
	 * getValueName returns "task.updates.value.update_list".
	 */
	public static AbstractAction createGetValueCommand( String name )
	{
		AbstractAction l_action = createCommand( COMMAND_GET_VALUE );
		l_action.putValue( KEY_GETVALUE, name );
		return l_action;
	}
	
	/**
	 * Returns null when the action has no ACTION_COMMAND_KEY value.
	 */
	public static String getCommandKey( Action action )
	{
		return (String)action.getValue( Action.ACTION_COMMAND_KEY );
	}

	/**
	 * Returns null when KEY_GETVALUE was never put on the action, as with plain createCommand
	 * actions.
	 */
	public static String getValueName( Action action )
	{
		return (String)action.getValue( KEY_GETVALUE );
	}
}
