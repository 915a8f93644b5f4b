package com.daltelin.prok_net_admin.view_controller.swing;

import com.daltelin.prok_net_admin.model.interfaces.UserAccount;
import com.daltelin.prok_net_admin.model.interfaces.UserAccountsList;
import com.daltelin.prok_net_admin.model.interfaces.sensitive_arraylist.swing.ArrayListTableModel;

/**
 * Adapts a UserAccountsList to a three-column Swing table showing user name, full name and role.
 * When strikeDisabled is set, the user names of disabled accounts are drawn struck through using
 * HTML.
 */
public class UserAccountsTableModel extends ArrayListTableModel
{
	/**
	 * The same list that is handed to super, kept here under its own type so that rows can be read
	 * as UserAccount.
	 */
	private final UserAccountsList list;
	private final String[] header =
	{
			"Username",
			"Full Name",
			"Role"
	};
	
	private final boolean strikeDisabled;
	
	public UserAccountsTableModel(UserAccountsList list, boolean strikeDisabledAccounts)
	{
		super(list);
		
		this.list = list;
		
		this.strikeDisabled = strikeDisabledAccounts;
	}
	
	public UserAccountsList getUserAccounts()
	{
		return list;
	}
	
	public String getColumnName(int column)
	{
		// A column of 3 or more throws ArrayIndexOutOfBoundsException, since the header has three
		// entries.
		return header[column];
	}

	public int getColumnCount()
	{
		return header.length;
	}

	public Object getValueAt(int rowIndex, int columnIndex)
	{
		Object l_value = null;
		UserAccount l_ua = list.get(rowIndex);
		switch (columnIndex)
		{
			case 0:
				l_value = l_ua.getUserName();
				// For example, a disabled account "admin" with striking on is shown as
				// "<html><strike>admin</strike>".
				if (l_ua.isDisabled() && strikeDisabled)
				{
					l_value = new StringBuilder("<html><strike>").append(l_value).append("</strike>").toString();
				}
				break;
			case 1:
				l_value = l_ua.getFullName();
				break;
			case 2:
				l_value = l_ua.getRoleName();
				break;
		}
		// A column index outside 0..2 matches no case and returns null.
		return l_value;
	}
	
}
