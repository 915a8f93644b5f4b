/*
 * Builds a fixed panel that shows a "Checking for updates..." label above an indeterminate
 * progress bar, stacked in one column by a GridBagLayout. Nothing is changed after construction,
 * and the class offers no methods to change the message or stop the bar.
 */
package com.daltelin.prok_net_admin.view_controller.tasks.snapins;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class CheckUpdatesSnapIn
extends JPanel {
	/**
	 * Default insets value.
	 * 
	 */
	private static final Insets INSETS = new Insets(0, 0, 0, 0);
	
	/**
	 * A message.
	 * 
	 */
	private static final String MSG_CHECKING = "Checking for updates...";
	
	/**
	 * An instance of progress bar.
	 * 
	 */
	private final JProgressBar cProgressBar;
	
	/**
	 * A message.
	 * 
	 */
	private final JLabel cMessage;
	
	/**
	 * Constructs CheckUpdatesSnapIn
	 *
	 */
	public CheckUpdatesSnapIn() {
		super(new GridBagLayout());
		cProgressBar = new JProgressBar();
		cMessage = new JLabel(MSG_CHECKING);
		// The bar's default preferred width is doubled and its height kept. This widens the shared
		// column, and the label sits at its west edge.
		Dimension l_size = cProgressBar.getPreferredSize();
		cProgressBar.setPreferredSize(
			new Dimension(l_size.width*2, l_size.height)
		);
		add(
			cMessage,
			new GridBagConstraints(
				0, 0,
				1, 1,
				0.0, 0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				INSETS,
				0, 0
			)
		);
		add(
			cProgressBar,
			new GridBagConstraints(
				0, 1,
				1, 1,
				0.0, 0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				INSETS,
				0, 0
			)
		);
		// Indeterminate mode makes the bar animate without any value.
		cProgressBar.setIndeterminate(true);
	}
	
}
