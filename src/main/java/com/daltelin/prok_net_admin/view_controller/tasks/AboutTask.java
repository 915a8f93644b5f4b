package com.daltelin.prok_net_admin.view_controller.tasks;

import com.daltelin.prok_net_admin.ProkitchenNetAdminApp;
import com.daltelin.prok_net_admin.model.interfaces.DatabaseManager;

import java.awt.BorderLayout;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AboutTask extends AbstractTask
									
{
	private static final String NAME = "About"; 
	private static final String DESCRIPTION = "Show product version";
	

	public AboutTask()
	{
		super( NAME, DESCRIPTION, "images/task_info.png", 4 );
	}

	public boolean isEnabled()
	{
		return true;
	}

	public JComponent getView()
	{
		JPanel l_view = new JPanel();
		JLabel l_about = new JLabel();
		JLabel l_jre = new JLabel();
		Box l_box = Box.createHorizontalBox();
		ProkitchenNetAdminApp l_app = getApplication();
		DatabaseManager l_dbm = l_app.getDatabaseManager();

		l_view.setLayout( new BorderLayout() );

		String l_dbVersion;
		try 
		{
			l_dbVersion = l_dbm.getVersion();
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
			// Keeps the view buildable without a reachable database; the Database line then reads
			// "n/a".
			l_dbVersion = "n/a";
		}
		
		l_about.setFont( getDefaultFont() );
		l_about.setBorder( createDefaultViewBorder() );
		String l_text = new StringBuilder( "<html><center><b>" ).append( l_app.getName() ).append( "</b>" ).
						append( "<br><br>Version: " ).append( l_app.getVersion() ).append( "<br>Database: " ).
						append( l_dbVersion ).append( "<br><br><hr><center>" ).append( l_app.getCopyright() ).toString();
		l_about.setText( l_text );
						
		l_text = new StringBuilder( "<html><b>JRE version:</b> " ).append( System.getProperty("java.version") ).
		         									    append( " (" ).append( System.getProperty("os.arch") ).
		         									    append( ")" ).toString();
		l_jre.setText( l_text );
		l_jre.setBorder( createDefaultViewBorder() );

		// Capping the maximum size at the preferred size stops the horizontal Box from stretching
		// the label, so the glue on both sides centres it.
		l_about.setMaximumSize( l_about.getPreferredSize() );
		l_box.add( Box.createHorizontalGlue() );
		l_box.add( l_about );
		l_box.add( Box.createHorizontalGlue() );
		
		l_view.add( l_box, BorderLayout.CENTER );
		l_view.add( l_jre, BorderLayout.SOUTH );
		
		// Logging runs on every getView call, so the property dump repeats each time the view is
		// rebuilt.
		printSystemProperties();
		
		return l_view;
	}
	
	/**
	 * Walks propertyNames(), which also covers default properties, and logs each entry as
	 * name=value to the root logger (name ""). The entries sit between two dashed marker lines.
	 */
	private final static void printSystemProperties()
	{
		Properties l_props = System.getProperties();
		Enumeration<?> l_names = l_props.propertyNames();

		Logger.getLogger("").log( Level.INFO, "------------------------------------- System.getProperties()" );
		
		while( l_names.hasMoreElements() )
		{
			String n = (String) l_names.nextElement();
			Logger.getLogger("").log( Level.INFO, new StringBuilder( n ).append( "=" ).append( l_props.getProperty( n ) ).toString() );
		}
		
		Logger.getLogger("").log( Level.INFO, "-------------------------------------" );

	}
	
}
