/*
 * Stores application settings in the preferences node returned by systemNode(), with a getter and
 * setter per key. Plain values go straight through the node's typed get and put calls, and the
 * caller's argument is the fallback when nothing is stored. The two passwords are never stored as
 * text: the setters run them through the cipher and store the bytes, and the getters decrypt those
 * bytes only when some are present. The update credentials differ from the database ones because
 * they take no default and return null when unset.
 */
package com.daltelin.prok_net_admin.model.implementation;

import com.daltelin.utils.app_skeleton.prefs.ApplicationPreferences;
import com.daltelin.utils.security.simple_cipher.Cipher;

import java.io.File;

public class NetAdminPreferences extends ApplicationPreferences {
	
	public final static String KEY_SQL_SERVER_PORT = "sql_server_port";  // int
	public final static String KEY_DB_USERNAME = "db_username"; // String
	public final static String KEY_DB_PASSWORD = "db_password"; // byte[]
	public final static String KEY_PASSWORD_PROTECT = "password_protect"; // boolean
	public final static String KEY_AUTO_UPDATES = "auto_updates"; // boolean
	public final static String KEY_BACKUP_DATABASE = "backup_database"; // boolean
	public final static String KEY_BACKUP_FOLDER = "backup_folder"; // File
	public final static String KEY_UPDATES_USERNAME = "au_username"; // String
	public final static String KEY_UPDATES_PASSWORD = "au_password"; // byte[]

	/**
	 * Bytes saved by setDBPassword or setUpdatesPassword can only be read back through a cipher
	 * whose decrypt reverses the encrypt that wrote them.
	 */
	private final Cipher cipher;
	
	public NetAdminPreferences( String applicationName, Cipher cipher )
	{
		super( applicationName, false );
		this.cipher = cipher;
	}	
	
	public boolean isPasswordProtected( boolean defaultValue )
	{
		return this.systemNode().getBoolean(KEY_PASSWORD_PROTECT, defaultValue);
	}
	public void setPasswordProtected( boolean passwordProtect )
	{
		this.systemNode().putBoolean(KEY_PASSWORD_PROTECT, passwordProtect);
	}
	public void setAutoUpdatesEnabled( boolean enabled )
	{
		this.systemNode().putBoolean(KEY_AUTO_UPDATES, enabled);
	}
	public boolean isAutoUpdatesEnabled( boolean defaultValue )
	{
		return this.systemNode().getBoolean(KEY_AUTO_UPDATES, defaultValue);
	}
	public void setBackupDatabaseEnabled( boolean enabled )
	{
		this.systemNode().putBoolean(KEY_BACKUP_DATABASE, enabled);
	}
	public boolean isBackupDatabaseEnabled( boolean defaultValue )
	{
		return this.systemNode().getBoolean(KEY_BACKUP_DATABASE, defaultValue);
	}
	/**
	 * The fallback path is the given folder's absolute path, or the user.home property when the
	 * argument is null, so a read with null and nothing stored returns the home directory.
	 */
	public File getBackupFolder( File defaultFolder )
	{
		String defaultPath = System.getProperty("user.home");
		if( defaultFolder != null ) defaultPath = defaultFolder.getAbsolutePath();
		String value = this.systemNode().get(KEY_BACKUP_FOLDER, defaultPath);
		return new File(value);
	}
	public void setBackupFolder( File backupFolder )
	{
		// A null folder throws here, and the stored path is absolute, so a later read does not
		// depend on the working directory.
		this.systemNode().put(KEY_BACKUP_FOLDER, backupFolder.getAbsolutePath());
	}
	public int getSQLServerPort( int defaultPort )
	{
		return this.systemNode().getInt(KEY_SQL_SERVER_PORT, defaultPort);
	}
	public void setSQLServerPort( int port )
	{
		this.systemNode().putInt(KEY_SQL_SERVER_PORT, port);
	}
	public String getDBPassword( String defaultPassword )
	{
		String password;
		// Reading with a null default lets the null check tell an unset key apart from stored
		// bytes.
		byte[] encrypted = this.systemNode().getByteArray(KEY_DB_PASSWORD, null );
		if( encrypted != null )
			password = cipher.decrypt( encrypted );
		else
			password = defaultPassword;
		
		return password;
	}
	public void setDBPassword( String password )
	{
		byte[] encrypted = cipher.encrypt(password);
		this.systemNode().putByteArray(KEY_DB_PASSWORD, encrypted);
	}
	public String getDBUserName( String defaultUserName )
	{
		return this.systemNode().get(KEY_DB_USERNAME, defaultUserName);
	}
	public void setDBUserName( String userName )
	{
		this.systemNode().put(KEY_DB_USERNAME, userName);
	}
	public String getUpdatesPassword()
	{
		String password = null;
		byte[] encrypted = this.systemNode().getByteArray(KEY_UPDATES_PASSWORD, null );
		if( encrypted != null )
			password = cipher.decrypt( encrypted );
		
		return password;
	}
	public void setUpdatesPassword( String password )
	{
		byte[] encrypted = cipher.encrypt(password);
		this.systemNode().putByteArray(KEY_UPDATES_PASSWORD, encrypted);
	}
	public String getUpdatesUserName()
	{
		// Passing null as the default makes an unset key come back as null.
		return this.systemNode().get(KEY_UPDATES_USERNAME, null);
	}
	public void setUpdatesUserName( String userName )
	{
		this.systemNode().put(KEY_UPDATES_USERNAME, userName);
	}
}
