/*
 * Account list that validates each account before it is accepted. checkAccept rejects two reserved
 * user names and any name already in the list, comparing case-insensitively, and throws a
 * RuntimeException with a message for the caller.
 */
package com.daltelin.prok_net_admin.model.implementation;

import com.daltelin.prok_net_admin.model.interfaces.UserAccount;
import com.daltelin.prok_net_admin.model.interfaces.UserAccountsList;
import com.daltelin.prok_net_admin.model.interfaces.sensitive_arraylist.PersistentArrayListProvider;

class UserAccountsListImpl extends UserAccountsList{

	private final UserAccountsProvider provider;
	
	public UserAccountsListImpl(UserAccountsProvider provider)
	{
		this.provider = provider;
	}
	
	@Override
	public PersistentArrayListProvider<UserAccountsList, UserAccount> getProvider() 
	{
		return this.provider;
	}

	private final static String MSG_RESERVED_USERNAME = "User name reserved for internal use.";
	private final static String MSG_UNIQUE_USERNAME = "User name already exists.";
	@Override
	public void checkAccept( UserAccount e ) throws RuntimeException
	{
		String userName = e.getUserName();
		if( userName.equalsIgnoreCase("PRKNET") || userName.equalsIgnoreCase("RVDEV") )
			throw new RuntimeException(MSG_RESERVED_USERNAME);
		
		// With "admin" already present, "Admin" is rejected, and a null user name throws before
		// this loop at the reserved-name check.
		for( UserAccount ua : this )
		{
			if( ua.getUserName().equalsIgnoreCase(e.getUserName()) )
				throw new RuntimeException(MSG_UNIQUE_USERNAME);
		}
		
	}
}
