package com.daltelin.prok_net_admin.view_controller.tasks.snapins;

import com.daltelin.prok_net_admin.view_controller.tasks.snapins.sessions_model.SessionInfoTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Subclasses fill the model in updateModel, which is called by Refresh. The total label follows
 * the row count through tableChanged.
 */
public abstract class SessionsSnapIn
extends JPanel
implements TableModelListener {
	/**
	 * Local instance of SessionInfo model.
	 * 
	 */
	private final SessionInfoTableModel model;
	
	/**
	 * The table of sessions.
	 * 
	 */
	private JTable table;
	
	/**
	 * The button <code>Refresh</code>.
	 * 
	 */
	private JButton btnRefresh;
	
	/**
	 * A label containing total sessions.
	 * 
	 */
	private JLabel lblTotal;
	
	/**
	 * Constructs <code>SessionsSnapIn</code> SnapIn.
	 * 
	 * @param model
	 * default model
	 * 
	 */
	public SessionsSnapIn(SessionInfoTableModel model) {
		this.model = model;
		// Listens to the model so the total is recomputed after every table change, including ones
		// made by updateModel.
		this.model.addTableModelListener(this);
		this.setLayout(new BorderLayout());
		this.table = new JTable(model);
		JScrollPane l_sp = new JScrollPane(table);
		l_sp.setPreferredSize(new Dimension(240, 96));
		this.lblTotal = new JLabel();
		this.btnRefresh = new JButton("Refresh");
		this.btnRefresh.addActionListener(
			new ActionListener() {
				/**
				 * Invoked when an action occurs.
				 * 
				 */
				@Override
				public void actionPerformed(ActionEvent e) {
					// Passes the constructor argument, which is the same object as the model
					// field.
					updateModel(model);
				}
			}
		);
		Box l_box = Box.createHorizontalBox();
		l_box.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		l_box.add(this.lblTotal);
		l_box.add(Box.createHorizontalGlue());
		l_box.add(this.btnRefresh);
		this.add(l_sp, BorderLayout.CENTER);
		this.add(l_box, BorderLayout.SOUTH);
		// Sets the initial total, since no table event has fired yet.
		updateTotal();
	}
	
	/**
	 * Updates model upon request.
	 * 
	 * @param model
	 * the SessionInfo model
	 * 
	 */
	protected abstract void updateModel(SessionInfoTableModel model);
	
	/**
	 * Updates total sessions value.
	 * 
	 */
	private void updateTotal() {
		// Shows the model's current row count, with a bold caption rendered as HTML.
		String l_text = new StringBuilder("<html><b>Total sessions:</b> ")
			.append(model.getRowCount())
			.toString();
		this.lblTotal.setText(l_text);
	}
	
	/**
	 * This method is called when table data were changed.
	 * 
	 */
	@Override
	public void tableChanged(TableModelEvent e) {
		updateTotal();
	}
	
}
