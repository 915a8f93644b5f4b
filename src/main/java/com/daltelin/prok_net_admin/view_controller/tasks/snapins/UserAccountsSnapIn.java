/*
 * Shows the user accounts of a table model in a scrollable table, with buttons to create, edit and
 * remove accounts and to change a password. Properties, Remove and Change Password each turn the
 * selected table row into an account through the model's account list. If no row is selected, they
 * do nothing; otherwise they hand the account to an action object or remove it. Removal edits the
 * list directly and then asks the list's provider to check it. If that check throws a
 * RuntimeException, the provider's updateList is called and a detailed error is shown.
 */
package com.daltelin.prok_net_admin.view_controller.tasks.snapins;

import com.daltelin.prok_net_admin.model.interfaces.UserAccount;
import com.daltelin.prok_net_admin.model.interfaces.UserAccountsList;
import com.daltelin.prok_net_admin.model.interfaces.sensitive_arraylist.PersistentArrayListProvider;
import com.daltelin.prok_net_admin.view_controller.actions.AbstractUIAction;
import com.daltelin.prok_net_admin.view_controller.actions.ChangeUserPasswordAction;
import com.daltelin.prok_net_admin.view_controller.actions.EditUserPropertiesAction;
import com.daltelin.prok_net_admin.view_controller.actions.NewUserAction;
import com.daltelin.prok_net_admin.view_controller.swing.UserAccountsTableModel;
import com.daltelin.prok_net_admin.view_controller.swing.easy_dialog.EasyBoxToolkit;
import com.daltelin.utils.app_skeleton.Application;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class UserAccountsSnapIn
extends JPanel {
	/**
	 * A message.
	 * 
	 */
	private static final String MSG_CONFIRM = "Are you sure you want to remove this account?";
	
	/**
	 * A message.
	 * 
	 */
	private static final String MSG_FAILED = "Failed to remove user account";
	
	/**
	 * A string.
	 * 
	 */
	private static final String TOOLTIP_NEW = "Create a new designer/supervisor account";
	
	/**
	 * A string.
	 * 
	 */
	private static final String TOOLTIP_REMOVE = "Remove the existing designer/supervisor account";
	
	/**
	 * A string.
	 * 
	 */
	private static final String TOOLTIP_PROPERTIES = "Edit the existing designer/supervisor account";
	
	/**
	 * A string.
	 * 
	 */
	private static final String TOOLTIP_PASSWORD = "Change user credentials for Log-in";
	
	/**
	 * Local instance of UserAccounts model.
	 * 
	 */
	private final UserAccountsTableModel uaModel;
	
	/**
	 * Local instance of UserAccounts list representation.
	 * 
	 */
	private final UserAccountsList userAccounts;
	
	/**
	 * Object which provides access to the specified ArrayList.
	 * 
	 */
	private final PersistentArrayListProvider<UserAccountsList, UserAccount> userAccountsProvider;
	
	/**
	 * The table of designer/supervisor accounts.
	 * 
	 */
	private JTable table;
	
	/**
	 * The button <code>New</code>.
	 * 
	 */
	private JButton buttonNew;
	
	/**
	 * The button <code>Properties</code>.
	 * 
	 */
	private JButton buttonProperties;
	
	/**
	 * The button <code>Remove</code>.
	 * 
	 */
	private JButton buttonRemove;
	
	/**
	 * The button <code>Change Password</code>.
	 * 
	 */
	private JButton buttonPassword;
	
	/**
	 * Constructs UserAccounts SnapIn.
	 * 
	 * @param model
	 * default model
	 * 
	 */
	public UserAccountsSnapIn(UserAccountsTableModel model) {
		// The account list and its provider are read from the model once, here. The remove handler
		// uses these stored references, while getSelectedAccount asks the model for its list again
		// on each call.
		this.uaModel = model;
		this.userAccounts = this.uaModel.getUserAccounts();
		this.userAccountsProvider = userAccounts.getProvider();
		this.setLayout(new BorderLayout());
		this.table = new JTable(this.uaModel);
		JScrollPane l_sp = new JScrollPane(table);
		// This is only a preferred size: in the BorderLayout centre the scroll pane still takes
		// whatever room the button row leaves.
		l_sp.setPreferredSize(new Dimension(240, 96));
		// The button's click behaviour comes from NewUserAction, so creating an account needs no
		// selected row. Its text is then set to "New" explicitly.
		this.buttonNew = new JButton(new NewUserAction());
		this.buttonNew.setText("New");
		this.buttonNew.setToolTipText(TOOLTIP_NEW);
		this.buttonProperties = new JButton("Properties");
		this.buttonProperties.setToolTipText(TOOLTIP_PROPERTIES);
		this.buttonProperties.addActionListener(
			new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// With no row selected this gives null and the click does nothing. This
					// handler passes null as the event to the action, whereas the password handler
					// forwards its own event.
					UserAccount l_ua = UserAccountsSnapIn.this.
						getSelectedAccount();
					if (l_ua != null) {
						AbstractUIAction l_action;
						l_action = new EditUserPropertiesAction(l_ua);
						l_action.actionPerformed(null);
					}
				}
			}
		);
		this.buttonRemove = new JButton("Remove");
		this.buttonRemove.setToolTipText(TOOLTIP_REMOVE);
		this.buttonRemove.addActionListener(
			new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					UserAccount l_ua = UserAccountsSnapIn.this.
						getSelectedAccount();
					if (l_ua != null) {
						// The confirmation is shown with the selected user name, and only a
						// positive answer removes the account.
						if (Application.showConfirm(MSG_CONFIRM, l_ua.getUserName())) {
							// The account is taken out of the in-memory list before checkList
							// runs. If checkList throws a RuntimeException, updateList is called
							// on the provider before the detailed error dialog is shown.
							UserAccountsSnapIn.this.userAccounts.remove(l_ua);
							try {
								UserAccountsSnapIn.this.userAccountsProvider.checkList();
							} catch (RuntimeException re) {
								UserAccountsSnapIn.this.userAccountsProvider.updateList();
								AbstractUIAction.showDetailedError(
									MSG_FAILED,
									re
								);
							}
						}
					}
				}
			}
		);
		this.buttonPassword = new JButton("Change Password");
		this.buttonPassword.setToolTipText(TOOLTIP_PASSWORD);
		this.buttonPassword.addActionListener(
			new ActionListener() {
				/**
				 * Invoked when an action occurs.
				 * 
				 */
				@Override
				public void actionPerformed(ActionEvent e) {
					UserAccount l_ua = UserAccountsSnapIn.this.
						getSelectedAccount();
					if (l_ua != null) {
						AbstractUIAction l_action;
						l_action = new ChangeUserPasswordAction(l_ua);
						l_action.actionPerformed(e);
					}
				}
			}
		);
		EasyBoxToolkit.fixSize(this.buttonNew, this.buttonRemove);
		Box l_box = Box.createHorizontalBox();
		l_box.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		// Change Password sits at the left edge. The glue pushes New, Remove and Properties to the
		// right, with 5-pixel struts between them.
		l_box.add(this.buttonPassword);
		l_box.add(Box.createHorizontalGlue());
		l_box.add(this.buttonNew);
		l_box.add(Box.createHorizontalStrut(5));
		l_box.add(this.buttonRemove);
		l_box.add(Box.createHorizontalStrut(5));
		l_box.add(this.buttonProperties);
		this.add(l_sp, BorderLayout.CENTER);
		this.add(l_box, BorderLayout.SOUTH);
	}
	
	/**
	 * Returns UserAccount object associated with selected row in the table.
	 * 
	 * @return
	 * UserAccount object
	 * 
	 */
	private UserAccount getSelectedAccount() {
		UserAccount l_ua = null;
		// getSelectedRow returns -1 when nothing is selected, which leaves the result null.
		// Otherwise the view row is used directly as the list index. This lines up because the
		// table is created without a row sorter.
		int l_index = this.table.getSelectedRow();
		if (l_index >= 0) {
			l_ua = this.uaModel.getUserAccounts().get(l_index);
		}
		return l_ua;
	}
	
}
