/*
 * Starts the administration program. The copy-protection check runs first and may end it. After
 * that, an optional password is checked, and a DataSource on the H2 database is built, the schema
 * being run only when the database file did not exist yet. The managers that share that DataSource
 * are then created, the SQL server is started and the task list is filled, all before
 * SimpleApplication's run takes over. The window callbacks and the getters read the fields set in
 * that sequence, so none of them should be used before startAdministration has finished.
 */
package com.daltelin.prok_net_admin;

import com.daltelin.prok_net_admin.features.AutoUpdates;
import com.daltelin.prok_net_admin.model.implementation.H2DatabaseManager;
import com.daltelin.prok_net_admin.model.implementation.H2UserAccountsManager;
import com.daltelin.prok_net_admin.model.implementation.NetAdminCP;
import com.daltelin.prok_net_admin.model.implementation.NetAdminLogger;
import com.daltelin.prok_net_admin.model.implementation.NetAdminPreferences;
import com.daltelin.prok_net_admin.model.implementation.SQLServerManagerImpl;
import com.daltelin.prok_net_admin.model.implementation.UserAccountImpl;
import com.daltelin.prok_net_admin.model.interfaces.DatabaseManager;
import com.daltelin.prok_net_admin.model.interfaces.SQLServerManager;
import com.daltelin.prok_net_admin.model.interfaces.UserAccount;
import com.daltelin.prok_net_admin.model.interfaces.UserAccountFactory;
import com.daltelin.prok_net_admin.model.interfaces.UserAccountsList;
import com.daltelin.prok_net_admin.model.interfaces.UserAccountsManager;
import com.daltelin.prok_net_admin.view_controller.AdministrativeTasks;
import com.daltelin.prok_net_admin.view_controller.NetAdminWindow;
import com.daltelin.prok_net_admin.view_controller.actions.EnterPasswordAction;
import com.daltelin.prok_net_admin.view_controller.actions.SetStatusBarServerStateAction;
import com.daltelin.prok_net_admin.view_controller.actions.UpdateHeaderPanelAction;
import com.daltelin.prok_net_admin.view_controller.tasks.AboutTask;
import com.daltelin.prok_net_admin.view_controller.tasks.AbstractTask;
import com.daltelin.prok_net_admin.view_controller.tasks.ConfigureClientTask;
import com.daltelin.prok_net_admin.view_controller.tasks.ManageDatabaseTask;
import com.daltelin.prok_net_admin.view_controller.tasks.SQLServerTask;
import com.daltelin.prok_net_admin.view_controller.tasks.SessionsTask;
import com.daltelin.prok_net_admin.view_controller.tasks.UpdatesTask;
import com.daltelin.prok_net_admin.view_controller.tasks.UserAccountsTask;
import com.daltelin.utils.app_skeleton.Application;
import com.daltelin.utils.app_skeleton.SimpleApplication;
import com.daltelin.utils.app_skeleton.cp.CopyProtection;
import com.daltelin.utils.app_skeleton.prefs.ApplicationPreferencesFactory;
import com.daltelin.utils.security.simple_cipher.SimpleCipher;

import java.awt.Window;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;
import javax.swing.UIManager;

import org.h2.jdbcx.JdbcDataSource;
import org.h2.tools.RunScript;

/**
 * Start of the administration program. After the copy-protection check it opens the shared H2
 * database (creating its schema when the database is new), starts the H2 TCP server, builds the
 * administrative tasks and shows them in the NetAdminWindow.
 */
public class ProkitchenNetAdminApp extends SimpleApplication
{
    private static final String NAME = "PRKNET Admin";
    private static final String VERSION = "1.0.0";
    private static final String DESCRIPTION = "Network database administration";
    private static final String COPYRIGHT = "Copyright (c) Daltelin";
    /** System property naming the database file (without its suffix); see getDatabasePath. */
    public static final String PROPERTY_DATABASE = "prknet.database";
    private static final String SCHEMA = "schema.sql";
    private static final String MSG_WRONG_PASSWORD = "Wrong database password.";
    private static final String MSG_NO_SCHEMA = "The database could not be created.";

    /**
     * Set in createPreferencesFactory, which is why startAdministration can read the password and
     * port settings from it.
     */
    private NetAdminPreferences netAdminPrefs;
    private DataSource dataSource;
    private String databaseURL;
    private H2DatabaseManager databaseManager;
    private H2UserAccountsManager userAccountsManager;
    private UserAccountFactory userAccountFactory;
    private UserAccountsList userAccounts;
    private SQLServerManagerImpl sqlServerManager;
    private AdministrativeTasks tasks;

    public ProkitchenNetAdminApp()
    {
        super(NAME);
    }

    public static void main(String[] args)
    {
        Application.start(new ProkitchenNetAdminApp(), args);
    }

    @Override
    protected ApplicationPreferencesFactory createPreferencesFactory()
    {
        // The settings are kept encrypted with a cipher keyed on the program's name bytes.
        netAdminPrefs = new NetAdminPreferences(getInternalName(), new SimpleCipher(NAME.getBytes()));
        return netAdminPrefs;
    }

    @Override
    protected CopyProtection createCopyProtection()
    {
        return new NetAdminCP();
    }

    /**
     * The copy-protection check comes before anything else; without a key the program shows why
     * and ends.
     */
    @Override
    public void run(String[] args)
    {
        if (!Application.isLegalCopy())
        {
            Application.showError(((NetAdminCP) cp).getMessage(), null);
            exit(false, 1);
            return;
        }
        startAdministration(args);
    }

    /**
     * The part of the start that follows the copy-protection check.
     */
    protected void startAdministration(String[] args)
    {
        // Logging starts only when the first argument begins with "log", e.g. "log" or "logfile",
        // but not "-log".
        if (args.length != 0 && args[0].indexOf("log") == 0) NetAdminLogger.loggerInit(getName());

        if (netAdminPrefs.isPasswordProtected(true))
        {
            String l_password = EnterPasswordAction.getPassword();
            // A null answer or one that differs from the stored database password ends the program
            // with exit code 1 before the database is touched.
            if (l_password == null || !l_password.equals(netAdminPrefs.getDBPassword(DatabaseManager.DEFAULT_PASSWORD)))
            {
                Application.showError(MSG_WRONG_PASSWORD, null);
                exit(false, 1);
                return;
            }
        }

        File l_database = getDatabasePath();
        // The database's existence is judged by the H2 file, path plus ".mv.db", and checked
        // before any connection is made, because opening one through H2 would create that file.
        boolean l_new = !new File(l_database.getPath() + ".mv.db").exists();
        databaseURL = "jdbc:h2:" + l_database.getAbsolutePath();
        final JdbcDataSource l_ds = new JdbcDataSource();
        // DB_CLOSE_DELAY=-1 keeps the database open while the JVM runs, even when no connection is
        // open.
        l_ds.setURL(databaseURL + ";DB_CLOSE_DELAY=-1");
        // User and password are read from the settings on each connection, so a changed
        // password applies at once.
        dataSource = (DataSource) Proxy.newProxyInstance(DataSource.class.getClassLoader(), new Class<?>[] { DataSource.class },
            new InvocationHandler()
            {
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
                {
                    // Only the no-argument getConnection is redirected. getConnection with a user
                    // and password, and every other method, go to the H2 data source unchanged.
                    if (method.getName().equals("getConnection") && args == null)
                    {
                        return l_ds.getConnection(netAdminPrefs.getDBUserName(DatabaseManager.DEFAULT_USERNAME),
                                                  netAdminPrefs.getDBPassword(DatabaseManager.DEFAULT_PASSWORD));
                    }
                    try
                    {
                        return method.invoke(l_ds, args);
                    }
                    catch (InvocationTargetException e)
                    {
                        // The reflective wrapper is removed so callers see the same SQLException
                        // or other exception the data source threw.
                        throw e.getCause();
                    }
                }
            });
        if (l_new)
        {
            try
            {
                // On failure createSchema has already removed the half-made file, so the next
                // start treats the database as new again.
                createSchema();
            }
            catch (IllegalStateException e)
            {
                Application.showError(MSG_NO_SCHEMA, null);
                exit(false, 1);
                return;
            }
        }

        databaseManager = new H2DatabaseManager();
        databaseManager.setDataSource(dataSource);
        userAccountFactory = new UserAccountFactory()
        {
            public UserAccount createUserAccount()
            {
                return new UserAccountImpl();
            }
        };
        userAccountsManager = new H2UserAccountsManager();
        userAccountsManager.setUserAccountFactory(userAccountFactory);
        userAccountsManager.setDataSource(dataSource);
        userAccounts = userAccountsManager.getUserAccountsList();

        // The port comes from the settings, with SQLServerManager's default when none is stored.
        sqlServerManager = new SQLServerManagerImpl(netAdminPrefs.getSQLServerPort(SQLServerManager.SQL_SERVER_DEFAULT_PORT));
        sqlServerManager.run();

        // Order matters: windowOpened makes the first task, the SQL server one, active, and
        // getAdministrativeTask returns the first task whose name matches.
        tasks = new AdministrativeTasks();
        tasks.add(new SQLServerTask());
        tasks.add(new ManageDatabaseTask());
        tasks.add(new UserAccountsTask());
        tasks.add(new SessionsTask());
        tasks.add(new ConfigureClientTask());
        tasks.add(new UpdatesTask());
        tasks.add(new AboutTask());
        // The background update service follows the stored setting, which is taken as on when none
        // is stored.
        AutoUpdates.createInstance(this).setBackgroundServiceEnabled(netAdminPrefs.isAutoUpdatesEnabled(true));

        // Called last, so tasks, sqlServerManager and databaseURL are set before the window
        // callbacks read them.
        super.run(args);
    }

    /**
     * The database named by the prknet.database system property, by default PRKNET in the folder
     * prknet of the user's home.
     */
    public static File getDatabasePath()
    {
        // E.g. with user.home at /home/u, the default is /home/u/prknet/PRKNET, and the file
        // checked for the database is that path plus ".mv.db".
        String l_default = new File(new File(System.getProperty("user.home"), "prknet"), "PRKNET").getPath();
        return new File(System.getProperty(PROPERTY_DATABASE, l_default));
    }

    private void createSchema()
    {
        Connection l_connection = null;
        InputStreamReader l_reader = null;
        try
        {
            l_connection = dataSource.getConnection();
            // The script is read as UTF-8 from a resource beside this class. A missing resource
            // fails here and is handled like any other error below.
            l_reader = new InputStreamReader(ProkitchenNetAdminApp.class.getResourceAsStream(SCHEMA), "UTF-8");
            RunScript.execute(l_connection, l_reader);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            try
            {
                // SHUTDOWN closes the H2 database, which DB_CLOSE_DELAY=-1 would otherwise keep
                // open, so that the file can be deleted next.
                if (l_connection != null) l_connection.createStatement().execute("SHUTDOWN");
            }
            catch (SQLException ignored) { }
            new File(getDatabasePath().getPath() + ".mv.db").delete();
            // Caught in startAdministration, which reports the error and exits.
            throw new IllegalStateException(MSG_NO_SCHEMA, e);
        }
        finally
        {
            try
            {
                // Reader and connection are closed whether the script ran or not; errors on
                // closing are ignored so they cannot hide the outcome.
                if (l_reader != null) l_reader.close();
            }
            catch (Exception ignored) { }
            try
            {
                if (l_connection != null) l_connection.close();
            }
            catch (SQLException ignored) { }
        }
    }

    @Override
    protected Window createWindow()
    {
        try
        {
            // Set before the window is built so its components take the system look; if that fails
            // the default look stays.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception ignored) { }

        AbstractTask[] l_tasks = tasks.toArray(new AbstractTask[tasks.size()]);
        NetAdminWindow l_window = new NetAdminWindow(getName(), getDescription(), l_tasks);
        l_window.setSize(800, 600);
        // A null argument centres the window on the screen.
        l_window.setLocationRelativeTo(null);
        return l_window;
    }

    @Override
    protected void windowOpened()
    {
        // By now the server has been started, so its real state is shown in the status bar rather
        // than an assumed one.
        getWindow().setActiveTask(tasks.get(0));
        SetStatusBarServerStateAction.setServerState(sqlServerManager.isRunning() ?
                SQLServerManager.SQL_SERVER_RUNNING : SQLServerManager.SQL_SERVER_STOPPED);
        // The header shows the URL without the DB_CLOSE_DELAY option, which was added only to the
        // data source's URL.
        UpdateHeaderPanelAction.update(databaseURL);
    }

    @Override
    protected void applicationDispose()
    {
        // cp can be null here when disposal happens without a copy-protection object having been
        // made.
        if (cp != null) ((NetAdminCP) cp).dispose();
    }

    public NetAdminPreferences getNetAdminPrefs()
    {
        return netAdminPrefs;
    }

    public DataSource getDataSource()
    {
        return dataSource;
    }

    public DatabaseManager getDatabaseManager()
    {
        return databaseManager;
    }

    public UserAccountsManager getUserAccountsManager()
    {
        return userAccountsManager;
    }

    public UserAccountFactory getUserAccountFactory()
    {
        return userAccountFactory;
    }

    public UserAccountsList getUserAccounts()
    {
        return userAccounts;
    }

    public SQLServerManager getSQLServerManager()
    {
        return sqlServerManager;
    }

    /**
     * The task with the given name, e.g. "Updates", or null.
     */
    public AbstractTask getAdministrativeTask(String name)
    {
        for (AbstractTask l_task : tasks)
        {
            // Names are compared exactly, with case.
            if (l_task.getName().equals(name)) return l_task;
        }
        return null;
    }

    @Override
    public NetAdminWindow getWindow()
    {
        // The inherited window field holds the NetAdminWindow made in createWindow, so the cast
        // holds once the window exists.
        return (NetAdminWindow) window;
    }

    @Override
    public String getVersion()
    {
        return VERSION;
    }

    @Override
    public String getDescription()
    {
        return DESCRIPTION;
    }

    @Override
    public String getCopyright()
    {
        return COPYRIGHT;
    }
}
