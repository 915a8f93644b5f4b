/*
 * Holds database identifier strings as compile-time constants, with one nested class per table
 * giving TABLE_NAME and its column names, and GENERAL_PROPERTIES also naming three views. The
 * outer class is package-private, so only this package can reach the constants. The nested classes
 * hold only static constants, so no instance is ever needed. Any SQL built from these names
 * depends on them matching the schema, so changing a value here changes what those statements
 * reference.
 */
package com.daltelin.prok_net_admin.model.implementation;

/**
 * This class contains the table names, field names and view names used in the database.
 */
class Tables 
{
	public class GENERAL_PROPERTIES
	{
		public static final String TABLE_NAME = "GENERAL_PROPERTIES";
		public static final String FIELD_PROPERTY_NAME = "PROPERTY_NAME";
		public static final String FIELD_PROPERTY_VALUE = "PROPERTY_VALUE";
		
		public static final String VIEW_PROPERTY_VERSION = "VIEW_PROPERTY_VERSION";
		public static final String VIEW_PROPERTY_CLIENT_VERSION = "VIEW_PROPERTY_CLIENT_VERSION";
		public static final String VIEW_PROPERTY_SERVER_VERSION = "VIEW_PROPERTY_SERVER_VERSION";
	}
	public class USER_ACCOUNTS
	{
		public static final String TABLE_NAME = "USER_ACCOUNTS";
		/**
		 * USER_ID is also a column of DESIGNERS, so the two tables share this column name.
		 */
		public static final String F_USER_ID = "USER_ID";
		public static final String F_USER_NAME = "USER_NAME";
		public static final String F_FULL_NAME = "FULL_NAME";
		public static final String F_DESCRIPTION = "DESCRIPTION";
		public static final String F_PASSWORD = "PASSWORD";
		public static final String F_ROLE_ID = "ROLE_ID";
		public static final String F_ACCOUNT_DISABLED = "ACCOUNT_DISABLED";	
	}
	public class DESIGNERS
	{
		public static final String TABLE_NAME = "DESIGNERS";
		public static final String F_DESIGNER_ID = "DESIGNER_ID";
		public static final String F_USER_ID = "USER_ID";
		public static final String F_USER_FULL_NAME = "USER_FULL_NAME";
		public static final String F_ROLE_ID = "ROLE_ID";
	}
	public class DESIGN_HISTORY
	{
		public static final String TABLE_NAME = "DESIGN_HISTORY";
		/**
		 * DESIGN_HISTORY names its key column ID, while the other tables use prefixed names such
		 * as USER_ID and DESIGNER_ID.
		 */
		public static final String F_ID = "ID";
		public static final String F_DESIGN_ID = "DESIGN_ID";
		public static final String F_REVISION_DATE = "REVISION_DATE";
		public static final String F_REVISION_NUMBER = "REVISION_NUMBER";
		public static final String F_AUTHOR_ID = "AUTHOR_ID";
		public static final String F_NOTES = "NOTES";
		public static final String F_FILE_CONTENTS = "FILE_CONTENTS";
	}
}
