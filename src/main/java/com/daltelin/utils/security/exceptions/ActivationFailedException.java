/*
 * Maps one numeric activation problem code, set at construction, to message text fetched by key
 * from LCStrings; the no-argument constructor leaves the code at 0.
 */
package com.daltelin.utils.security.exceptions;

import com.daltelin.utils.LCStrings;

public class ActivationFailedException extends Exception 
{	
	/**
	 * Codes are distinct powers of two, but the switch matches single values only, so a combined
	 * code such as 3 gets empty text.
	 */
	public static final int EMPTY_SERIAL_NUMBER = 1;
	public static final int EMPTY_HARDWARE_ID = 2;
	public static final int WRONG_ACTIVATION_KEY = 4;
	public static final int LICENCE_HAS_EXPAERD_IN_KEY = 8;
	public static final int WRONG_DATE = 16;
	
	private int activationProblem;
	
	public ActivationFailedException()
	{
		super();
	}
	
	public ActivationFailedException(int type)
	{
		activationProblem = type;
	}
	
	public String getActivationProblemText()
	{
		String text="";
		switch (activationProblem) 
		{
		case EMPTY_SERIAL_NUMBER:
			return text = LCStrings.instance().get("activationFailed_emptysn");
		case EMPTY_HARDWARE_ID:
			return text = LCStrings.instance().get("activationFailed_emptyhi");
		case WRONG_ACTIVATION_KEY:
			return text = LCStrings.instance().get("activationFailed_wrongakey");
		case LICENCE_HAS_EXPAERD_IN_KEY :
			return text = LCStrings.instance().get("activationFailed_licenseExp");
		case WRONG_DATE:
			return text = LCStrings.instance().get("activationFailed_wrongdate");
		}
		
		// Reached for 0 or any unmatched code, returning the empty string.
		return text;
	}
	
}
