/*
 * Keeps application user accounts in step with H2 database users. Each account is a database user,
 * a USER_ACCOUNTS row, a DESIGNERS row and a granted role. Reads map USER_ACCOUNTS rows to objects
 * from the injected UserAccountFactory, and getUserAccountsList hands out a list from a provider
 * created once around this manager. Every write is a chain of statements that each commit on their
 * own connection, so their order decides what remains after a failure. insertAccount undoes the
 * database user if the USER_ACCOUNTS insert fails; the other steps are not undone.
 */
package com.daltelin.prok_net_admin.model.implementation;

import com.daltelin.prok_net_admin.model.interfaces.UserAccount;
import com.daltelin.prok_net_admin.model.interfaces.UserAccountFactory;
import com.daltelin.prok_net_admin.model.interfaces.UserAccountsList;
import com.daltelin.prok_net_admin.model.interfaces.UserAccountsManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.regex.Matcher;

public class H2UserAccountsManager extends DefaultDataSourceConsumer implements UserAccountsManager {

	private UserAccountFactory userAccountFactory = null;
	private UserAccountsProvider userAccountsProvider = null;
	
	/**
	 * Uses the same quoting as the statement factory: upper-cased, inner quotes doubled, wrapped
	 * in quotes and made literal for replaceFirst. The GRANT below needs the name written into the
	 * SQL text.
	 */
	private static String userNameReplacement(String userName) {
		String l_name = userName.toUpperCase(Locale.ENGLISH).replace("\"", "\"\"");
		return Matcher.quoteReplacement("\"" + l_name + "\"");
	}

	@Override
	public void setUserAccountFactory(UserAccountFactory factory) {
		userAccountFactory = factory;
	}
	
	@Override
	public UserAccountsList getUserAccountsList() {
		// Created lazily and kept, so later calls reuse the same provider.
		if (userAccountsProvider == null)
			userAccountsProvider = new UserAccountsProvider(this);
		return userAccountsProvider.getList();
	}

	/**
	 * setUserAccountFactory must have been called first, because each row gets a new account
	 * object from that factory.
	 */
	Collection<? extends UserAccount> selectAccounts() throws SQLException {
		ArrayList<UserAccount> l_list = new ArrayList<UserAccount>();
		ResultSet l_rs = null;
		PreparedStatement l_st = this.prepareStatement("SELECT * FROM USER_ACCOUNTS");
		try {
			l_rs = l_st.executeQuery();

			while (l_rs.next()) {
				String l_name = l_rs.getString("USER_NAME");
				String l_fullName = l_rs.getString("FULL_NAME");
				String l_description = l_rs.getString("DESCRIPTION");
				String l_password = l_rs.getString("PASSWORD");
				int	l_role = l_rs.getInt("ROLE_ID");
				boolean l_disabled = l_rs.getBoolean("ACCOUNT_DISABLED");
			
				UserAccount l_ua = userAccountFactory.createUserAccount();
				l_ua.setUserAccount(l_name, l_fullName, l_description, l_password,
									l_role, l_disabled);
				l_list.add(l_ua);
			}
		
			l_rs.close();
		} finally {
			this.close(l_st);
		}
		
		return l_list;

	}

	@Override
	public void insertAccount(UserAccount ua) throws SQLException {
		String l_sqlB = "INSERT INTO USER_ACCOUNTS (USER_NAME, FULL_NAME, DESCRIPTION, PASSWORD, ROLE_ID, ACCOUNT_DISABLED) VALUES (?, ?, ?, ?, ?, ?)";
		String l_sqlC = "INSERT INTO DESIGNERS (USER_ID, USER_FULL_NAME, ROLE_ID) VALUES (?, ?, ?)";
		String l_sqlD = "GRANT %ROLE_NAME% TO %USER_NAME%";
		
		String l_userName = ua.getUserName();

		// Step one creates a database user without admin rights. With ifNotExists false, this
		// fails if the user already exists, before any row is written.
		PreparedStatement l_stCreate = this.getStatementFactory().createCreateUserStatement(l_userName, ua.getPassword(), false, false);
		this.executeUpdate(l_stCreate);
		
		Connection l_cn = this.getDataSource().getConnection();
		int l_userId;
		try {
			// Step two runs on its own connection so the generated key can be read; that key
			// becomes the designer's user id.
			PreparedStatement l_stB = l_cn.prepareStatement(l_sqlB, Statement.RETURN_GENERATED_KEYS);
			try {
				l_stB.setString(1, l_userName);
				l_stB.setString(2, ua.getFullName());
				l_stB.setString(3, ua.getDescription());
				l_stB.setString(4, ua.getPassword());
				l_stB.setInt(5, ua.getRole());
				l_stB.setBoolean(6, ua.isDisabled());
				l_stB.executeUpdate();
		
				ResultSet l_rs = l_stB.getGeneratedKeys();
				l_rs.next();
				l_userId = l_rs.getInt(1);
				l_rs.close();
			} finally {
				l_stB.close();
			}
		} catch (SQLException e) {
			// Undoes step one so a failed insert leaves no database user behind, then rethrows the
			// original error.
			this.executeUpdate(this.getStatementFactory().createDropUserStatement(l_userName.toUpperCase(), false));
			throw e;
		} finally {
			l_cn.close();
		}
		
		// Step three links the new account to a DESIGNERS row through the generated id.
		PreparedStatement l_stC = this.prepareStatement(l_sqlC);
		l_stC.setInt(1, l_userId);
		l_stC.setString(2, ua.getFullName());
		l_stC.setInt(3, ua.getRole());
		this.executeUpdate(l_stC);
		
		// Step four writes the role name from Roles.getRole into the text unquoted, while the user
		// name is quoted, since GRANT takes identifiers rather than parameters.
		l_sqlD = l_sqlD.replaceFirst("%ROLE_NAME%", UserAccountsManager.Roles.getRole(ua.getRole()));
		l_sqlD = l_sqlD.replaceFirst("%USER_NAME%", userNameReplacement(l_userName));
		PreparedStatement l_stD = this.prepareStatement(l_sqlD);
		this.executeUpdate(l_stD);
	}

	@Override
	public void updateAccount(UserAccount userAccount) throws SQLException {
		String l_sqlA = "UPDATE USER_ACCOUNTS SET FULL_NAME=?, DESCRIPTION=?, ROLE_ID=?, ACCOUNT_DISABLED=? WHERE USER_NAME=?";
		// Designer rows carry the full name rather than the user name, so they are matched by it.
		String l_sqlB = "UPDATE DESIGNERS SET ROLE_ID=?  WHERE USER_FULL_NAME=?";

		PreparedStatement l_stA = this.prepareStatement(l_sqlA);
		l_stA.setString(1, userAccount.getFullName());
		l_stA.setString(2, userAccount.getDescription());
		l_stA.setInt(3, userAccount.getRole());
		l_stA.setBoolean(4, userAccount.isDisabled());
		l_stA.setString(5, userAccount.getUserName());
		// The account row is matched by user name, which this update never changes.
		this.executeUpdate(l_stA);
		
		PreparedStatement l_stB = this.prepareStatement(l_sqlB);
		l_stB.setInt(1, userAccount.getRole());
		l_stB.setString(2, userAccount.getFullName());
		this.executeUpdate(l_stB);
	}

	@Override
	public void removeAccount(String userName) throws SQLException {
		String l_sqlDelete = "DELETE FROM USER_ACCOUNTS WHERE USER_NAME=?";
		
		// The database user is dropped first, without IF EXISTS, so a missing user or any failed
		// drop throws and the USER_ACCOUNTS row stays.
		PreparedStatement l_stDrop = this.getStatementFactory().createDropUserStatement(userName.toUpperCase(), false);
		this.executeUpdate(l_stDrop);
		
		PreparedStatement l_stDelete = this.prepareStatement(l_sqlDelete);
		l_stDelete.setString(1, userName);
		this.executeUpdate(l_stDelete);
	}

	@Override
	public void changePassword(String userName, String password)
			throws SQLException {
		String l_sqlUpdate = "UPDATE USER_ACCOUNTS SET PASSWORD=?  WHERE USER_NAME=?";
		
		// Changes the database password first, then the stored copy; if the ALTER fails, the row
		// is left unchanged.
		PreparedStatement l_stAlter = this.getStatementFactory().createAlterUserSetPasswordStatement(userName, password);
		this.executeUpdate(l_stAlter);
		
		PreparedStatement l_stUpdate = this.prepareStatement(l_sqlUpdate);
		l_stUpdate.setString(1, password);
		l_stUpdate.setString(2, userName);
		this.executeUpdate(l_stUpdate);
	}
}
