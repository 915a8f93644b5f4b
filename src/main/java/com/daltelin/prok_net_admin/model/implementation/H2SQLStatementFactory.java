/*
 * Builds H2 user-management and row-count statements by filling placeholder templates with
 * String.replaceFirst and preparing the result on a fresh connection from the data source. The
 * returned statement owns that connection, so callers release both through
 * DefaultDataSourceConsumer.close or executeUpdate. Passwords are bound as parameters, while user
 * names are written into the text as quoted identifiers, because SQL parameters cannot stand for
 * identifiers.
 */
package com.daltelin.prok_net_admin.model.implementation;

import com.daltelin.prok_net_admin.model.interfaces.SQLStatementFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Locale;
import java.util.regex.Matcher;

import javax.sql.DataSource;

public class H2SQLStatementFactory implements SQLStatementFactory {
	
	/**
	 * These placeholders are used as regex patterns; percent signs have no regex meaning, so they
	 * match literally.
	 */
	private static final String REGEX_USERNAME = "%USERNAME%";
	private static final String REGEX_ADMIN = "%ADMIN%";
	private static final String REGEX_IFNOTEXISTS = "%IFNOTEXISTS%";
	private static final String REGEX_IFEXISTS = "%IFEXISTS%";
	private static final String KEYWORD_IFEXISTS = "IF EXISTS";
	private static final String KEYWORD_IFNOTEXISTS = "IF NOT EXISTS";
	
	private final DataSource dataSource;
	
	public H2SQLStatementFactory(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public DataSource getDataSource() {
		return dataSource;
	}

	/**
	 * Produces a quoted H2 identifier. The name is upper-cased with the English locale so the
	 * result does not depend on the default locale, inner double quotes are doubled, and the whole
	 * is wrapped in quotes. Example: ab"c becomes "AB""C". quoteReplacement keeps any $ or \ in
	 * the name literal for replaceFirst.
	 */
	private static String userNameReplacement(String userName) {
		String l_name = userName.toUpperCase(Locale.ENGLISH).replace("\"", "\"\"");
		return Matcher.quoteReplacement("\"" + l_name + "\"");
	}

	@Override
	public PreparedStatement createCreateUserStatement(String userName,
		   String password, boolean ifNotExists, boolean admin) throws SQLException {
		
		String l_sql = "CREATE USER %IFNOTEXISTS% %USERNAME% PASSWORD ? %ADMIN%";
		// The user name is substituted last, so text inside it that looks like a placeholder is
		// never replaced. Example: ("bob", pw, true, false) gives CREATE USER IF NOT EXISTS "BOB"
		// PASSWORD ? with a trailing blank.
		l_sql = l_sql.replaceFirst(REGEX_ADMIN, admin ? "ADMIN" : "");
		l_sql = l_sql.replaceFirst(REGEX_IFNOTEXISTS, ifNotExists? KEYWORD_IFNOTEXISTS : "");
		l_sql = l_sql.replaceFirst(REGEX_USERNAME, userNameReplacement(userName));
		
		Connection l_connection = dataSource.getConnection();
		PreparedStatement l_st = l_connection.prepareStatement(l_sql);
		l_st.setString(1, password);
		
		return l_st;
	}
	
	@Override
	public PreparedStatement createAlterUserSetPasswordStatement(
			   String userName, String password) throws SQLException {
		
		String l_sql = "ALTER USER %USERNAME% SET PASSWORD ?";
		l_sql = l_sql.replaceFirst(REGEX_USERNAME, userNameReplacement(userName));
		
		Connection l_connection = dataSource.getConnection();
		PreparedStatement l_st = l_connection.prepareStatement(l_sql);
		l_st.setString(1, password);
		
		return l_st;
	}
	
	@Override
	public PreparedStatement createDropUserStatement(String userName,
				  boolean ifExists) throws SQLException {
		
		String l_sql = "DROP USER %IFEXISTS% %USERNAME%";
		// Same order as in createCreateUserStatement: the flag keyword first, the quoted name
		// last.
		l_sql = l_sql.replaceFirst(REGEX_IFEXISTS, ifExists ? KEYWORD_IFEXISTS : "");
		l_sql = l_sql.replaceFirst(REGEX_USERNAME, userNameReplacement(userName));
		
		Connection l_connection = dataSource.getConnection();
		PreparedStatement l_st = l_connection.prepareStatement(l_sql);
		
		return l_st;
		
	}
	
	@Override
	public PreparedStatement createSelectCountStatement(String tableName, String whereClause)
			throws SQLException {
		String l_sql = "SELECT COUNT(*) FROM %TABLE% %WHERE%";
		// Neither value is quoted or escaped, and whereClause must carry its own WHERE keyword; a
		// null whereClause counts the whole table.
		l_sql = l_sql.replaceFirst("%TABLE%", tableName);
		l_sql = l_sql.replaceFirst("%WHERE%", whereClause != null ? whereClause : "");
		
		Connection l_connection = dataSource.getConnection();
		PreparedStatement l_st = l_connection.prepareStatement(l_sql);
		
		return l_st;
	}
}
