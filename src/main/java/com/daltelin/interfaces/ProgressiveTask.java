package com.daltelin.interfaces;

/**
 * A task that a progress dialog performs: the dialog runs performTask, polls
 * getTaskProgress and calls onCompleteTask or terminateTask at the end.
 */
public interface ProgressiveTask
{
	public void performTask();

	/** The progress made so far, from 0 to 100. */
	public double getTaskProgress();

	public void onCompleteTask();

	public void terminateTask();
}
