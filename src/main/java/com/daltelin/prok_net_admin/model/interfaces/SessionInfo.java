/*
 * Read-only view of one database session: its user name and start time.
 */
package com.daltelin.prok_net_admin.model.interfaces;

import java.sql.Timestamp;

public interface SessionInfo
{
    String getUserName();

    Timestamp getSessionStart();
}
