package com.daltelin.prok_net_admin.view_controller.swing.dialogs;

import com.daltelin.prok_net_admin.model.interfaces.UserAccount.Role;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JTextField;

/**
 * Account form in a fixed grid. Rows 0-2 hold the user name, full name and role. Rows 3-4 hold the
 * password fields, only when enabled. Row 5 is a separator and row 6 the disabled checkbox.
 */
public class UserPropertiesPanel extends JPanel
{
	private static final Insets insets = new Insets(2, 2, 3, 2);
	private static final Insets groupInsets = new Insets(5, 2, 4, 2);

	private final ArrayList<Role> roles;

	/**
	 * User Name
	 */
	private JTextField userName;

	/**
	 * Full Name
	 */
	private JTextField fullName;

	private JComboBox role;

	private JPasswordField password;
	
	private JPasswordField confirmPassword;
	
	/**
	 * Disables user account but does not erase user's data from database
	 */
	private JCheckBox accountDisabled;
	
	private final boolean userNameEditable;
	
	private final boolean roleEditable;
	
	private final boolean passwordEnabled;

	/**
	 * @param userNameEditable True if username editable
	 * @param roleEnabled True if role (account type) is editable 
	 * @param passwordEnabled True if change password fields are enabled 
	 */
	public UserPropertiesPanel(boolean userNameEditable, boolean roleEnabled, boolean passwordEnabled)
	{
		super();

		this.setLayout(new GridBagLayout());

		this.passwordEnabled = passwordEnabled;
		this.userNameEditable = userNameEditable;
		this.roleEditable = roleEnabled;

		// The combo box lists roles in this list's order. indexOfRole and roleOf convert between
		// combo indexes and role values through it.
		roles = Role.getRoleList();

		userName = new JTextField(24);
		userName.setEditable(this.userNameEditable);

		fullName = new JTextField(24);

		role = new JComboBox(roles.toArray());
		role.setEnabled(roleEditable);

		// password and confirmPassword stay null without password support. The accessors check
		// passwordEnabled before touching them.
		if (passwordEnabled)
		{
			password = new JPasswordField(16);
			confirmPassword = new JPasswordField(16);
		}

		accountDisabled = new JCheckBox("Account is disabled");

		add(new JLabel("User Name"), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		add(userName, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

		add(new JLabel("Full Name"), new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		add(fullName, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

		add(new JLabel("Role"), new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		add(role, new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

		// Without password fields, rows 3 and 4 stay empty. The fixed row numbers below keep the
		// separator and checkbox after them.
		if (passwordEnabled)
		{
			add(new JLabel("<html>Password"), new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			add(password, new GridBagConstraints(1, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

			add(new JLabel("<html>Password confirm"), new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
			add(confirmPassword, new GridBagConstraints(1, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		}

		add(new JSeparator(JSeparator.HORIZONTAL), new GridBagConstraints(0, 5, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, groupInsets, 0, 0));

		add(accountDisabled, new GridBagConstraints(0, 6, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));

	}

	/**
	 * Fills panel form with specified parameter values. The password is ignored if the panel was created without password fields.
	 * @param userName User account name
	 * @param fullName Full name of user account
	 * @param password User password
	 * @param role User account role
	 * @param disabled True if user account is disabled
	 */
	public void setUserProperties(String userName, String fullName, String password, int role, boolean disabled)
	{
		this.userName.setText(userName);
		this.fullName.setText(fullName);
		// A null password leaves both password fields as they are.
		if (passwordEnabled && password != null)
		{
			this.password.setText(password);
			this.confirmPassword.setText(password);
		}
		// A role missing from the list gives index -1, which clears the selection, and getRole
		// then returns 0.
		this.role.setSelectedIndex(indexOfRole(new Role(role)));
		accountDisabled.setSelected(disabled);
	}

	public String getUserName()
	{
		// Returns null rather than the shown text when the name is not editable.
		return userNameEditable ? userName.getText() : null;
	}

	public String getFullName()
	{
		return fullName.getText();
	}

	/**
	 * Description is not supported.
	 * @return null
	 */
	public String getDescription()
	{
		return null;
	}

	public String getPassword()
	{
		// null without password fields; otherwise the typed text, which may be empty.
		return passwordEnabled && password != null ? new String(password.getPassword()) : null;
	}

	public String getConfirmPassword()
	{
		return passwordEnabled && confirmPassword != null ? new String(confirmPassword.getPassword()) : null;
	}

	public boolean getAccountDisabled()
	{
		return accountDisabled.isSelected();
	}

	public int getRole()
	{
		return roleOf(role.getSelectedIndex());
	}

	/**
	 * Searches roles array to return index of matched role. If not found then return -1.
	 *
	 */
	protected int indexOfRole(Role role)
	{
		int l_index = -1;
		for (int i = 0; i < roles.size(); i++)
		{
			Role r = roles.get(i);
			// Roles match by their getRole() value, not by object identity, so the new Role built
			// in setUserProperties is found.
			if (r.getRole() == role.getRole())
			{
				l_index = i;
				break;
			}
		}
		return l_index;
	}

	/**
	 * Selects role from role array by specified index.
	 *
	 */
	protected int roleOf(int index)
	{
		int l_role = 0;
		// Out-of-range indexes, including -1 for no selection, give role 0.
		if (index >= 0 && index < roles.size())
		{
			l_role = roles.get(index).getRole();
		}
		return l_role;
	}

}
