/*
 * Connects the persistent list machinery to H2UserAccountsManager. createList builds the list
 * bound to this provider, provide loads all accounts, and the insert, remove and update hooks
 * forward single accounts to the manager. Each SQLException is logged to the root logger at SEVERE
 * and rethrown wrapped in a RuntimeException, so callers of the base class only ever see unchecked
 * failures.
 */
package com.daltelin.prok_net_admin.model.implementation;

import com.daltelin.prok_net_admin.model.interfaces.UserAccount;
import com.daltelin.prok_net_admin.model.interfaces.UserAccountsList;
import com.daltelin.prok_net_admin.model.interfaces.sensitive_arraylist.PersistentArrayListProvider;

import java.sql.SQLException;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

class UserAccountsProvider extends PersistentArrayListProvider<UserAccountsList, UserAccount> {
	
	private final H2UserAccountsManager manager;
	public UserAccountsProvider(H2UserAccountsManager manager)
	{
		this.manager = manager;
	}
	
	@Override
	protected UserAccountsList createList() {
		return new UserAccountsListImpl(this);
	}
	
	@Override
	protected Collection<? extends UserAccount> provide() 
	{
		// The SQLException is rethrown wrapped in a RuntimeException when the select fails.
		Collection<? extends UserAccount> list = null;
		
		try {
			list = manager.selectAccounts();
		} catch (SQLException e) {
			Logger.getLogger("").log(Level.SEVERE, "Failed to select accounts.", e);
			throw new RuntimeException(e);
		}
		
		return list;
	}

	/**
	 * A failed select leaves the list invalid with its error, for checkList to report and the next
	 * getList or updateList to retry.
	 */
	@Override
	public void updateList()
	{
		try {
			super.updateList();
		} catch (RuntimeException e) {
			invalidate(e);
		}
	}

	@Override
	protected void insertElement(UserAccount e) throws RuntimeException 
	{
		try {
			manager.insertAccount(e);
		} catch (SQLException e1) {
			Logger.getLogger("").log(Level.SEVERE, "Failed to insert user account.", e1);
			throw new RuntimeException(e1);
		}
	}

	@Override
	protected void removeElement(Object key) throws RuntimeException 
	{
		try
		{
			// The key is cast to String, which matches UserAccountImpl, whose getKey returns the
			// user name; a key of another type throws ClassCastException, which is not caught
			// here.
			manager.removeAccount((String)key);
		}
		catch(SQLException e1) 
		{
			// Only the message is logged, while the cause travels in the rethrown exception.
			Logger.getLogger("").log(Level.SEVERE, "Failed to remove account." );
			throw new RuntimeException(e1);
		}
	}

	@Override
	protected void updateElement(UserAccount e) throws RuntimeException 
	{
		try
		{
			manager.updateAccount(e);
		}
		catch(SQLException e1) 
		{
			Logger.getLogger("").log(Level.SEVERE, "Failed to update account." );
			throw new RuntimeException(e1);
		}
	}
}
