/*
 * Holds the session rows shown in the sessions view; update replaces them all.
 */
package com.daltelin.prok_net_admin.view_controller.tasks.snapins.sessions_model;

import com.daltelin.prok_net_admin.model.interfaces.SessionInfo;
import com.daltelin.prok_net_admin.model.interfaces.sensitive_arraylist.SemiSensitiveArrayList;

public class SessionInfoList extends SemiSensitiveArrayList<SessionInfo> {
	
	public void update(SessionInfo[] list) {
		// Clearing first drops sessions that are absent from the new array.
		this.clear();
		for (SessionInfo si:list) this.add(si);
	}

}
