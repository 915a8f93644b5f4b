/*
 * Runs the administration jobs of ProkitchenNetAdminApp against one live instance shared by all
 * tests: a class-level setup builds it once, and every test reads and changes the same database,
 * preferences and user list. The helpers open short-lived JDBC connections from the app's data
 * source to seed and query tables. They also connect over H2's TCP server as a client would, walk
 * component trees for texts, buttons and tables, and answer modal dialogs by starting the job with
 * invokeLater and polling for the shown dialog. Tests that change shared state, such as the port,
 * the password or added accounts, put it back in finally blocks.
 */
package com.daltelin.prok_net_admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.daltelin.controls.JLabelEx;
import com.daltelin.prok_net_admin.model.implementation.H2UserAccountsManager;
import com.daltelin.prok_net_admin.model.implementation.NetAdminPreferences;
import com.daltelin.prok_net_admin.model.interfaces.UserAccount;
import com.daltelin.prok_net_admin.model.interfaces.UserAccountsList;
import com.daltelin.prok_net_admin.view_controller.actions.DBBackupAction;
import com.daltelin.prok_net_admin.view_controller.actions.DBClearHistoryAction;
import com.daltelin.prok_net_admin.view_controller.actions.DBRemoveDeadLocksAction;
import com.daltelin.prok_net_admin.view_controller.actions.SQLServerChangePortAction;
import com.daltelin.prok_net_admin.view_controller.actions.SetPasswordProtectAction;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.zip.ZipFile;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The administration jobs, each through the program's own wiring, behind the copy-protection
 * check: the application is constructed and the part of its start that follows the check runs
 * against a new H2 database in a temporary folder, with its server on a free port.
 */
public class AdminJobsTest
{
    private static File folder;
    private static ProkitchenNetAdminApp app;

    @BeforeClass
    public static void startBehindCheck() throws Exception
    {
        // Without a display no windows can be built, so the whole class is skipped; app then stays
        // null and the teardown returns early.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // A temporary file is created only to reserve a unique name and is replaced by a directory
        // of that name.
        folder = File.createTempFile("admin", "");
        folder.delete();
        folder.mkdirs();
        // The database path is set before the app is constructed, so the app opens PRKNET inside
        // the temporary folder.
        System.setProperty(ProkitchenNetAdminApp.PROPERTY_DATABASE, new File(folder, "PRKNET").getPath());
        app = new ProkitchenNetAdminApp()
        {
            {
                // Runs in the anonymous subclass's instance initializer, so instance is set to
                // this before applicationInit and before administration starts.
                instance = this;
                applicationInit();
                // Clearing the stored preferences keeps values from earlier runs out of the
                // settings made next; tests read the real port from the server manager, not from
                // the preferences.
                getNetAdminPrefs().systemNode().clear();
                getNetAdminPrefs().setSQLServerPort(0);
                getNetAdminPrefs().setPasswordProtected(false);
                getNetAdminPrefs().setBackupFolder(folder);
                startAdministration(new String[0]);
            }
        };
        // Lets the window finish building on the event thread before the first test.
        flushEvents();
    }

    @AfterClass
    public static void stop() throws Exception
    {
        if (app == null) return;
        app.getWindow().dispose();
        // SHUTDOWN closes the database so its files can be deleted; only files directly in the
        // folder are removed before the folder itself.
        execute("SHUTDOWN");
        for (File l_file : folder.listFiles()) l_file.delete();
        folder.delete();
    }

    private static void flushEvents() throws Exception
    {
        // Two empty rounds: events queued while the first round's predecessors run are processed
        // before the second round returns.
        for (int i = 0; i < 2; i++) SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    }

    private static int execute(String sql) throws SQLException
    {
        Connection l_cn = app.getDataSource().getConnection();
        try
        {
            // Returns the update count; the connection is closed even when the statement fails.
            return l_cn.createStatement().executeUpdate(sql);
        }
        finally
        {
            l_cn.close();
        }
    }

    private static String query(String sql) throws SQLException
    {
        Connection l_cn = app.getDataSource().getConnection();
        try
        {
            ResultSet l_rs = l_cn.createStatement().executeQuery(sql);
            // Each row adds its first column and a semicolon, so one row holding 0 gives "0;" and
            // no rows give an empty string.
            StringBuilder l_text = new StringBuilder();
            while (l_rs.next()) l_text.append(l_rs.getString(1)).append(';');
            return l_text.toString();
        }
        finally
        {
            l_cn.close();
        }
    }

    private static Connection connectClient(String user, String password) throws SQLException
    {
        String l_path = new File(folder, "PRKNET").getAbsolutePath();
        // The TCP server is addressed by port and absolute file path, the port being the one the
        // server actually bound.
        return DriverManager.getConnection("jdbc:h2:tcp://localhost:" + app.getSQLServerManager().getPort() + "/" + l_path, user, password);
    }

    /** The texts of all labels and text components under the component, one after another. */
    private static String texts(Component c)
    {
        StringBuilder l_text = new StringBuilder();
        // Depth first: each label's text and then each text component's text, each followed by a
        // newline.
        if (c instanceof JLabel) l_text.append(((JLabel) c).getText()).append('\n');
        if (c instanceof JTextComponent) l_text.append(((JTextComponent) c).getText()).append('\n');
        if (c instanceof Container)
            for (Component l_child : ((Container) c).getComponents()) l_text.append(texts(l_child));
        return l_text.toString();
    }

    private static <T> T find(Component c, Class<T> type, String text)
    {
        // A non-null text is compared after a cast to JButton, so it may only be passed with the
        // JButton type; null matches the first component of the type.
        if (type.isInstance(c) && (text == null || text.equals(((JButton) c).getText()))) return type.cast(c);
        if (c instanceof Container)
            for (Component l_child : ((Container) c).getComponents())
            {
                T l_found = find(l_child, type, text);
                if (l_found != null) return l_found;
            }
        return null;
    }

    /** Waits up to five seconds for a dialog to show and returns it, or null. */
    private static JDialog showingDialog() throws InterruptedException
    {
        JDialog l_dialog = null;
        // Polls every 50 ms; if several dialogs show, the last one listed in that poll is
        // returned.
        for (int i = 0; i < 100 && l_dialog == null; i++)
        {
            Thread.sleep(50);
            for (Window l_window : Window.getWindows())
                if (l_window instanceof JDialog && l_window.isShowing()) l_dialog = (JDialog) l_window;
        }
        return l_dialog;
    }

    /** Runs the change-port job on the event thread and answers its input dialog with the text. */
    private static void answerChangePort(final String text) throws Exception
    {
        // invokeLater, because the job opens a modal input dialog that would block the caller
        // until answered.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                new SQLServerChangePortAction().actionPerformed(null);
            }
        });
        final JDialog l_found = showingDialog();
        // Typing the text and clicking OK happen on the event thread; the flush then lets the job
        // act on the answer.
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                find(l_found, JTextComponent.class, null).setText(text);
                find(l_found, JButton.class, "OK").doClick();
            }
        });
        flushEvents();
    }

    private static UserAccount addAccount(String name, String fullName, String password)
    {
        UserAccount l_ua = app.getUserAccountFactory().createUserAccount();
        // Each added account is a designer and not disabled; checkAccept runs before add, so a
        // refused name throws before the list changes.
        l_ua.setUserAccount(name, fullName, null, password, UserAccount.ROLE_DESIGNER, false);
        app.getUserAccounts().checkAccept(l_ua);
        app.getUserAccounts().add(l_ua);
        // The tests expect the account in the view's table and in the database once this returns.
        app.getUserAccounts().getProvider().checkList();
        return l_ua;
    }

    @Test
    public void windowShowsTasksHeaderAndServerState() throws Exception
    {
        // The server task is the active one right after start.
        assertEquals("Database Server", app.getWindow().getActiveTask().getName());
        assertEquals("About", app.getAdministrativeTask("About").getName());
        String l_texts = texts(app.getWindow().getContentPane());
        assertTrue(l_texts, l_texts.contains("Service is running"));
        assertTrue(l_texts, l_texts.contains(new File(folder, "PRKNET").getAbsolutePath()));

        new SetPasswordProtectAction(true).actionPerformed(null);
        // Each check passes the opposite value as its default, so it can only pass when the stored
        // setting was read.
        assertTrue(app.getNetAdminPrefs().isPasswordProtected(false));
        new SetPasswordProtectAction(false).actionPerformed(null);
        assertFalse(app.getNetAdminPrefs().isPasswordProtected(true));
    }

    @Test
    public void databaseServerShowsStatusAndPort() throws Exception
    {
        int l_port = app.getSQLServerManager().getPort();
        String l_texts = texts(app.getAdministrativeTask("Database Server").getView());
        assertTrue(l_texts, l_texts.contains("running at tcp://localhost:" + l_port));
    }

    @Test
    public void changedPortIsSavedForTheNextStart() throws Exception
    {
        try
        {
            // A non-number and a port above 65535 must leave the saved port at 0; the default of
            // -1 shows whether any value is stored at all.
            answerChangePort("abc");
            assertEquals(0, app.getNetAdminPrefs().getSQLServerPort(-1));
            answerChangePort("70000");
            assertEquals(0, app.getNetAdminPrefs().getSQLServerPort(-1));
            answerChangePort("19199");
            assertEquals(19199, app.getNetAdminPrefs().getSQLServerPort(-1));
        }
        finally
        {
            // The preferences are shared by all tests, so the port goes back to 0.
            app.getNetAdminPrefs().setSQLServerPort(0);
        }
    }

    @Test
    public void failedBatchUndoesEveryStatement() throws Exception
    {
        // The check lets 1 and 2 in and refuses 3, so the last statement of the batch fails.
        execute("CREATE TABLE BATCH_CHECK (ID INT CHECK (ID < 3))");
        try
        {
            // Calls prepareStatement and executeBatch from inside a subclass, on the app's data
            // source.
            new H2UserAccountsManager()
            {
                {
                    setDataSource(app.getDataSource());
                    ArrayList<PreparedStatement> l_batch = new ArrayList<PreparedStatement>();
                    for (int i = 1; i <= 3; i++) l_batch.add(prepareStatement("INSERT INTO BATCH_CHECK VALUES (" + i + ")"));
                    try
                    {
                        executeBatch(l_batch);
                        fail("3 accepted");
                    }
                    catch (SQLException expected)
                    {
                    }
                }
            };
            // The count must be 0: the two accepted inserts are undone along with the failing one.
            assertEquals("0;", query("SELECT COUNT(*) FROM BATCH_CHECK"));
        }
        finally
        {
            execute("DROP TABLE BATCH_CHECK");
        }
    }

    @Test
    public void deadLocksAndHistoryAreRemoved() throws Exception
    {
        // Design 101 is completed and 102 is not; the history also holds a row for 999, which has
        // no design, and the locks are held by 'NOBODY' and 'PRKNET'.
        execute("INSERT INTO DESIGNS (DESIGN_ID, COMPLETED) VALUES (101, TRUE), (102, FALSE)");
        execute("INSERT INTO DESIGN_HISTORY (DESIGN_ID, REVISION_NUMBER) VALUES (101, 1), (101, 2), (102, 1), (999, 1)");
        execute("INSERT INTO DESIGN_LOCKING VALUES (101, 'NOBODY'), (102, 'PRKNET')");

        new DBRemoveDeadLocksAction().actionPerformed(null);
        new DBClearHistoryAction().actionPerformed(null);

        // Only the lock and the history of the unfinished design 102 may remain.
        assertEquals("102;", query("SELECT DESIGN_ID FROM DESIGN_LOCKING"));
        assertEquals("102;", query("SELECT DESIGN_ID FROM DESIGN_HISTORY"));
    }

    @Test
    public void backupIsZipInBackupFolder() throws Exception
    {
        new DBBackupAction(true).actionPerformed(null);

        // The zip, named by getBackupFilename, is written to the backup folder set at start and
        // must hold the H2 database file PRKNET.mv.db.
        ZipFile l_zip = new ZipFile(new File(folder, DBBackupAction.getBackupFilename()));
        assertTrue(l_zip.getEntry("PRKNET.mv.db") != null);
        l_zip.close();
    }

    @Test
    public void updateRunsScriptAndCompactKeepsData() throws Exception
    {
        File l_script = new File(folder, "update.sql");
        FileWriter l_writer = new FileWriter(l_script);
        l_writer.write("INSERT INTO GENERAL_PROPERTIES VALUES ('SERVER_VERSION', '2.0');\n");
        l_writer.close();

        // Update runs the script and compact then rebuilds the database; the inserted version must
        // survive and be readable through the view.
        app.getDatabaseManager().update(l_script);
        app.getDatabaseManager().compact();

        assertEquals("2.0;", query("SELECT PROPERTY_VALUE FROM VIEW_PROPERTY_SERVER_VERSION"));
    }

    @Test
    public void changedDatabasePasswordKeepsJobsWorking() throws Exception
    {
        NetAdminPreferences l_prefs = app.getNetAdminPrefs();
        // The old password is read with Prk as default and restored in finally, since later tests
        // connect with it.
        String l_old = l_prefs.getDBPassword("Prk");
        app.getDatabaseManager().setPassword("Changed1");
        // The database and the stored preference change together, so the jobs open their
        // connections with the new password.
        l_prefs.setDBPassword("Changed1");
        try
        {
            // Reading the version and removing dead locks must keep working, while a client
            // connecting with the old password is refused.
            assertEquals("1.0.0", app.getDatabaseManager().getVersion());
            new DBRemoveDeadLocksAction().actionPerformed(null);
            try
            {
                connectClient("PRKNET", l_old).close();
                fail("old password still accepted");
            }
            catch (SQLException expected)
            {
            }
        }
        finally
        {
            app.getDatabaseManager().setPassword(l_old);
            l_prefs.setDBPassword(l_old);
        }
    }

    @Test
    public void userAccountsReachDatabase() throws Exception
    {
        UserAccountsList l_list = app.getUserAccounts();
        JTable l_table = find(app.getAdministrativeTask("User Accounts").getView(), JTable.class, null);
        int l_rows = l_table.getRowCount();
        UserAccount l_ua = addAccount("carol7", "Carol", "pw7");
        assertEquals(l_rows + 1, l_table.getRowCount());
        // The new account is appended as the last table row.
        assertEquals("carol7", l_table.getValueAt(l_rows, 0));
        assertEquals("carol7;", query("SELECT USER_NAME FROM USER_ACCOUNTS WHERE USER_NAME = 'carol7'"));
        // An account also creates a row in DESIGNERS and an H2 user that can log in over TCP.
        assertEquals("Carol;", query("SELECT USER_FULL_NAME FROM DESIGNERS WHERE USER_FULL_NAME = 'Carol'"));
        Connection l_client = connectClient("carol7", "pw7");
        l_client.createStatement().executeQuery("SELECT COUNT(*) FROM DESIGNS").close();
        l_client.close();

        // CAROL7 differs from the existing carol7 only in case and must still be refused, as must
        // PRKNET and rvdev.
        String[] l_refused = { "CAROL7", "PRKNET", "rvdev" };
        for (String l_name : l_refused)
        {
            UserAccount l_other = app.getUserAccountFactory().createUserAccount();
            l_other.setUserAccount(l_name, "x", null, "pw", UserAccount.ROLE_DESIGNER, false);
            try
            {
                l_list.checkAccept(l_other);
                fail(l_name + " accepted");
            }
            catch (RuntimeException expected)
            {
            }
        }
        // An empty name and names with an underscore or a space fail the name check.
        String[] l_badNames = { "", "a_b", "a b" };
        for (String l_name : l_badNames)
        {
            try
            {
                UserAccount.Toolkit.checkUserName(l_name);
                fail("'" + l_name + "' accepted");
            }
            catch (RuntimeException expected)
            {
            }
        }

        // These setters reach the database without a checkList call, as the query right after them
        // shows.
        l_ua.setFullName("Carol King");
        l_ua.setDisabled(true);
        assertEquals("Carol King;TRUE;", query("SELECT FULL_NAME || ';' || ACCOUNT_DISABLED FROM USER_ACCOUNTS WHERE USER_NAME = 'carol7'"));

        // The new password must work for a client connection.
        app.getUserAccountsManager().changePassword("carol7", "pw8");
        connectClient("carol7", "pw8").close();

        // Removing the account drops its table row, its USER_ACCOUNTS row and its H2 user, which
        // H2 lists in upper case.
        l_list.remove(l_ua);
        l_list.getProvider().checkList();
        assertEquals(l_rows, l_table.getRowCount());
        assertEquals("", query("SELECT USER_NAME FROM USER_ACCOUNTS WHERE USER_NAME = 'carol7'"));
        assertEquals("", query("SELECT USER_NAME FROM INFORMATION_SCHEMA.USERS WHERE USER_NAME = 'CAROL7'"));
    }

    @Test
    public void sessionsListSecondClient() throws Exception
    {
        UserAccount l_ua = addAccount("dave5", "Dave", "pw5");
        Connection l_client = connectClient("dave5", "pw5");
        try
        {
            JTable l_table = find(app.getAdministrativeTask("Open Sessions").getView(), JTable.class, null);
            String l_rows = "";
            // Each row becomes name|full name|whether column 2 holds a value; H2 reports the user
            // name in upper case, and the administrator row's name carries HTML markup.
            for (int i = 0; i < l_table.getRowCount(); i++)
                l_rows += l_table.getValueAt(i, 0) + "|" + l_table.getValueAt(i, 1) + "|" + (l_table.getValueAt(i, 2) != null) + "\n";
            assertTrue(l_rows, l_rows.contains("DAVE5|Dave|true"));
            assertTrue(l_rows, l_rows.contains("PRKNET</b>|Database administrator|true"));
        }
        finally
        {
            l_client.close();
            app.getUserAccounts().remove(l_ua);
        }
    }

    @Test
    public void clientConfigurationShowsCredentials() throws Exception
    {
        UserAccount l_ua = addAccount("erin3", "Erin", "pw3");
        try
        {
            // The account is moved to the front of the list before the view's texts are read, and
            // those texts must show its user name and password with the server port.
            app.getUserAccounts().remove(l_ua);
            app.getUserAccounts().add(0, l_ua);
            String l_texts = texts(app.getAdministrativeTask("Client Configurations").getView());
            assertTrue(l_texts, l_texts.contains("Port: " + app.getSQLServerManager().getPort()));
            assertTrue(l_texts, l_texts.contains("User name: erin3"));
            assertTrue(l_texts, l_texts.contains("Password: pw3"));
        }
        finally
        {
            app.getUserAccounts().remove(l_ua);
        }
    }

    @Test
    public void aboutShowsVersions() throws Exception
    {
        String l_texts = texts(app.getAdministrativeTask("About").getView());
        assertTrue(l_texts, l_texts.contains("PRKNET Admin"));
        assertTrue(l_texts, l_texts.contains("Version: 1.0.0<br>Database: 1.0.0"));
        assertTrue(l_texts, l_texts.contains("Copyright"));
        assertTrue(l_texts, l_texts.contains(System.getProperty("java.version")));
    }

    @Test
    public void changedRoleReachesDesigners() throws Exception
    {
        UserAccount l_ua = addAccount("gina2", "Gina", "pw2");
        try
        {
            // After checkList the new role must appear in the designer's ROLE_ID.
            l_ua.setRole(UserAccount.ROLE_SUPERVISOR);
            app.getUserAccounts().getProvider().checkList();
            assertEquals(UserAccount.ROLE_SUPERVISOR + ";", query("SELECT ROLE_ID FROM DESIGNERS WHERE USER_FULL_NAME = 'Gina'"));
        }
        finally
        {
            app.getUserAccounts().remove(l_ua);
        }
    }

    @Test
    public void failedAccountsSelectIsReported() throws Exception
    {
        JdbcDataSource l_ds = new JdbcDataSource();
        // An empty in-memory database has no account tables, so the select behind checkList fails.
        l_ds.setURL("jdbc:h2:mem:");
        H2UserAccountsManager l_manager = new H2UserAccountsManager();
        l_manager.setUserAccountFactory(app.getUserAccountFactory());
        l_manager.setDataSource(l_ds);
        UserAccountsList l_list = l_manager.getUserAccountsList();
        try
        {
            l_list.getProvider().checkList();
            fail("failed select not reported");
        }
        catch (RuntimeException expected)
        {
            // The failure arrives as a RuntimeException wrapping the SQLException.
            assertTrue(expected.getCause() instanceof SQLException);
        }
    }

    @Test
    public void helpIconShowsTheActionsHelp() throws Exception
    {
        final JLabelEx l_help = helpIcon(app.getAdministrativeTask("Database Server").getView());
        // Posted with invokeLater so the test thread stays free to poll for the help dialog the
        // click opens.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                l_help.dispatchEvent(new MouseEvent(l_help, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
            }
        });
        JDialog l_dialog = showingDialog();
        try
        {
            // The help dialog's title starts with "Help - " and its texts contain the icon's
            // tooltip.
            assertTrue(l_dialog != null && l_dialog.getTitle().startsWith("Help - "));
            assertTrue(texts(l_dialog).contains(l_help.getToolTipText()));
        }
        finally
        {
            if (l_dialog != null) l_dialog.dispose();
        }
    }

    /** The first label under the component that has a tooltip but no text: an action's help icon. */
    private static JLabelEx helpIcon(Component c)
    {
        // Depth first; a null or an empty text both count as no text.
        if (c instanceof JLabelEx && ((JLabelEx) c).getToolTipText() != null
                && (((JLabelEx) c).getText() == null || ((JLabelEx) c).getText().isEmpty())) return (JLabelEx) c;
        if (c instanceof Container)
            for (Component l_child : ((Container) c).getComponents())
            {
                JLabelEx l_found = helpIcon(l_child);
                if (l_found != null) return l_found;
            }
        return null;
    }
}
