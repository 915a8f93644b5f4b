/*
 * Runs one ApplicationServerSocket per test on a free loopback port with two command performers,
 * then checks from a second instance and from client sockets which commands get performed and what
 * replies come back. The performed list is shared between the performers and the assertions.
 */
package com.daltelin.utils.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Single-instance sockets on loopback: a second instance finds the first and has it perform a
 * command; a client sends commands to it.
 */
public class ApplicationServerSocketTest
{
	private static final String SERVICE = "Test service";

	private int port;
	private ApplicationServerSocket first;
	private final List<String> performed = new ArrayList<String>();

	@Before
	public void startFirstInstance() throws Exception
	{
		// Port 0 lets the system pick a free port; the probe is closed so the service can bind it.
		ServerSocket l_probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		port = l_probe.getLocalPort();
		l_probe.close();
		first = new ApplicationServerSocket(SERVICE, port);
		first.addCommandPerformer("out", new CommandPerformer()
		{
			public String execute(String parameters)
			{
				performed.add(parameters);
				return ApplicationServerSocket.RESULT_OK;
			}
		});
		first.addCommandPerformer("fail", new CommandPerformer()
		{
			public String execute(String parameters)
			{
				throw new IllegalStateException(parameters);
			}
		});
		assertTrue(first.startService());
	}

	@After
	public void stopFirstInstance()
	{
		first.stopService();
	}

	@Test
	public void secondInstanceFindsFirstAndHasItPerform()
	{
		// Same port but another service name: the running instance is not taken as a match.
		assertFalse(new ApplicationServerSocket("Other service", port).findAnotherInstance("out", "x"));
		// a second instance hands its command to the first and is meant to exit after this
		ApplicationServerSocket l_second = new ApplicationServerSocket(SERVICE, port);
		assertTrue(l_second.findAnotherInstance("out", "a:b"));
		assertEquals("a:b", performed.get(0));

		// Once the first instance stops, no instance is found and nothing more is performed.
		first.stopService();
		assertFalse(l_second.findAnotherInstance("out", "c"));
		assertEquals(1, performed.size());
	}

	@Test
	public void clientGetsOneReplyPerCommand()
	{
		ApplicationClientSocket l_client = new ApplicationClientSocket(SERVICE, port + 1, port);
		assertEquals(ApplicationServerSocket.RESULT_OK, l_client.sendCommand("out", ""));
		// Empty parameters reach the performer as null.
		assertEquals(null, performed.get(0));
		assertEquals("Unknown command: none", l_client.sendCommand("none", "x"));
		// A performer that throws yields this reply, and the next command is still served.
		assertEquals(ApplicationServerSocket.RESULT_ERROR_EXECUTING, l_client.sendCommand("fail", "x"));
		assertEquals(ApplicationServerSocket.RESULT_OK, l_client.sendCommand("out", "y"));
		assertEquals("Service not found: Other", new ApplicationClientSocket("Other", port).sendCommand("out", "z"));
	}

	@Test(timeout = 10000)
	public void serviceGoesOnAfterAClientResetsItsConnection() throws Exception
	{
		java.net.Socket l_reset = new java.net.Socket(InetAddress.getLoopbackAddress(), port);
		// Linger with a zero timeout makes close reset the connection instead of ending it
		// normally.
		l_reset.setSoLinger(true, 0);
		l_reset.close();
		// Gives the service time to handle the reset before the real client connects.
		Thread.sleep(200);
		assertEquals(ApplicationServerSocket.RESULT_OK, new ApplicationClientSocket(SERVICE, port).sendCommand("out", "after"));
		assertEquals("after", performed.get(0));
	}
}
