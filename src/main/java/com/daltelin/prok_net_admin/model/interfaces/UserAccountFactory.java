/*
 * Supplies new UserAccount objects; UserAccountsManager takes one through setUserAccountFactory.
 */
package com.daltelin.prok_net_admin.model.interfaces;

public interface UserAccountFactory
{
    UserAccount createUserAccount();
}
