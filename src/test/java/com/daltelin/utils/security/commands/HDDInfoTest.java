package com.daltelin.utils.security.commands;

import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The disk serial query through the native library on a machine without one to read
 * (stubs/native/hddinfo.c).
 */
public class HDDInfoTest
{
	@Test
	public void noDiskSerialToRead()
	{
		assertNull(new HDDInfo().getHDDSerialNumber());
	}
}
