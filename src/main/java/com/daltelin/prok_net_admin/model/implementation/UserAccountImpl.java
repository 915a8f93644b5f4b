/*
 * Holds one user account's fields in memory and tells registered ChangeListeners when they change.
 * Every setter except setDescription calls fireStateChanged after assigning, and the bulk setters
 * setUserAccount and alterUserAccount assign several fields and then fire once. Listeners run
 * synchronously on the calling thread, in registration order, and each receives the same
 * ChangeEvent whose source is this account. The user name is both the key and the toString text,
 * so lists and views identify accounts by it.
 */
package com.daltelin.prok_net_admin.model.implementation;

import com.daltelin.prok_net_admin.model.interfaces.UserAccount;

import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class UserAccountImpl implements UserAccount {

	private String userName;
	private String fullName;
	private String description;
	private String password;
	private int role;
	private boolean disabled;
	private final ArrayList<ChangeListener> changeListeners = new ArrayList<ChangeListener>();
	
	public UserAccountImpl()
	{	
		// description is left at its field default, null, like the fields set explicitly here.
		this.userName = null;
		this.fullName = null;
		this.password = null;
		this.role = 0;
		this.disabled = false;
	}
	public UserAccountImpl( String userName, String fullName, String description,
			String password, int role, boolean disabled )
	{	
		this.userName = userName;
		this.fullName = fullName;
		this.description = description;
		this.password = password;
		this.role = role;
		this.disabled = disabled;
	}
	
	@Override
	protected void finalize() throws Throwable 
	{
		this.changeListeners.clear();
	}
	
	@Override
	public void setUserAccount(String userName, String fullName, String description,
			String password, int role, boolean disabled)
	{	
		this.userName = userName;
		this.fullName = fullName;
		this.description = description;
		this.password = password;
		this.role = role;
		this.disabled = disabled;
		this.fireStateChanged();
	}
	
	@Override
	public void alterUserAccount( 
			String fullName, 
			String description,
			int role, 
			boolean disabled )
	{	

		this.fullName = fullName;
		this.description = description;
		this.role = role;
		this.disabled = disabled;
		this.fireStateChanged();
	}
	
	@Override
	public void setUserName(String userName) {
		this.userName = userName;
		this.fireStateChanged();
	}
	@Override
	public String getUserName() {
		return userName;
	}
	@Override
	public void setDescription(String description) {
		this.description = description;
	}
	@Override
	public String getDescription() {
		return description;
	}
	@Override
	public void setFullName(String fullName) {
		this.fullName = fullName;
		this.fireStateChanged();
	}
	@Override
	public String getFullName() {
		return fullName;
	}
	@Override
	public void setPassword(String password) {
		this.password = password;
		this.fireStateChanged();
	}
	@Override
	public String getPassword() {
		return password;
	}
	@Override
	public void setRole(int role) {
		this.role = role;
		this.fireStateChanged();
	}
	@Override
	public int getRole() {
		return role;
	}
	@Override
	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
		this.fireStateChanged();
	}
	@Override
	public boolean isDisabled() {
		return disabled;
	}
	
	@Override
	public String getRoleName( )
	{
		return Role.getRoleName( this.role );
	}
	
	protected void fireStateChanged()
	{
		ChangeEvent event = new ChangeEvent( this );
		if( this.changeListeners != null )
		{
			for( ChangeListener l : changeListeners )
				l.stateChanged(event);
		}
	}

	@Override
	public void addChangeListener( ChangeListener l )
	{
		// Duplicates are kept, so a listener added twice is notified twice per change, and each
		// remove call drops one occurrence.
		this.changeListeners.add(l);
	}
	@Override
	public void removeChangeListener( ChangeListener l )
	{
		this.changeListeners.remove(l);
	}
	@Override
	public Object getKey() 
	{		
		return this.userName;
	}
	@Override
	public String toString() 
	{
		return this.userName;
	}
}
