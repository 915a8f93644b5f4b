/*
 * Passes each call straight to a matching native method in the qbbridge library. beginSession
 * takes a company file and an open mode and returns a string. That string is then passed as the
 * ticket to processRequest along with XML, and also to getCurrentCompanyFileName and endSession.
 */
package com.daltelin.utils.quickbooks;

public class QuickBooksRequestProcessor {
	private native void openConnectionInternal(String appID, String appName);

	private native String beginSessionInternal(String qbFile, int openMode);

	private native String processRequestInternal(String ticket, String xmlInput);

	private native void endSessionInternal(String ticket);

	private native void closeConnectionInternal();

	private native String getCurrentCompanyFileNameInternal(String ticket);

	/**
	 * Accepted values for beginSession's openMode argument.
	 */
	public static final int SINGLE_USER = 1;
	public static final int MULTI_USER = 2;
	public static final int DONT_CARE = 3;

	private int errCode;
	private String errMessage = null;
	static {
		// Runs once when the class is initialized; if qbbridge cannot be found on
		// java.library.path, this throws UnsatisfiedLinkError and the class cannot be used.
		System.loadLibrary("qbbridge");
	}

	public QuickBooksRequestProcessor() {
		errCode = 0;
	}

	public void openConnection(String appID, String appName) {
		openConnectionInternal(appID, appName);
	}

	public String beginSession(String qbFile, int openMode) {
		String retVal = null;
		retVal = beginSessionInternal(qbFile, openMode);
		return retVal;
	}

	public String processRequest(String ticket, String xmlInput) {
		String retVal = null;
		retVal = processRequestInternal(ticket, xmlInput);
		return retVal;
	}

	public void endSession(String ticket) {
		endSessionInternal(ticket);
	}

	public void closeConnection() {
		closeConnectionInternal();
	}

	public String getCurrentCompanyFileName(String ticket) {
		return getCurrentCompanyFileNameInternal(ticket);
	}

	public String getLastErrorMessage() {
		return errMessage;
	}

	public int getLastErrorCode() {
		return errCode;
	}
}
