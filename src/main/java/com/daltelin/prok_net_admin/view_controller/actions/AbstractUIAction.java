package com.daltelin.prok_net_admin.view_controller.actions;

import com.daltelin.prok_net_admin.ProkitchenNetAdminApp;
import com.daltelin.prok_net_admin.model.implementation.NetAdminPreferences;
import com.daltelin.prok_net_admin.model.interfaces.UserAccountsList;
import com.daltelin.prok_net_admin.view_controller.NetAdminWindow;
import com.daltelin.utils.app_skeleton.Application;

import javax.swing.AbstractAction;
import javax.swing.Action;

// The abstract class having common functionality of all actions used in the Net Admin tool.
public abstract class AbstractUIAction extends AbstractAction {
	// programatically references to the administrative application
	protected final ProkitchenNetAdminApp application;
	// programatically references to the administrative main application window
	protected final NetAdminWindow window;
	/**
	 * Stays 0 unless the four-argument constructor sets it.
	 */
	private    int customIcon;
	private	   String helpText;

	/**
	 * Constructor.
	 * @param name  - action name
	 * @param actionCommand  - short description
	 * @param helpText - help text
	 * @param iconIndex - index of custom icon
	*/
	protected AbstractUIAction(String name, String actionCommand, String helpText, int iconIndex) {
		super(name);
		putValue(Action.SHORT_DESCRIPTION, actionCommand);
		// Requires the running Application instance to be a ProkitchenNetAdminApp whose window is
		// a NetAdminWindow, otherwise the casts throw ClassCastException.
		application = (ProkitchenNetAdminApp)Application.getInstance();
		window      = (NetAdminWindow)application.getWindow();
		customIcon  = iconIndex;
		this.helpText = helpText;
	}

	/**
	 * Constructor.
	 * @param name  - action name
	 * @param actionCommand  - short description
	*/
	protected AbstractUIAction(String name, String actionCommand) {
		super(name);
		putValue(Action.SHORT_DESCRIPTION, actionCommand);
		application = (ProkitchenNetAdminApp)Application.getInstance();
		window      = (NetAdminWindow)application.getWindow();
		helpText = null;
	}

	/**
	 * Constructor.
	 * @param name  - action name
	*/
	protected AbstractUIAction(String name) {
		// Sets no short description; helpText stays null and customIcon stays 0.
		super(name);
		application = (ProkitchenNetAdminApp)Application.getInstance();
		window      = (NetAdminWindow)application.getWindow();
	}

	public String getName() { return (String)getValue(Action.NAME);}
	public String getDescriptionShort() { return (String)getValue(Action.SHORT_DESCRIPTION);}
	public String getHelpText() { return helpText; }
	protected ProkitchenNetAdminApp getApplication() { return application; }
	protected NetAdminPreferences getPreferences() { return application.getNetAdminPrefs(); }
	protected UserAccountsList getUserAccounts() { return application.getUserAccounts(); }
	protected NetAdminWindow getWindow() { return window; }
	public int getCustomIcon() { return customIcon; }

	// shows the error message together with the details of the exception
	public static void showDetailedError(String caption, Throwable ex) {
		String cause = ex.getMessage();
		if (cause != null) {cause = cause.replaceAll("\n", "<br>");}
		String msg = new StringBuilder().append("<html>")
							.append(caption).append("<br>")
							.append("<small><br><b>Details:</b> ")
							.append(cause)
							.append("</small>")
							.toString();
		Application.showError(msg, null);
	}

	// this method returns extended error message
	public static String detailErrorMessage(String caption, Throwable ex) {
		String cause = ex.getMessage();
		if (cause != null) {cause = cause.replaceAll("\n", "<br>");}
		String msg = new StringBuilder().append("<html>")
							.append(caption).append("<br>")
							.append("<small><br><b>Details:</b> ")
							.append(cause)
							.append("</small>")
							.toString();
		return msg;
	}
}
