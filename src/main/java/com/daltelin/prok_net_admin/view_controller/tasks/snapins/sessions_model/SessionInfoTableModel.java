/*
 * Presents a SessionInfoList as a three-column table of login, description and logon time. Each
 * cell is computed on demand from the row's session. The description column looks the login up in
 * the shared user account list. The login that matches adminName, compared without case, is shown
 * in bold and described as the database administrator.
 */
package com.daltelin.prok_net_admin.view_controller.tasks.snapins.sessions_model;

import com.daltelin.prok_net_admin.model.interfaces.SessionInfo;
import com.daltelin.prok_net_admin.model.interfaces.UserAccount;
import com.daltelin.prok_net_admin.model.interfaces.UserAccountsList;
import com.daltelin.prok_net_admin.model.interfaces.sensitive_arraylist.swing.ArrayListTableModel;

public class SessionInfoTableModel extends ArrayListTableModel {

	private static final String			STR_ADMIN_DESCRIPTION	= "Database administrator";
	private final SessionInfoList		list;
	private final UserAccountsList		userAccounts;
	private final String[] 				header					= {"Login", "Description", "Logon time"};
	private final String				adminName;

	public SessionInfoTableModel(SessionInfoList list, UserAccountsList userAccounts, String adminName) {
		super(list);
		this.list = list;
		this.userAccounts = userAccounts;
		this.adminName = adminName;
	}
	
	public SessionInfoList getSessionList() {
		return list;
	}

	@Override
	public String getColumnName(int column) {
		return header[column];
	}

	@Override
	public int getColumnCount() {
		// Must match the length of header, since getColumnName indexes it directly.
		return 3;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		Object l_value = null;
		SessionInfo l_si = list.get(rowIndex);
		switch (columnIndex) {
			case 0:
				l_value = l_si.getUserName();
				// HTML markup makes the Swing renderer show the name in bold; with adminName
				// "admin", a login "ADMIN" becomes <html><b>ADMIN</b>.
				if (adminName.equalsIgnoreCase((String)l_value)) l_value = new StringBuilder("<html><b>").append(l_value).append("</b>").toString(); //$NON-NLS-1$ //$NON-NLS-2$
				break;
			case 1:
				l_value = getDescription(l_si.getUserName());
				break;
			case 2:
				l_value = l_si.getSessionStart();
				break;
		}
		return l_value;
	}

	private String getDescription(String userName) {
		String l_text = "n/a"; //$NON-NLS-1$
		if ( adminName.equalsIgnoreCase(userName) ) return STR_ADMIN_DESCRIPTION;
		// The first account whose name matches without case wins; with no match the text stays
		// "n/a".
		for (UserAccount ua:userAccounts)
			if ( ua.getUserName().equalsIgnoreCase(userName) ) {
				l_text = ua.getFullName();
				break;
			}
		return l_text;
	}

}
