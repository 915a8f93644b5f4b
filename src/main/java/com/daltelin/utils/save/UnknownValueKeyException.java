/*
 * Checked exception raised when no creator is found for a value key; its message names the key and
 * the class.
 */
package com.daltelin.utils.save;

public class UnknownValueKeyException extends Exception {

	private static final long serialVersionUID = 3977020638986516533L;
	
	private String valueKey = "";
	
	public UnknownValueKeyException(String pValKey, String pClass) { 
		super("The value key " + pValKey + " { CLASS: " + pClass + " }" + " is unknown");
		this.valueKey = pValKey;
	}
}
