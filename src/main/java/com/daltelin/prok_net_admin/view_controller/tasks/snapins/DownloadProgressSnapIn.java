package com.daltelin.prok_net_admin.view_controller.tasks.snapins;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.BoundedRangeModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Panel that mirrors a BoundedRangeModel as scaled size text, a percentage and a progress bar.
 * Stop only raises a flag that the caller must poll with isCancelRequested.
 */
public class DownloadProgressSnapIn
extends JPanel {
	/**
	 * Default insets value.
	 * 
	 */
	private static final Insets INSETS = new Insets(3, 0, 0, 0);
	
	/**
	 * A message.
	 * 
	 */
	private static final String MSG_DOWNLOADING = "Downloading: {0}/{1} {2}...";
	
	/**
	 * A message.
	 * 
	 */
	private static final String MSG_DOWNLOADING_NONE = "Downloading: none";
	
	/**
	 * A message.
	 * 
	 */
	private static final String MSG_PERCENTAGE = "{0}%";
	
	/**
	 * A string.
	 * 
	 */
	private static final String STR_CANCEL = "Stop";
	
	/**
	 * Number of trackable chunks.
	 * 
	 */
	private static final int LATENCY = 10;
	
	/**
	 * Instance of <code>BoundedRangeModel</code> maintaining the progress value.
	 * 
	 */
	private BoundedRangeModel model;
	
	/**
	 * Change listener.
	 * 
	 */
	private final ProgressChangeListener modelListener;
	
	/**
	 * An instance of progress bar.
	 * 
	 */
	private final JProgressBar cProgressBar;
	
	/**
	 * A percentage label.
	 * 
	 */
	private final JLabel cPercentage;
	
	/**
	 * A message.
	 * 
	 */
	private final JLabel cMessage;
	
	/**
	 * A cancel button.
	 * 
	 */
	private final JButton cCancel;
	
	/**
	 * Current percentage value.
	 * 
	 */
	private int percentage;
	
	/**
	 * Flag indicating whether or not the cancel requested.
	 * 
	 */
	private boolean cancelRequest;
	
	/**
	 * Constructs DownloadProgressSnapIn
	 *
	 */
	public DownloadProgressSnapIn(BoundedRangeModel model) {
		super(new GridBagLayout());
		
		this.model = model;
		this.percentage = 0;
		this.cancelRequest = false;
		this.modelListener = new ProgressChangeListener();
		this.cProgressBar = new JProgressBar();
		this.cMessage = new JLabel();
		this.cPercentage = new JLabel();
		this.cCancel = new JButton(STR_CANCEL);
		this.cCancel.addActionListener(
			new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Only sets the flag; nothing is interrupted here, and
					// setCancelRequested(false) clears it again.
					DownloadProgressSnapIn.this.cancelRequest = true;
				}
			}
		);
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
			cPercentage,
			new GridBagConstraints(
				1, 0,
				1, 1,
				0.0, 0.0,
				GridBagConstraints.EAST,
				GridBagConstraints.NONE,
				INSETS,
				0, 0
			)
		);
		add(
			cProgressBar,
			new GridBagConstraints(
				0, 1,
				2, 1,
				0.0, 0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				INSETS,
				0, 0
			)
		);
		add(
			cCancel,
			new GridBagConstraints(
				1, 2,
				1, 1,
				0.0, 0.0,
				GridBagConstraints.EAST,
				GridBagConstraints.NONE,
				INSETS,
				0, 0
			)
		);
		// Runs before the null check, so a null model shows "Downloading: none" and 0%.
		updateProgress(model, true);
		if (model != null) {
			// The bar shares the model, so it moves on its own; the listener only keeps the two
			// labels in step.
			this.cProgressBar.setModel(this.model);
			model.addChangeListener(this.modelListener);
		}
	}
	
	/**
	 * Sets whether or not the progress should be canceled.
	 * 
	 * @param flag
	 * flag indicating the cancel request
	 * 
	 */
	public void setCancelRequested(boolean flag) {
		this.cancelRequest = flag;
	}
	
	/**
	 * Returns <code>true</code> whether or not the progress should be canceled,
	 * <code>false</code> otherwise.
	 * 
	 * @return
	 * <code>true</code> if the cancel request occurred
	 */
	public boolean isCancelRequested() {
		return this.cancelRequest;
	}
	
	/**
	 * Sets specified instance of BoundedRangeModel into the GUI.
	 * 
	 * @param model
	 * instance of BoundedRangeModel
	 * 
	 */
	public void setModel(BoundedRangeModel model) {
		// Detaches from the old model first, so it can no longer drive the labels after the swap.
		if (this.model != null) {
			this.model.removeChangeListener(this.modelListener);
		}
		this.model = model;
		// An immediate refresh also resets the stored threshold to the new model's progress.
		updateProgress(this.model, true);
		if (model != null) {
			this.cProgressBar.setModel(this.model);
			model.addChangeListener(this.modelListener);
		}
	}
	
	/**
	 * Updates progress indicated by the GUI.
	 * 
	 * @param model
	 * instance of BoundedRangeModel
	 * 
	 * @param immediately
	 * flag indicating whether or not update should be performed immediately
	 * 
	 */
	private void updateProgress(BoundedRangeModel model, boolean immediately) {
		int l_maximum = 0, l_minimum = 0, l_value = 0;
		float l_percentage = 0;
		int l_complete = 0, l_total = 0;
		String[] l_size = new String[] {"bytes", "KB", "MB", "GB"};
		String l_units = "";
		if (model != null) {
			l_minimum = model.getMinimum();
			l_maximum = model.getMaximum();
			l_value = model.getValue();
			int l_range = l_maximum - l_minimum;
			int l_scale = 1;
			int l_index = 0;
			// Picks the first unit in which the range is below 1000, stopping at GB. Stopping
			// there keeps the scale at 1024^3, which still fits in an int. For example, a range of
			// 5,000,000 gives 4882 at KB, then 4 at MB.
			for (l_index = 0; l_index < 4; l_index++, l_scale *= 1024) {
				if (l_range/l_scale < 1000 || l_index == 3) break;
			}
			// Totals use maximum and value, not the range, and integer division truncates; a value
			// of 3,000,000 at MB scale shows 2.
			l_total = l_maximum/l_scale;
			l_complete = l_value/l_scale;
			l_units = l_size[l_index];
			// The percentage ignores the minimum. A maximum of 0 is reported as "Downloading:
			// none".
			l_percentage = (l_value/(float) l_maximum)*100;
		}
		// Non-immediate updates redraw only when progress rises by at least a tenth of a percent.
		// For example, 12.34% stores 123, so the next redraw needs 12.4%. A drop never redraws
		// unless the update is immediate.
		if (immediately || (int) (l_percentage*DownloadProgressSnapIn.LATENCY) > this.percentage) {
			String l_text = (
				l_maximum == 0 ?
				DownloadProgressSnapIn.MSG_DOWNLOADING_NONE :
				MessageFormat.format(
					DownloadProgressSnapIn.MSG_DOWNLOADING,
					Integer.valueOf(l_complete),
					Integer.valueOf(l_total),
					l_units
				)
			);
			this.cMessage.setText(l_text);
			l_text = MessageFormat.format(
				DownloadProgressSnapIn.MSG_PERCENTAGE,
				Integer.valueOf(Math.round(l_percentage))
			);
			this.cPercentage.setText(l_text);
			this.percentage = (int) (l_percentage*DownloadProgressSnapIn.LATENCY);
		}
	}
	
	/**
	 * The inner class which is used to register a listener.
	 * 
	 */
	private class ProgressChangeListener
	implements ChangeListener {
		/**
		 * Invoked when a progress value has changed.
		 * 
		 */
		@Override
		public void stateChanged(ChangeEvent e) {
			// Model changes use the throttled path, so frequent ticks do not relabel on every
			// value.
			updateProgress(DownloadProgressSnapIn.this.model, false);
		}
	}
	
}
