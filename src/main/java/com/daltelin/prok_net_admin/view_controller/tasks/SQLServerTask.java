/*
 * Shows one action row for changing the SQL Server port and a footer label with the service status
 * from the SQL server manager. getView creates the label and then calls updateView to fill it.
 * updateView needs getView to have run first, because serviceStatus stays null until then, and it
 * refreshes only the label from the latest view.
 */
package com.daltelin.prok_net_admin.view_controller.tasks;

import com.daltelin.prok_net_admin.view_controller.actions.SQLServerChangePortAction;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class SQLServerTask extends AbstractTask
{
	private JLabel serviceStatus;
	
	private static final String NAME = "Database Server";
	private static final String DESCRIPTION = "Control your SQL Server database settings";

	public SQLServerTask()
	{
		super( NAME, DESCRIPTION, "images/task_run.png", 3 );
	}

	public JComponent getView()
	{
		Box l_box = Box.createVerticalBox();
		Box l_footer = Box.createHorizontalBox();
		
		serviceStatus = new JLabel(""); 
				
		l_box.setBorder( createDefaultViewBorder() );

		l_box.add( createActionComponent( new SQLServerChangePortAction() ) );
		l_box.add( Box.createVerticalGlue() );
		l_footer.add( serviceStatus );
		l_box.add( l_footer );
		
		updateView();
		
		return l_box;
	}

	/**
	 * Re-reads the manager's status on each call and renders it after a bold "Service status:"
	 * prefix.
	 */
	public void updateView()
	{
		serviceStatus.setText( new StringBuilder( "<html><b>Service status:</b> " ).
				               append( application.getSQLServerManager().getStatus() ).toString() );
	}
	
	public boolean isEnabled()
	{
		return true;
	}
}
