/*
 * Gives subclasses JDBC helpers that take connections from a configured DataSource.
 * prepareStatement opens a fresh connection for each statement, and close, executeUpdate and
 * executeBatch release the statement together with that connection. setDataSource must be called
 * first: both fields stay null until then, and it also builds the statement factory bound to the
 * same source. Statements from the factory follow the same one-connection-each rule, so the
 * helpers accept them too.
 */
package com.daltelin.prok_net_admin.model.implementation;

import com.daltelin.prok_net_admin.model.interfaces.DataSourceConsumer;
import com.daltelin.prok_net_admin.model.interfaces.SQLStatementFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.Iterator;

import javax.sql.DataSource;

public class DefaultDataSourceConsumer implements DataSourceConsumer {
	
	private DataSource dataSource = null;
	private SQLStatementFactory statementFactory = null;
	
	protected DefaultDataSourceConsumer() {
	}
	
	@Override
	public DataSource getDataSource() {
		return this.dataSource;
	}

	@Override
	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
		// Rebuilt on every call, so the factory always prepares statements on the current source.
		this.statementFactory = createStementFactory(dataSource);
	}

	protected SQLStatementFactory getStatementFactory() {
		return statementFactory;
	}
	
	/**
	 * Subclasses override this to target another SQL dialect; the default builds H2 syntax.
	 */
	protected SQLStatementFactory createStementFactory(DataSource ds) {
		return new H2SQLStatementFactory(ds);
	}

	protected PreparedStatement prepareStatement(String sql) throws SQLException {
		// The caller owns both the statement and this connection, so it must pass the statement to
		// close or executeUpdate to release the connection as well.
		Connection l_connection = dataSource.getConnection();
		return l_connection.prepareStatement(sql);
	}
	
	protected void close(PreparedStatement statement) throws SQLException {
		// Fetched before closing, because a closed statement can no longer report its connection.
		Connection l_connection = statement.getConnection();
		statement.close();
		l_connection.close();
	}
	
	protected int executeUpdate(PreparedStatement statement) throws SQLException {
		Connection l_connection = statement.getConnection();
		try {
			return statement.executeUpdate();
		} finally {
			statement.close();
			// Under auto-commit the update is already committed, so the connection is released.
			// Otherwise the connection stays open so whoever manages the pending transaction can
			// still commit it or roll it back.
			if (l_connection.getAutoCommit())
				l_connection.close();
		}
	}
	
	/**
	 * Runs every statement as one unit. All connections leave auto-commit, a savepoint is set on
	 * the first one, and execution stops at the first failure. Example: with three statements
	 * where the second throws, the first connection rolls back to the savepoint, the other
	 * non-auto-commit connections roll back, the exception is rethrown, and the third statement
	 * never runs. An empty list does nothing.
	 */
	protected void executeBatch(ArrayList<? extends PreparedStatement> statements) throws SQLException {
		Savepoint l_sp = null;
		Connection l_connection = null;
		SQLException l_ex = null;
		try {
			Iterator<? extends PreparedStatement> l_it = statements.iterator();
			while (l_it.hasNext()) {
				PreparedStatement l_st = l_it.next();
				// Each statement may hold its own connection, and each joins the batch's transaction.
				l_st.getConnection().setAutoCommit(false);
				if (l_connection == null) {
					l_connection = l_st.getConnection();
					l_sp = l_connection.setSavepoint();
				}
				try	{ l_st.executeUpdate(); } 
				catch (SQLException e) { l_ex = e; break; }
			}
			if (l_ex == null) {
				// Commits through each statement in turn, so every distinct connection in the list
				// is committed.
				for (PreparedStatement l_st : statements)
					l_st.getConnection().commit();
			} else {
				l_connection.rollback(l_sp);
				for (PreparedStatement l_st : statements)
					if (l_st.getConnection() != l_connection && !l_st.getConnection().getAutoCommit())
						l_st.getConnection().rollback();
				throw l_ex;
			}
		} finally {
			// Statements are closed even after a failure. Connections other than the first are
			// closed here, while the first is handled below so it is not closed twice.
			for (PreparedStatement l_st : statements) {
				Connection l_c = l_st.getConnection();
				l_st.close();
				if (l_c != l_connection)
					l_c.close();
			}
			if (l_connection != null) {
				// Restores the auto-commit mode turned off above before the connection is closed.
				l_connection.setAutoCommit(true);
				l_connection.close();
			}
		}
	}
}
