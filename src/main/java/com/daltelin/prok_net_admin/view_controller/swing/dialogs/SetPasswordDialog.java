/*
 * Collects a password from the user, with an optional user-name field, an optional re-type field
 * and an optional note on allowed characters. The constructor adds the enabled fields as GridBag
 * rows and puts the Ok and Cancel buttons below them. canCommit checks the input, and commit
 * copies it into the password and login fields. getPassword and getUserName return null until
 * commit has run.
 */
package com.daltelin.prok_net_admin.view_controller.swing.dialogs;

import com.daltelin.dialogs.simple_dialog.SimpleDialogToolkit;
import com.daltelin.prok_net_admin.view_controller.swing.easy_dialog.EasyDialog;
import com.daltelin.utils.app_skeleton.Application;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class SetPasswordDialog extends EasyDialog
{	
	private static final String MSG_WRONGPASSWORD = "Please, enter password once more.";
	private static final String STR_WRONGPASSWORD = "Wrong password";
	
	private static final String STR_USERNAME = "Your e-mail:";
	private static final String STR_PASSWORD = "Password:";
	private static final String STR_CONFIRMPASSWORD = "<html><i>Re-type password</i>:</html>";

	private static final String STR_PATTERN = "<html><small>Valid password characters are: <b>a..z, A..Z, 0..9</b></small></html>";
	
	/**
	 * Stays null until commit copies the password field into it.
	 */
	private String password = null;
	
	private String login = null; 
	
	/**
	 * When false, fPassword2 is null and canCommit does not compare the two passwords.
	 */
	private boolean confirm;
	
	/**
	 * When false, fUserName is null, so setUserName would throw NullPointerException and commit
	 * leaves login null.
	 */
	private boolean userName;
	
	private JTextField fUserName;
	
	private JPasswordField fPassword;
	
	private JPasswordField fPassword2;

	/**
	 * A single shared listener that selects a text field's whole content when the field gains
	 * focus.
	 */
	private final FocusListener defaultTextFocusListener;
	
	/**
	 * Creates a dialog with a password field and optional user name and password confirmation fields.
	 */
	public SetPasswordDialog(Frame owner, String title, boolean userName, boolean confirm, boolean notes)
	{
		super(owner, title, true);
		
		this.userName = userName;
		
		this.confirm = confirm;
		
		defaultTextFocusListener = new TextFocusListener();
		
		JButton btnOk = createButton(1, "Ok", null);
		
		JButton btnCancel = createButton(3, "Cancel", null);
		
		SimpleDialogToolkit.fixSize(btnOk, btnCancel);
		
		fUserName = userName ? new JTextField(24) : null;
		if (fUserName != null)
		{
			fUserName.addFocusListener(defaultTextFocusListener);
		}
		fPassword = new JPasswordField(16);
		fPassword2 = confirm ? new JPasswordField(16) : null;
		
		fPassword.addFocusListener(defaultTextFocusListener);
		if (fPassword2 != null)
		{
			fPassword2.addFocusListener(defaultTextFocusListener);
		}
		
		// The row index grows only for the rows that are shown. With all options on, the rows are:
		// user name 0, password 1, re-type 2, note 3. With none of them, the password is row 0 and
		// the note row 1.
		int l_row = 0;
		JPanel l_panel = new JPanel();
		Insets insets = new Insets(2, 2, 3, 2);
		l_panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		l_panel.setLayout(new GridBagLayout());
		if (userName)
		{
			l_panel.add(new JLabel(STR_USERNAME), new GridBagConstraints(0, l_row, 1, 1, 0d, 0d, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
			l_panel.add(fUserName, new GridBagConstraints(1, l_row, 1, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			l_row++;
		}
		l_panel.add(new JLabel(STR_PASSWORD), new GridBagConstraints(0, l_row, 1, 1, 0d, 0d, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
		l_panel.add(fPassword, new GridBagConstraints(1, l_row, 1, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		if (confirm)
		{
			l_row++;
			l_panel.add(new JLabel(STR_CONFIRMPASSWORD), new GridBagConstraints(0, l_row, 1, 1, 0d, 0d, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
			l_panel.add(fPassword2, new GridBagConstraints(1, l_row, 1, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		}
		if (notes)
		{
			// The pre-increment puts the note on the row after the last field, in the field column
			// under the inputs.
			l_panel.add(new JLabel(STR_PATTERN), new GridBagConstraints(1, ++l_row, 1, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		}
		
		Box l_box = Box.createHorizontalBox();
		l_box.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		l_box.add(Box.createHorizontalGlue());
		l_box.add(btnOk);
		l_box.add(Box.createHorizontalStrut(3));
		l_box.add(btnCancel);
		
		add(l_panel, BorderLayout.CENTER);
		add(l_box, BorderLayout.SOUTH);
		
		setDefaultButton(btnOk);
		pack();
	}
	
	@Override
	protected boolean canCommit()
	{
		String l_password = new String(fPassword.getPassword());
		String l_password2 = confirm ? new String(fPassword2.getPassword()) : null;
		// getPassword never returns null here, so the test that matters is the length: an empty
		// password always reaches the warning.
		if (l_password != null && l_password.length() > 0)
		{	
			if (!confirm)
			{
				return true;	
			}
			else
			if (l_password.equals(l_password2))
			{
				return true;
			}
		}
		
		Application.showWarning(MSG_WRONGPASSWORD, STR_WRONGPASSWORD);
		return false;
	}
	
	public void setUserName(String userName)
	{
		fUserName.setText(userName);
	}
	
	public void setPassword(String password)
	{
		// Fills the re-type field too, so that a preset password passes the confirmation check
		// unchanged.
		fPassword.setText(password);
		if (fPassword2 != null)
		{
			fPassword2.setText(password);
		}
	}
	
	@Override
	protected void commit()
	{
		password = new String(fPassword.getPassword());
		if (userName) 
		{
			login = fUserName.getText();
		}
	}
	
	/**
	 * @return Password entered in the dialog, or null if it was not committed.
	 */
	public String getPassword()
	{
		return password;
	}
	
	/**
	 * @return User name entered in the dialog, or null if it was not committed or the field is not shown.
	 */
	public String getUserName()
	{
		return login;
	}
    
	/**
	 * The cast holds because this listener is added only to the JTextField and JPasswordField
	 * fields above.
	 */
	private class TextFocusListener implements FocusListener
	{
		public void focusGained(FocusEvent e)
		{
			JTextComponent l_component = (JTextComponent)e.getComponent();
			
			l_component.selectAll();
		}

		public void focusLost(FocusEvent e)
		{
		}
		
	}
}
