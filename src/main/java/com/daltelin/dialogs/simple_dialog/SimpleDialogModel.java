/*
 * A Properties model that remembers the first value written for each key, so restore can roll back
 * edits, as SimpleDialog does on Cancel. bound records which component shows each key.
 * firePropertyChange reports the remembered value as the old value and the current value as the
 * new one. Subclasses implement update.
 */
package com.daltelin.dialogs.simple_dialog;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

import javax.swing.JComponent;

public abstract class SimpleDialogModel extends Properties 
{
	/**
	 * Holds the first value set per key. setProperty writes it only when the key is absent, so it
	 * keeps the value from before any edits.
	 */
	private Properties backup = null;
	private HashMap<String, JComponent> cmap = null;
	private ArrayList<PropertyChangeListener> propertyChangeListeners = new ArrayList<PropertyChangeListener>();
	
	protected SimpleDialogModel() 
	{
		super();
		backup = new Properties();
	}

	protected void finalize() throws Throwable 
	{
		super.finalize();
		
		if (cmap != null) {
			cmap.clear();
			cmap = null;
		}
		
		if (backup != null) {
			backup.clear();
			backup = null;
		}
		
		if (propertyChangeListeners != null) {
			propertyChangeListeners.clear();
			propertyChangeListeners = null;
		}
		
		clear();
	}

	public abstract void update();
	
	public void restore()
	{
		String l_key;
		
		// Writes through super.setProperty so that restoring leaves the backup unchanged. Keys
		// stored without passing through setProperty are not reset.
		Enumeration<?> l_keys = backup.propertyNames();
        while(l_keys.hasMoreElements()) {
        	l_key = (String) l_keys.nextElement();
            super.setProperty(l_key, backup.getProperty(l_key));
        }		
	}
	
	public void bound(String p_key, JComponent p_component)
	{
		if (cmap == null) cmap = new HashMap<String, JComponent>();
		cmap.put(p_key, p_component);
	}
	
	public synchronized Object setProperty(String p_key, String p_value)
	{
		// Null becomes an empty string, because Properties, as a Hashtable, rejects null values.
		String l_value = p_value != null ? p_value : "";
		
		// Example: setProperty("x","a") then setProperty("x","b") leaves backup "a" and current
		// "b", and restore brings back "a".
		if (backup.getProperty(p_key) == null) {
			backup.setProperty(p_key, l_value);
		}
		
		return super.setProperty(p_key, l_value);
	}
	
	public void addPropertyChangeListener(PropertyChangeListener p_listener)
	{
		propertyChangeListeners.add(p_listener);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener p_listener)
	{
		propertyChangeListeners.remove(p_listener);
	}
	
	protected void firePropertyChange(String p_key)
	{
		Object l_oldValue = null;
		
		if (backup != null) {
			// The old value is the first value ever stored for the key, not the one just before
			// the latest change.
			l_oldValue = backup.getProperty(p_key);
		}
		
		PropertyChangeEvent l_event = new PropertyChangeEvent(this, p_key, l_oldValue, getProperty(p_key));
		for (PropertyChangeListener l : propertyChangeListeners) {
			l.propertyChange(l_event);
		}
	}
}
