package com.daltelin.utils;

import java.io.FileNotFoundException;

import org.junit.Test;

/**
 * Starting the other program needs its ini file in the working directory.
 */
public class BrowserStarterTest
{
	@Test(expected = FileNotFoundException.class)
	public void missingIniFileIsReported() throws Exception
	{
		BrowserStarter.start();
	}
}
