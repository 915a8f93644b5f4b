/*
 * Builds PreparedStatements for creating, dropping and re-passwording users and for counting rows.
 * Each method takes plain arguments, may throw SQLException and leaves running the statement to
 * the caller.
 */
package com.daltelin.prok_net_admin.model.interfaces;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public interface SQLStatementFactory
{
    PreparedStatement createCreateUserStatement(String userName, String password, boolean admin, boolean disabled) throws SQLException;


    PreparedStatement createDropUserStatement(String userName, boolean cascade) throws SQLException;


    PreparedStatement createAlterUserSetPasswordStatement(String userName, String password) throws SQLException;


    PreparedStatement createSelectCountStatement(String tableName, String condition) throws SQLException;
}
