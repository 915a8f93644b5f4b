/*
 * Wraps a SentinelHASP check for one fixed feature id. check turns any runtime failure into a
 * GeneralSecurityException, getMessage turns the current status into text, and dispose logs out.
 * After dispose the field is null, so any further call throws NullPointerException.
 */
package com.daltelin.prok_net_admin.model.implementation;

import com.daltelin.utils.aladdin.SentinelHASP;
import com.daltelin.utils.app_skeleton.cp.CopyProtection;

import java.security.GeneralSecurityException;

public class NetAdminCP implements CopyProtection {

	protected static final long NET_FEATURE 		= 10;
	protected static final String vendorCode82230 = "YOUR_VENDOR_CODE";

	private SentinelHASP hasp = 
			new SentinelHASP(vendorCode82230, NET_FEATURE);
	
	@Override
	public void check() throws GeneralSecurityException {
		try	{
			hasp.check();
		} catch (RuntimeException e) {
			// Only the message survives; the original exception is not attached as the cause.
			throw new GeneralSecurityException(e.getMessage());
		}
	}

	public String getMessage() {
		return SentinelHASP.getMessage(hasp.getStatus());
	}

	public void dispose() {
		hasp.getHASP().logout();
		hasp = null;
	}

}
