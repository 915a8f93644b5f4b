package com.daltelin.utils.quickbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * A request through the native bridge on a machine without QuickBooks (stubs/native/qbbridge.c).
 */
public class QuickBooksRequestProcessorTest
{
	@Test
	public void sessionWithoutQuickBooksReportsError()
	{
		QuickBooksRequestProcessor l_qb = new QuickBooksRequestProcessor();
		assertEquals(0, l_qb.getLastErrorCode());
		l_qb.openConnection("", "Test");
		String l_ticket = l_qb.beginSession("", QuickBooksRequestProcessor.DONT_CARE);
		assertNull(l_ticket);
		assertTrue(l_qb.getLastErrorCode() != 0);
		assertNotNull(l_qb.getLastErrorMessage());
		l_qb.closeConnection();
	}
}
