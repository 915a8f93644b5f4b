/*
 * Lists database maintenance actions as rows above a footer that shows the connection URL.
 * isEnabled probes the database by opening and closing a connection from the application's data
 * source, and returns false whenever that throws SQLException. Building the view also checks the
 * stored database password and shows a warning while it still equals "Prk".
 */
package com.daltelin.prok_net_admin.view_controller.tasks;

import com.daltelin.prok_net_admin.view_controller.actions.DBBackupAction;
import com.daltelin.prok_net_admin.view_controller.actions.DBChangePasswordAction;
import com.daltelin.prok_net_admin.view_controller.actions.DBClearHistoryAction;
import com.daltelin.prok_net_admin.view_controller.actions.DBCompactAction;
import com.daltelin.prok_net_admin.view_controller.actions.DBRemoveDeadLocksAction;
import com.daltelin.prok_net_admin.view_controller.actions.DBUpdateAction;
import com.daltelin.prok_net_admin.view_controller.actions.OpenMessageBoxAction;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class ManageDatabaseTask extends AbstractTask
{
	private static final String STR_DBLABEL = "Connected to";
	private static final String STR_DBNA = "Not available";
	
	private static final String NAME = "Manage Database";
	private static final String DESCRIPTION = "Manage server database";
	private static final String MSG_CHANGE_PASSWORD = 	"<html>It is highly recomended to change the default database password.<br>" +
														"Select <b>Manage Database</b> task then click on <b>Change database password</b> option.</html>";

	private JLabel dbLabel;
	
	public ManageDatabaseTask()
	{
		super( NAME, DESCRIPTION, "images/task_run.png", 3 );
	}

	/**
	 * Borrows a connection only to read its metadata URL; on SQLException it appends "Not
	 * available" instead. The finally block closes the connection on both paths, so this probe
	 * does not hold a connection open.
	 */
	private String getDbInfo()
	{
		String l_text = "<html><b>Connected to:</b> ";
		Connection l_connection = null;
		try
		{
			l_connection = getApplication().getDataSource().getConnection();
			DatabaseMetaData l_meta = l_connection.getMetaData();
			l_text += l_meta.getURL();
		}
		catch( SQLException e )
		{
			e.printStackTrace();
			l_text += STR_DBNA;
		}
		finally
		{
			if( l_connection != null )
			{
				try
				{
					l_connection.close();
				}
				catch( SQLException e )
				{
					e.printStackTrace();
				}
			}
		}
		return l_text;
	}
	
	public JComponent getView()
	{
		Box l_box = Box.createVerticalBox();
		Box l_footer = Box.createHorizontalBox();
		
		l_box.setBorder( createDefaultViewBorder() );

		// dbLabel is replaced on each getView call, so the field refers only to the most recently
		// built view's footer.
		dbLabel = new JLabel( getDbInfo() );
		
		// Rows are separated by 5-pixel struts, and the vertical glue before the footer pushes the
		// connection line to the bottom.
		l_box.add( createActionComponent( new DBRemoveDeadLocksAction() ) );
		l_box.add( Box.createVerticalStrut( 5 ) );
		l_box.add( createActionComponent( new DBClearHistoryAction() ) );
		l_box.add( Box.createVerticalStrut( 5 ) );
		l_box.add( createActionComponent( new DBCompactAction() ) );
		l_box.add( Box.createVerticalStrut( 5 ) );
		l_box.add( createActionComponent( new DBBackupAction( false ) ) );
		l_box.add( Box.createVerticalStrut( 5 ) );
		l_box.add( createActionComponent( new DBUpdateAction() ) );
		l_box.add( Box.createVerticalStrut( 5 ) );
		l_box.add( createActionComponent( new DBChangePasswordAction() ) );
		l_box.add( Box.createVerticalGlue() );
		l_footer.add( dbLabel );
		l_box.add( l_footer );
		
		// Runs on every getView call, so the warning reappears each time the view is built while
		// the password is unchanged.
		checkPassword();
		
		return l_box;
	}
	
	private void checkPassword()
	{
		// "Prk" is passed to getDBPassword and also used as the comparison value; the warning
		// appears only when the returned password equals it exactly.
		String l_password = application.getNetAdminPrefs().getDBPassword( "Prk" );
		if( l_password.equals( "Prk" ) )
		{
			OpenMessageBoxAction.displayMessage( MSG_CHANGE_PASSWORD, JOptionPane.WARNING_MESSAGE );
		}
	}
	
	public boolean isEnabled()
	{
		try
		{
			// The connection is opened only to test reachability and is closed at once.
			Connection l_connection = application.getDataSource().getConnection();
			l_connection.close();
			return true;
		}
		catch( SQLException e )
		{
			return false;
		}
	}
}
