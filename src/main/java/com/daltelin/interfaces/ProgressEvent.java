package com.daltelin.interfaces;

import java.util.EventObject;

/**
 * The state of a progress task: state (0 not started, 1 running, 2 done,
 * -1 failed), the value reached and the maximum expected.
 */
public class ProgressEvent extends EventObject
{
	private int state;
	private int value;
	private long maximum;

	public ProgressEvent(ProgressTask src, int state, int value, long max)
	{
		super(src);
		this.state = state;
		this.value = value;
		this.maximum = max;
	}

	public ProgressTask getSource()
	{
		return (ProgressTask) super.getSource();
	}

	public int getState()
	{
		return state;
	}

	public int getValue()
	{
		return value;
	}

	public long getMaximum()
	{
		return maximum;
	}

	/** A task is finished when it is done or has failed. */
	public static boolean isFinished(int state)
	{
		return state == 2 || state == -1;
	}
}
