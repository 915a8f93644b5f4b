/*
 * Opens the push-updates web console in the system browser, logged in with credentials stored in
 * the preferences. If the credentials are missing, it shows a notice and starts the login action
 * instead, and does not open the browser in that run. Otherwise it URL-encodes the login and
 * password into the address template and passes the address to the desktop browser. Any failure
 * there shows a detailed error, and a system without desktop support gets an error dialog.
 */
package com.daltelin.prok_net_admin.view_controller.actions;

import com.daltelin.prok_net_admin.model.implementation.NetAdminPreferences;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.net.URI;
import java.net.URLEncoder;
import java.util.regex.Matcher;

import javax.swing.JOptionPane;

//-----------------------------------------------------------------------------
/**
 * Allows ProKitchen Network Administrator to push updates on the client machines
 */
public class PushUpdatesAction	extends AbstractUIAction
{
	private static final String NAME		= "Push updates";
	private static final String DESCRIPTION	= "Push updates on client machines";
	private static final String HELP_TEXT	=
		"<html>Push Updates allow you to send updates<br>" +
		"directly to the client machines.</html>";

	/**
	 * Placeholders in the address template; each is replaced once before browsing.
	 */
	private static final String URL_PARAM_LOGIN		= "%LOGIN%";
	private static final String URL_PARAM_PASSWORD	= "%PASSWORD%";

	private static final String CMS_URL
		= "http://www.cms.example/wrvadmin/login.php?email_address="
		+ URL_PARAM_LOGIN + "&password=" + URL_PARAM_PASSWORD + "&action=process";

	private static final String STR_ERROR			= "Error";
	private static final String STR_LOGIN_REQUIRED	= "Login Required";

	private static final String MSG_LOGIN_REQUIRED	=
		"<html>Before you start using Push Updates,<br>" +
		"please enter your e-mail and password.</html>";

	private static final String MSG_BROWSER_ERROR			= "Failed to open browser.";
	private static final String MSG_BROWSER_NOT_SUPPORTED	= "Function is not supported on your system.";
	//-------------------------------------------------------------------------
	public PushUpdatesAction()
	{
		super(NAME, DESCRIPTION, HELP_TEXT, 5);
	}
	//-------------------------------------------------------------------------
	public void actionPerformed(ActionEvent e)
	{
		NetAdminPreferences preferences = application.getNetAdminPrefs();
		String userName	= preferences.getUpdatesUserName();
		String password	= preferences.getUpdatesPassword();

		// A null in either value counts as not set up; because the method returns after the login
		// action, the user has to run this action again to open the browser.
		if(userName == null || password == null)
		{
			PushUpdatesLoginAction pushUpdatesLoginAction = new PushUpdatesLoginAction();

			JOptionPane.showMessageDialog(
				window,
				MSG_LOGIN_REQUIRED,
				STR_LOGIN_REQUIRED,
				JOptionPane.INFORMATION_MESSAGE
			);

			pushUpdatesLoginAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_FIRST, null));
			return;
		}

		if(Desktop.isDesktopSupported())
		{
			String url = CMS_URL;

			try
			{
				// URLEncoder turns "a b@c" into "a+b%40c". quoteReplacement escapes any backslash
				// or dollar sign so that replaceFirst inserts the text literally. The placeholder
				// pattern contains no regex metacharacters, so it matches as plain text.
				url = url.replaceFirst(URL_PARAM_LOGIN, Matcher.quoteReplacement(URLEncoder.encode(userName, "UTF-8")));
				url = url.replaceFirst(URL_PARAM_PASSWORD, Matcher.quoteReplacement(URLEncoder.encode(password, "UTF-8")));
				Desktop.getDesktop().browse(new URI(url));
			}
			catch(Exception ex)
			{
				// Encoding, address syntax and browser launch failures all end up here.
				ex.printStackTrace();
				showDetailedError(MSG_BROWSER_ERROR, ex);
			}
		}
		else
		{
			JOptionPane.showMessageDialog(
				window,
				MSG_BROWSER_NOT_SUPPORTED,
				STR_ERROR,
				JOptionPane.ERROR_MESSAGE
			);
		}
	}
	//-------------------------------------------------------------------------
}
//-----------------------------------------------------------------------------
