/*
 * Runs maintenance and monitoring commands against an H2 database: changing a password, pruning
 * design history and stale design locks, compaction, backup, running an update script, listing
 * sessions and reading the schema version. Each method prepares its own statement through the
 * inherited helpers, so each gets its own connection and commits on its own; nothing here spans
 * one transaction. Queries read the first row of their result and close statement and connection
 * in a finally block. Updates go through executeUpdate, which does the closing.
 */
package com.daltelin.prok_net_admin.model.implementation;

import com.daltelin.prok_net_admin.model.interfaces.DatabaseManager;
import com.daltelin.prok_net_admin.model.interfaces.SessionInfo;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

public class H2DatabaseManager extends DefaultDataSourceConsumer implements DatabaseManager {
	
	@Override
	public void setPassword(String password) throws SQLException {
		// The factory upper-cases and quotes the fixed account name and binds the password as a
		// parameter.
		PreparedStatement l_st = this.getStatementFactory().createAlterUserSetPasswordStatement("PRKNET", password);
        this.executeUpdate(l_st);
	}
	
	@Override
	public int clearDesignHistory() throws SQLException {
		int l_count = 0;
        // Removes the history of designs marked completed.
        String l_sql = "DELETE FROM DESIGN_HISTORY WHERE DESIGN_ID IN (SELECT DESIGN_ID FROM DESIGNS WHERE COMPLETED=TRUE)";
        // Removes history rows whose design no longer exists.
        String l_sql2 = "DELETE FROM DESIGN_HISTORY WHERE DESIGN_ID NOT IN (SELECT DESIGN_ID FROM DESIGNS)";
        
        PreparedStatement l_st = this.prepareStatement(l_sql);
        l_count = this.executeUpdate(l_st);
        
        PreparedStatement l_st2 = this.prepareStatement(l_sql2);
        // The result is the total of both deletes; for example, 5 rows for completed designs plus
        // 2 orphaned rows returns 7. The deletes commit separately, so the first stays done if the
        // second fails.
        l_count += this.executeUpdate(l_st2);
        
		return l_count;
	}

	@Override
	public int removeDeadLocks() throws SQLException {
		int l_count = 0;
		// A lock counts as dead when its user has no open session in INFORMATION_SCHEMA.SESSIONS.
		String l_sql = "DELETE FROM DESIGN_LOCKING WHERE DESIGN_LOCKING.USER_NAME NOT IN (SELECT USER_NAME FROM INFORMATION_SCHEMA.SESSIONS)";
		
        PreparedStatement l_st = this.prepareStatement(l_sql);
        l_count = this.executeUpdate(l_st);
        
		return l_count;
	}

	@Override
	public void compact() throws SQLException {
		// H2 closes the database and compacts its file, so every connection to it ends here.
		String l_sql = "SHUTDOWN COMPACT";
		PreparedStatement l_st = this.prepareStatement(l_sql);
		l_st.executeUpdate();
	}
	
	@Override
	public int getSessionCount(String userName) throws SQLException {
		int l_count = 0;
        // The user name is bound as a parameter and matched exactly, so its case must match the
        // name as H2 stores it.
        String l_sql = "SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS WHERE USER_NAME = ?";
        PreparedStatement l_st = this.prepareStatement(l_sql);
        try {
            l_st.setString(1, userName);
            ResultSet l_rs = l_st.executeQuery();
        
            l_rs.first();
            // COUNT(*) yields one row holding a long, which is narrowed to int.
            l_count = (int)l_rs.getLong(1);
        } finally {
            this.close(l_st);
        }
        
		return l_count;
	}
	
	@Override
	public int getSessionCount() throws SQLException {
		return this.countRecords("INFORMATION_SCHEMA.SESSIONS");
	}
	
	@Override
	public SessionInfo[] getSessions() throws SQLException {
		ArrayList<SessionInfo> l_sessions = new ArrayList<SessionInfo>();
        String l_sql = "SELECT USER_NAME, SESSION_START FROM INFORMATION_SCHEMA.SESSIONS";
        PreparedStatement l_st = this.prepareStatement(l_sql);
        try {
            ResultSet l_rs = l_st.executeQuery();
        
            while(l_rs.next()) {
            	String l_userName = l_rs.getString(1);
            	Timestamp l_sessionStart = l_rs.getTimestamp(2);
            	// Adds one entry per open session, in the order H2 lists them.
            	SessionInfo l_si = new SessionInfoImpl(l_userName, l_sessionStart);
            	l_sessions.add(l_si);
            }
        
            l_rs.close();
        } finally {
            this.close(l_st);
        }
        
        // The presized array is filled by toArray; with no sessions the result is an empty array,
        // not null.
        SessionInfo[] l_array = new SessionInfo[l_sessions.size()];
        l_array = l_sessions.toArray(l_array);
        
		return l_array;
	}

	/**
	 * tableName is spliced into the SQL text rather than bound, and no WHERE clause is added, so
	 * every row of the table is counted.
	 */
	protected int countRecords(String tableName) throws SQLException {
		int l_count = 0;
		PreparedStatement l_st = this.getStatementFactory().createSelectCountStatement(tableName, null);
		try {
			ResultSet l_rs = l_st.executeQuery();
		
			l_rs.first();
			l_count = (int)l_rs.getLong(1);
		
			l_rs.close();
		} finally {
			this.close(l_st);
		}
		
		return l_count;
	}


	@Override
	public void backup(File file) throws SQLException {
		String l_sql = "BACKUP TO ?";
		PreparedStatement l_st = this.prepareStatement(l_sql);
		// An absolute path keeps H2 from resolving the file against its own working directory.
		l_st.setString(1, file.getAbsolutePath());
		this.executeUpdate(l_st);
	}


	@Override
	public void update(File file) throws SQLException {
		// RUNSCRIPT executes every SQL command in the file on this statement's connection.
		String l_sql = "RUNSCRIPT FROM ?";
		PreparedStatement l_st = this.prepareStatement(l_sql);
		l_st.setString(1, file.getAbsolutePath());
		this.executeUpdate(l_st);
	}
	
	@Override
	public String getVersion() throws SQLException {
		String l_sql = "SELECT PROPERTY_VALUE FROM VIEW_PROPERTY_VERSION";
		PreparedStatement l_st = this.prepareStatement(l_sql);
		String l_text;
		try {
			ResultSet l_rs = l_st.executeQuery();
		
			l_rs.first();
			// Reads the single version value. If the view is empty there is no current row, and
			// getString throws SQLException.
			l_text = l_rs.getString(1);
		} finally {
			this.close(l_st);
		}
		return l_text;
	}
}
