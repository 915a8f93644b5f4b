package com.daltelin.prok_net_admin.view_controller.actions;

import com.daltelin.prok_net_admin.view_controller.MessageBox;
import com.daltelin.prok_net_admin.view_controller.NetAdminWindow;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

//-----------------------------------------------------------------------------
public class OpenMessageBoxAction extends AbstractUIAction
{
	private String message;
	private AbstractAction action;
	private int messageType;
	//-------------------------------------------------------------------------
	public OpenMessageBoxAction(String message, AbstractAction action, int messageType)
	{
		super(null);
		this.message	= message;
		this.action		= action;
		this.messageType = messageType;
	}
	//-------------------------------------------------------------------------
	public void actionPerformed(ActionEvent e)
	{
		NetAdminWindow netAdminWindow = getWindow();
		MessageBox messageBox = netAdminWindow.getMessageBox();
		messageBox.setMessageBox(message, action, messageType);
		messageBox.setVisible(true);
		netAdminWindow.validate();
	}
	//-------------------------------------------------------------------------
	/**
	 * Static way for opening the Message box window to display provided information<br>
	 * @param message - message content
	 * @param action - action associated with the OK button
	 * @param messageType - message type passed to the message box
	 */
	public static void displayMessage(String message, AbstractAction action, int messageType)
	{
		OpenMessageBoxAction openMessageBox	= new OpenMessageBoxAction(message, action, messageType);
		openMessageBox.actionPerformed(null);
	}
	//-------------------------------------------------------------------------
	/**
	 * Static way for opening the Message box window to display provided information<br>
	 * <code>CloseMessageBoxAction</code> will be associated with the OK button
	 * @param message - message content
	 * @param messageType - message type passed to the message box
	 */
	public static void displayMessage(String message, int messageType)
	{
		OpenMessageBoxAction openMessageBox	= new OpenMessageBoxAction(message, new CloseMessageBoxAction(), messageType);
		openMessageBox.actionPerformed(null);
	}
	//-------------------------------------------------------------------------
}
//-----------------------------------------------------------------------------
