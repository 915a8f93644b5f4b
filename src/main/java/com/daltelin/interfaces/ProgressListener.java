package com.daltelin.interfaces;

import java.util.EventListener;

/**
 * Listener of a long running task: it is told when the task starts, when it
 * reports progress and when it is finished.
 */
public interface ProgressListener extends EventListener
{
	public void progressStart(ProgressEvent pe);

	public void progressUpdate(ProgressEvent pe);

	public void progressFinish(ProgressEvent pe);
}
