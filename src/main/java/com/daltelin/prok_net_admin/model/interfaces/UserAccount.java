/*
 * Describes a user account as a SensitiveElement, so a SensitiveArrayList can watch its changes,
 * and groups two helpers with it. Toolkit checks user names and Role pairs a role code with its
 * display name. Every role translation recognises only the two role constants.
 */
package com.daltelin.prok_net_admin.model.interfaces;

import com.daltelin.prok_net_admin.model.interfaces.sensitive_arraylist.SensitiveElement;

import java.util.ArrayList;

public interface UserAccount extends SensitiveElement
{
    /**
     * Role codes; Role.getRoleName and UserAccountsManager.Roles.getRole return null for any other
     * value.
     */
    static final int    ROLE_DESIGNER                = 1;
    static final int    ROLE_SUPERVISOR              = 2;


    void setUserAccount(String userName, String password, String fullName, String description, int role, boolean disabled);


    void alterUserAccount(String userName, String newPassword, int newRole, boolean newDisabled);

    void setUserName(String userName);

    String getUserName();

    void setDescription(String description);

    String getDescription();

    void setFullName(String fullName);

    String getFullName();

    void setPassword(String password);

    String getPassword();

    void setRole(int role);

    int getRole();

    String getRoleName();

    void setDisabled(boolean disabled);

    boolean isDisabled();

    class Toolkit
    {
        /**
         * Throws RuntimeException when the name is null or empty, or when any character fails
         * Character.isLetterOrDigit, which accepts Unicode letters and digits; "user_1" fails at
         * the underscore, "user1" passes.
         */
        public static void checkUserName(String userName) throws RuntimeException
        {
            if ((userName == null) || (userName.length() == 0))
                throw new RuntimeException(MSG_EMPTY_NAME);

            for (int i = 0; i < userName.length(); i++)
            {
                char l_char = userName.charAt(i);

                if (!Character.isLetterOrDigit(l_char))
                    throw new RuntimeException(MSG_INVALID_CHAR);
            }
        }

        private static final String MSG_EMPTY_NAME    = "Cannot be empty";
        private static final String MSG_INVALID_CHAR  = "Prohibited characters";
    }


    class Role
    {
        public Role(int role)
        {
            m_role = role;
        }

        public int getRole()
        {
            return m_role;
        }

        public String getName()
        {
            return getRoleName(m_role);
        }

        public String toString()
        {
            return getName();
        }

        /**
         * Builds a new list on every call, designer first, so callers may change it freely.
         */
        public final static ArrayList<Role> getRoleList()
        {
            ArrayList<Role> l_list = new ArrayList<Role>();
            l_list.add(new Role(UserAccount.ROLE_DESIGNER));
            l_list.add(new Role(UserAccount.ROLE_SUPERVISOR));

            return l_list;
        }

        /**
         * Any code other than the two constants gives null, so a Role built from 3 has a null name
         * and toString.
         */
        public static String getRoleName(int role)
        {
            String l_text = null;

            switch (role)
            {
                case UserAccount.ROLE_DESIGNER:
                    l_text = STR_DESIGNER;
                    break;
                case UserAccount.ROLE_SUPERVISOR:
                    l_text = STR_SUPERVISOR;
                    break;
            }

            return l_text;
        }


        private final int m_role;
        private static final String STR_DESIGNER  = "Designer";
        private static final String STR_SUPERVISOR = "Supervisor";
    }
}
