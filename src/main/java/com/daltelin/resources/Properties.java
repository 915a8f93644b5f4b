package com.daltelin.resources;

import java.util.HashMap;

/**
 * Thread-safe class for managing key-value pairs
 */
public class Properties 
{

	/**
	 * The map is static, so every instance shares it; each access goes through this one lock.
	 */
	private static final Object _lockMap = new Object();
	private static HashMap<String,String> _map = new HashMap<String, String>();
	
	public Properties()
	{
	}	
	
	/**
	 * Returns the value of the specified key.
	 * @param key
	 * @param defaultValue Value to return if specified key does not exist.
	 * @return
	 */
	public static String getProperty( String key, String defaultValue )
	{
		String res = defaultValue;
		synchronized ( _lockMap )
		{
			// Check and read happen under one lock so a concurrent put cannot slip between them.
			if ( _map.containsKey(key) )
				res = _map.get(key).toString();
		}
		return res;
	}
	
	/**
	 * Returns the value of the specified key. The empty string will be returned if specified key does not exist. 
	 * @param key
	 * @return
	 */
	public static String getProperty( String key )
	{
		// Unlike the two-argument form, a missing key yields the empty string.
		String res = "";
		synchronized ( _lockMap )
		{
			if ( _map.containsKey(key) )
				res = _map.get(key).toString();
		}
		return res;
	}
	
	/**
	 * Sets the key-value. 
	 * @param key
	 * @param value
	 * @return Old key-value is returned if specified key already exists
	 */
	public static String setProperty( String key, String value )
	{
		String res = "";
		synchronized ( _lockMap )
		{
			// The result is null, not the empty string, when the key had no previous value.
			res = _map.put( key, value );
		}
		return res;
	}

	
}
