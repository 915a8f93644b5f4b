/*
 * Sends mail through MailComposer.postMail to a GreenMail SMTP server on loopback and reads back
 * what arrived. Before each test the setup configures a MailComposer instance and writes a small
 * temporary attachment file. After each test the teardown stops the server and deletes the file,
 * so every test starts with an empty mailbox.
 */
package com.daltelin.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * MailComposer.postMail against a GreenMail SMTP server on loopback, set through the composer's
 * own SMTP setters.
 */
public class MailComposerTest
{
	private GreenMail server;
	private File attachment;

	@Before
	public void startServer() throws Exception
	{
		// dynamicPort lets GreenMail take a free port instead of 3025, so the port it actually
		// bound is read back when the composer is configured.
		server = new GreenMail(new ServerSetup(3025, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
		server.start();
		server.setUser("sender@localhost", "sender", "secret");
		// This composer instance is not used again; the test relies on the host, port, account and
		// password set here being what the static postMail uses.
		MailComposer l_composer = new MailComposer();
		l_composer.setSmtpAddress("127.0.0.1");
		l_composer.setSmtpPort(String.valueOf(server.getSmtp().getPort()));
		l_composer.setSmtpAccount("sender");
		l_composer.setSmtpPWD("secret");
		attachment = File.createTempFile("mailcomposer", ".txt");
		FileOutputStream l_out = new FileOutputStream(attachment);
		l_out.write("attached text".getBytes("UTF-8"));
		l_out.close();
	}

	@After
	public void stopServer()
	{
		server.stop();
		attachment.delete();
	}

	@Test
	public void messageWithAttachmentArrives() throws Exception
	{
		Vector<String> l_to = new Vector<String>();
		l_to.add("one@localhost");
		l_to.add("two@localhost");
		MailComposer.postMail(l_to, "Report", "See the file.", new File[] { attachment }, "sender@localhost");

		// The server stores one copy per recipient, so it waits up to 5000 ms for two messages,
		// one for each address.
		assertTrue(server.waitForIncomingEmail(5000, 2));
		// read back with the code's own javax.mail: the server's jakarta.mail can't parse
		// multiparts beside it
		ByteArrayOutputStream l_raw = new ByteArrayOutputStream();
		server.getReceivedMessages()[0].writeTo(l_raw);
		MimeMessage l_msg = new MimeMessage(null, new ByteArrayInputStream(l_raw.toByteArray()));
		assertEquals("Report", l_msg.getSubject());
		assertEquals("sender@localhost", l_msg.getFrom()[0].toString());
		Multipart l_parts = (Multipart) l_msg.getContent();
		// Part 0 is the text body and part 1 the attached file, which keeps the temporary file's
		// name.
		assertEquals(2, l_parts.getCount());
		assertEquals("See the file.", l_parts.getBodyPart(0).getContent());
		assertEquals(attachment.getName(), l_parts.getBodyPart(1).getFileName());
		assertEquals("attached text", l_parts.getBodyPart(1).getContent());
	}

	@Test
	public void wrongRecipientIsReported() throws Exception
	{
		Vector<String> l_to = new Vector<String>();
		l_to.add("nobody at@@localhost");
		try
		{
			// The address has a space and two @ signs, and there are no attachments; postMail is
			// expected to throw MessagingException before anything is delivered, which the catch
			// block checks.
			MailComposer.postMail(l_to, "Report", "text", null, "sender@localhost");
			fail("a wrong address must be reported");
		}
		catch (MessagingException e)
		{
			assertEquals(0, server.getReceivedMessages().length);
		}
	}
}
