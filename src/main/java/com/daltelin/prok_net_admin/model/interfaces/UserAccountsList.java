/*
 * Observable list of user accounts tied to a persistence provider, with an admission check that
 * subclasses define.
 */
package com.daltelin.prok_net_admin.model.interfaces;

import com.daltelin.prok_net_admin.model.interfaces.sensitive_arraylist.PersistentArrayListProvider;
import com.daltelin.prok_net_admin.model.interfaces.sensitive_arraylist.SensitiveArrayList;

public abstract class UserAccountsList extends SensitiveArrayList<UserAccount>
{
    public abstract PersistentArrayListProvider<UserAccountsList, UserAccount> getProvider();

    /**
     * Turns a RuntimeException from checkAccept into false, so callers can test an account without
     * catching; otherwise true.
     */
    public boolean canAccept(UserAccount ua)
    {
        try
        {
            checkAccept(ua);
        }
        catch (RuntimeException re)
        {
            return false;
        }

        return true;
    }

    public abstract void checkAccept(UserAccount ua)
            throws RuntimeException;
}
