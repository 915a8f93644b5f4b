/*
 * Checked, message-less exception that KeyParseCommand throws when any parsing step fails.
 */
package com.daltelin.utils.security.exceptions;

public class InvalidKeyException extends Exception 
{
	public InvalidKeyException()
	{
		super();
	}
}
