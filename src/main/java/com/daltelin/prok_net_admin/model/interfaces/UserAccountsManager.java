/*
 * Contract for managing database user accounts: it exposes the account list, inserts, updates and
 * removes accounts, changes passwords and takes a factory for new account objects; each write
 * declares SQLException.
 */
package com.daltelin.prok_net_admin.model.interfaces;

import java.sql.SQLException;

public interface UserAccountsManager extends DataSourceConsumer
{
    void setUserAccountFactory(UserAccountFactory factory);

    UserAccountsList getUserAccountsList();

    void insertAccount(UserAccount ua) throws SQLException;

    void updateAccount(UserAccount ua) throws SQLException;

    void changePassword(String userName, String newPassword) throws SQLException;

    void removeAccount(String userName) throws SQLException;


    class Roles
    {
        public final static String DESIGNER   = "ROLE_DESIGNER";
        public final static String SUPERVISOR = "ROLE_SUPERVISOR";

        /**
         * Maps a role code to its role-name constant; other codes return null, so getRole(3) is
         * null.
         */
        public static String getRole(int role)
        {
            String roleName = null;

            switch (role)
            {
                case UserAccount.ROLE_DESIGNER:
                    roleName = DESIGNER;
                    break;
                case UserAccount.ROLE_SUPERVISOR:
                    roleName = SUPERVISOR;
                    break;
            }

            return roleName;
        }

    }


}
