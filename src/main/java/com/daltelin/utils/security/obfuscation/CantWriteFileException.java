/*
 * Checked exception with no message, cause or fields of its own.
 */
package com.daltelin.utils.security.obfuscation;

public class CantWriteFileException extends Exception 
{
	public CantWriteFileException()
	{
		super();
	}
}
