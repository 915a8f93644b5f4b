/*
 * Contract for administering the database reached through the inherited DataSource: setting the
 * password, maintenance tasks, backup and update from files, session counts and listings, and the
 * version. All of its own operations declare SQLException. The constants name a reserved account,
 * a default account and a default password.
 */
package com.daltelin.prok_net_admin.model.interfaces;

import java.io.File;
import java.sql.SQLException;

public interface DatabaseManager extends DataSourceConsumer
{
    String                  RESERVED_USERNAME                     = "RVDEV";
    String                  DEFAULT_USERNAME                      = "PRKNET";
    String                  DEFAULT_PASSWORD                      = "Prk";


    void setPassword(String password) throws SQLException;

    int clearDesignHistory() throws SQLException;

    int removeDeadLocks() throws SQLException;

    void compact() throws SQLException;

    void backup(File file) throws SQLException;

    void update(File file) throws SQLException;

    int getSessionCount(String userName) throws SQLException;

    int getSessionCount() throws SQLException;

    SessionInfo[] getSessions() throws SQLException;

    String getVersion() throws SQLException;
}
