/*
 * Holds a user name and a session start Timestamp, both fixed by the constructor because there are
 * no setters, and the getters return the stored references as given.
 */
package com.daltelin.prok_net_admin.model.implementation;

import com.daltelin.prok_net_admin.model.interfaces.SessionInfo;

import java.sql.Timestamp;

public class SessionInfoImpl implements SessionInfo {
	
	private String userName;
	private Timestamp sessionStart;
	
	public SessionInfoImpl(String userName, Timestamp sessionStart)
	{
		this.userName = userName;
		this.sessionStart = sessionStart;
	}
	
	@Override
	public String getUserName()	{	return userName;	}
	
	@Override
	public Timestamp getSessionStart() { return sessionStart; }
}
