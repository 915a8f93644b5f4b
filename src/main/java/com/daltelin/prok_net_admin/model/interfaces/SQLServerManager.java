/*
 * Contract for a runnable SQL server that reports whether it is running, its status, port and
 * address; constants give status codes and the default port.
 */
package com.daltelin.prok_net_admin.model.interfaces;

import java.net.InetAddress;

public interface SQLServerManager
{
    int SQL_SERVER_RUNNING      = 1;
    int SQL_SERVER_STOPPED      = 2;

    int SQL_SERVER_DEFAULT_PORT = 9092;

    void run();

    boolean isRunning();

    int getPort();

    String getStatus();

    InetAddress getInetAddress();
}
