package com.daltelin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/**
 * Touchscreen detection where the Windows tool it runs is absent.
 */
public class TouchscreenDetectTest
{
	@Test
	public void noToolReportsNoDevice()
	{
		assertEquals(0, TouchscreenDetect.detect());
		assertFalse(TouchscreenDetect.hasTouchscreenOrPenDevice());
		assertFalse(TouchscreenDetect.isReady());
	}
}
