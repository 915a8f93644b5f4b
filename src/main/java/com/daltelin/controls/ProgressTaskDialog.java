/*
 * Non-modal dialog with one progress bar that follows a ProgressTask. The constructor registers it
 * as the task's progress listener; the bar stays indeterminate until a start or update event sets
 * a value, and a finish event hides the dialog. setVisible refuses to show it for a task that has
 * already finished.
 */
package com.daltelin.controls;

import com.daltelin.interfaces.ProgressEvent;
import com.daltelin.interfaces.ProgressListener;
import com.daltelin.interfaces.ProgressTask;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.EmptyBorder;

public class ProgressTaskDialog extends JDialog implements ProgressListener
{
	private static final long serialVersionUID = 1L;

	private static final String TEXT_TOOLTIP_CANCEL = "Cancel";

	protected ProgressTask task;

	protected JProgressBar progress;

	public ProgressTaskDialog(JFrame owner, String title, ProgressTask pt)
	{
		super(owner, title, false);
		setIconImage(null);
		task = pt;
		init();
		// Registered after init, so the progress bar exists before any event can reach it.
		task.addProgressListener(this);
	}

	protected void init()
	{
		progress = new JProgressBar(0, 100);
		progress.setIndeterminate(true);

		// some space between progress bar and border
		JPanel progressPanel = new JPanel(new BorderLayout());
		progressPanel.setBorder(new EmptyBorder(4, 4, 4, 4));
		progressPanel.add(progress, BorderLayout.CENTER);
		progressPanel.setPreferredSize(new java.awt.Dimension(320, 30));

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(progressPanel, BorderLayout.CENTER);

		pack();
		setResizable(false);
		setLocationRelativeTo(getOwner());
	}

	@Override
	public void progressFinish(ProgressEvent pe)
	{
		setVisible(false);
	}

	@Override
	public void progressStart(ProgressEvent pe)
	{
		progress.setIndeterminate(false);
		// The start event sets the bar's range before its first value.
		progress.setMaximum((int) pe.getMaximum());
		progress.setValue(pe.getValue());
	}

	@Override
	public void progressUpdate(ProgressEvent pe)
	{
		progress.setIndeterminate(false);
		progress.setValue(pe.getValue());
	}

	public boolean isFinished()
	{
		return task.isFinished();
	}

	@Override
	public void setVisible(boolean b)
	{
		// Showing a dialog for a finished task is skipped entirely.
		if (b && isFinished())
			return;
		super.setVisible(b);
		// Checked again after showing, since the task may finish meanwhile and its finish event
		// would then have come too early to hide it.
		if (b && isFinished())
			super.setVisible(false);
	}

}
