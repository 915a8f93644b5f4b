/*
 * Checked exception for unit conversion failures, carrying an error code and the value that caused
 * it.
 */
package com.daltelin.utils;

class ConvertionException extends Exception {

	private static final long serialVersionUID = 1L;
	public static final int ERROR_CUSTOM = 0;
	public static final int ERROR_UNKNOWN_UNIT = 1;
	public static final int ERROR_NOT_CONVERTABLE_UNIT = 2; 
	protected static String[] messages = 
	{"",LCStrings.instance().get("com.daltelin.utils.UnitConverter0"),LCStrings.instance().get("com.daltelin.utils.UnitConverter1")};
	public int code=ERROR_CUSTOM;
	public Object value=null;
	
	public ConvertionException(int code, Object value)
	{
		// The code indexes messages, so it must be 0 to 2; with code 0 the message is just the
		// value.
		super(messages[code]+value);
		this.code = code;
		this.value=value;
	}

}
