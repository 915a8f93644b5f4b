/*
 * Wraps an H2 TCP database server that accepts remote connections on a configured port. The server
 * field stays null until run succeeds. Before a start, or after a failed one, getPort, getStatus
 * and isRunning report the configured port, "n/a" and false, and after a successful start they
 * report the live server's values.
 */
package com.daltelin.prok_net_admin.model.implementation;

import com.daltelin.prok_net_admin.model.interfaces.SQLServerManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.SQLException;

import org.h2.tools.Server;

public class SQLServerManagerImpl implements SQLServerManager {

	private Server server = null;
	private int port;
	
	public SQLServerManagerImpl( int port )
	{
		this.port = port;
	}
	
	@Override
	public InetAddress getInetAddress() 
	{
		// Returns null after printing the stack trace when the local host name cannot be resolved.
		InetAddress value = null;
		try {
			value = InetAddress.getLocalHost();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return value;
	}

	@Override
	public int getPort() 
	{
		if( server != null )
		{
			return server.getPort();
		}
		else
			return this.port;
	}

	@Override
	public String getStatus() 
	{
		if( server != null )
			return server.getStatus();
		else
			return "n/a";
	}

	@Override
	/**
	 * If there's a server, its running!
	 */
	public boolean isRunning()
	{
		if( server != null ) 
			return true;
		else
			return false;
	}

	@Override
	public void run() 
	{
        String args[] = { "-tcpAllowOthers", "-tcpPort", "" };
        args[2] = String.valueOf( this.port );
        try 
        {
	        server = Server.createTcpServer(args);   
	        server = server.start();                
        } catch (SQLException se) 
        {
            server = null;
        }
	}
}
