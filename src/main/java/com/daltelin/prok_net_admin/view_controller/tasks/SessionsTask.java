/*
 * Shows open sessions in a SessionsSnapIn table. getView loads a SessionInfoList from the database
 * manager's getSessions and wraps it in a table model together with the user accounts and the
 * "PRKNET" string. The anonymous snap-in subclass overrides updateModel to reload that same list
 * from the database. If either load throws SQLException, update is not called, so the list keeps
 * its previous contents (empty on first build) and the table is still returned.
 */
package com.daltelin.prok_net_admin.view_controller.tasks;

import com.daltelin.prok_net_admin.view_controller.tasks.snapins.SessionsSnapIn;
import com.daltelin.prok_net_admin.view_controller.tasks.snapins.sessions_model.SessionInfoList;
import com.daltelin.prok_net_admin.view_controller.tasks.snapins.sessions_model.SessionInfoTableModel;

import java.sql.SQLException;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class SessionsTask extends AbstractTask
{
	private static final String NAME = "Open Sessions";
	private static final String DESCRIPTION = "Displays the list of the currently active ProKitchen sessions including PRKNET - Admin tool session";
	
	public SessionsTask()
	{
		super( NAME, DESCRIPTION, "images/task_run.png", 3 );
	}
	
	public JComponent getView()
	{
		SessionInfoList sl = new SessionInfoList();
		
		try 
		{
			sl.update( application.getDatabaseManager().getSessions() );
		} 
		catch (SQLException e) 
		{
		}
		
		// The model keeps a reference to sl, which is how updateModel can reach the same list
		// later through getSessionList.
		SessionInfoTableModel tm = new SessionInfoTableModel( sl, application.getUserAccounts(), "PRKNET" );
		
		SessionsSnapIn l_view = new SessionsSnapIn( tm ) 
		{
			// Re-queries the sessions and updates the list held by the model in place, reaching
			// the enclosing task's application through SessionsTask.this.
			protected void updateModel(SessionInfoTableModel model) {
				try 
				{
					model.getSessionList().update( SessionsTask.this.application.getDatabaseManager().getSessions() );
				} 
				catch (SQLException e) 
				{
				}
			}
		};
		
		
		return l_view;
	}

	public boolean isEnabled()
	{
		return true;
	}

	public void updateView()
	{
	}

	public JComponent getDisabledView()
	{
		JLabel l_label = new JLabel( "<html><big>Can't acquire session info.");
		l_label.setFont( getDefaultViewFont() );
		l_label.setBorder( createDefaultViewBorder() );
		return l_label;
	}
}
