package com.daltelin.prok_net_admin.view_controller.tasks.snapins;

import com.daltelin.prok_net_admin.model.interfaces.UserAccount;
import com.daltelin.prok_net_admin.model.interfaces.UserAccountsList;
import com.daltelin.prok_net_admin.view_controller.swing.easy_dialog.EasyBoxLayout;
import com.daltelin.prok_net_admin.view_controller.swing.easy_dialog.EasyBoxToolkit;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.InetAddress;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JToolTip;

/**
 * Panel that lets the user pick an account and shows its read-only client log-in settings for the
 * server address and port passed in.
 */
public class ConfigureClientSnapIn
extends JPanel {
	/**
	 * A string.
	 * 
	 */
	private static final String STR_NETWORK_SETTINGS = "Network settings:";
	
	/**
	 * Local instance of UserAccounts list representation.
	 * 
	 */
	private final UserAccountsList userAccounts;
	
	/**
	 * List of designer/supervisor accounts.
	 * 
	 */
	private final JComboBox<String> accountList;
	
	/**
	 * Area containing the 'cached' credentials which will be used to login
	 * the ProkNet Client application.
	 * 
	 */
	private final JTextArea credentials;
	
	/**
	 * Server address value.
	 * 
	 */
	private final InetAddress server;
	
	/**
	 * Server port number value.
	 * 
	 */
	private final int port;
	
	/**
	 * Constructs <code>ConfigureClientSnapIn</code> SnapIn.
	 * 
	 * @param uaList
	 * UserAccounts list instance
	 * @param server
	 * server address value
	 * @param port
	 * server port number value
	 * 
	 */
	public ConfigureClientSnapIn(
			UserAccountsList uaList, InetAddress server, int port) {
		this.setLayout(new BorderLayout());
		// Save local instances..
		this.userAccounts = uaList;
		this.server = server;
		this.port = port;
		// Create a list of user accounts to be chosen from.
		this.accountList = new JComboBox<String>(getLogins());
		this.accountList.addItemListener(
			new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					// Only SELECTED is handled, so the DESELECTED event for the previous item does
					// not rebuild the text a second time.
					if (e.getStateChange() == ItemEvent.SELECTED) {
						int index = ConfigureClientSnapIn.this.
							accountList.getSelectedIndex();
						// The index is -1 when nothing is selected.
						if (index >= 0) {
							updateCredentials(
								ConfigureClientSnapIn.this.userAccounts
									.get(index)
							);
						}
					}
				}
			}
		);
		Dimension dim = this.accountList.getPreferredSize();
		// Widens by half, truncated; for example, 201 px becomes 301.
		dim.width = (int) (dim.width*1.5);
		this.accountList.setPreferredSize(dim);
		// Create a read-only area containing the cached credentials.
		this.credentials = new JTextArea(6, 32);
		this.credentials.setBorder(BorderFactory.createBevelBorder(1));
		JToolTip l_toolTip = new JToolTip();
		// The tooltip font is reused for the text area and both labels.
		this.credentials.setFont(l_toolTip.getFont());
		EasyBoxToolkit.fixSize(this.accountList);
		// Show credentials for the first user account choice by default.
		if (this.userAccounts.size() > 0) {
			updateCredentials(this.userAccounts.get(0));
			this.accountList.setSelectedIndex(0);
		}
		EasyBoxLayout l_layout = new EasyBoxLayout(this);
		JLabel l_ual = new JLabel("User Account:");
		JLabel l_nsl = new JLabel(STR_NETWORK_SETTINGS);
		l_ual.setFont(l_toolTip.getFont());
		// Sizes the shorter label like "Network settings:" so both labels line up.
		l_ual.setPreferredSize(l_nsl.getPreferredSize());
		l_nsl.setFont(l_toolTip.getFont());
		l_layout.add(Box.createVerticalGlue());
		l_layout.add(l_ual, false, this.accountList, true);
		l_layout.addGroupSpacing();
		l_layout.add(l_nsl);
		l_layout.add(this.credentials);
		Box l_box = l_layout.getLayout();
		this.add(l_box, BorderLayout.NORTH);
	}
	
	/**
	 * Returns logins for every existent user account.
	 * 
	 * @return
	 * array of logins
	 * 
	 */
	private String[] getLogins() {
		int l_size = this.userAccounts.size();
		String[] l_logins = new String[l_size];
		for (int i = 0; i < l_size; i++) {
			UserAccount l_ua = this.userAccounts.get(i);
			l_logins[i] = new StringBuilder("<html><b>")
				.append(l_ua.getUserName())
				.append("</b> - ")
				.append(l_ua.getFullName())
				.toString();
		}
		return l_logins;
	}
	
	/**
	 * Updates credentials to match the given account.
	 * 
	 * @param ua
	 * UserAccount object
	 * 
	 */
	private void updateCredentials(UserAccount ua) {
		// A null account leaves the text null, which clears the area.
		String l_text = null;
		if (ua != null) {
			l_text = new StringBuilder(
				"ProKNet Client log-in settings for ")
				.append(ua.getFullName())
				.append("\n")
				.toString();
			l_text = new StringBuilder(l_text)
				.append("-------------------------------------------------------\n")
				.toString();
			l_text = new StringBuilder(l_text)
				.append("Server name*: ")
				.append(this.server.getHostName())
				.append("\n")
				.toString();
			l_text = new StringBuilder(l_text)
				.append("Port: ")
				.append(this.port)
				.append("\n")
				.toString();
			l_text = new StringBuilder(l_text)
				.append("User name: ")
				.append(ua.getUserName())
				.append("\n")
				.toString();
			l_text = new StringBuilder(l_text)
				.append("Password: ")
				.append(ua.getPassword())
				.append("\n")
				.toString();
			l_text = new StringBuilder(l_text)
				.append("-------------------------------------------------------\n")
				.toString();
			// Matches the asterisk after "Server name" and offers the numeric address as an
			// alternative.
			l_text = new StringBuilder(l_text)
				.append("* Server IP address: ")
				.append(this.server.getHostAddress())
				.append(" may be used instead of server name.\n")
				.toString();
		}
		this.credentials.setText(l_text);
		// Re-applied on every update, so the area stays read-only whichever account is shown.
		this.credentials.setEditable(false);
	}
	
}
