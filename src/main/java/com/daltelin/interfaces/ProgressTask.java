package com.daltelin.interfaces;

/**
 * A long running task that reports its progress to listeners and can be
 * aborted.
 */
public interface ProgressTask
{
	public void addProgressListener(ProgressListener listener);

	public void removeProgressListener(ProgressListener listener);

	public void abortTask();

	public boolean isFinished();

	/** The text of the error that ended the task, or null. */
	public String getErrorText();
}
