package com.daltelin.utils.security;

import static org.junit.Assert.*;

import com.daltelin.utils.DateTools;
import com.daltelin.utils.security.commands.KeyBuildCommand;
import com.daltelin.utils.security.commands.KeyParseCommand;
import com.daltelin.utils.security.exceptions.InvalidKeyException;
import com.daltelin.utils.security.obfuscation.DeobfuscateModelCommand;
import com.daltelin.utils.security.obfuscation.ObfuscateModelCommand;
import com.daltelin.utils.security.simple_cipher.SimpleCipher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

/** Licence key build/split, model obfuscation and the simple cipher. */
public class SecurityTest
{
	@Test
	public void buildsAndSplitsLicenceKey() throws Exception
	{
		KeyBuildCommand build = KeyBuildCommand.prepare("SN-TEST", "HW-TEST");
		build.execute();
		String activation = build.getKey();
		// The activation key is digits only.
		assertTrue(activation.matches("[0-9]+"));

		Date expiry = DateTools.stringToDate("07/15/2031");
		// The expiry date is joined to the activation key; parsing the result gives both back
		// unchanged.
		String full = KeyParseCommand.restoreOriginalCode(activation, expiry);
		KeyParseCommand parse = KeyParseCommand.prepare(full);
		parse.execute();
		assertEquals(activation, parse.getActivationKey());
		assertEquals(expiry, parse.getDateOfLicenceExpare());
	}

	@Test(expected = InvalidKeyException.class)
	public void refusesMalformedKey() throws Exception
	{
		// Two digits are too short to be a key, so execute throws.
		KeyParseCommand.prepare("12").execute();
	}

	@Test
	public void obfuscatedModelRoundTrips() throws Exception
	{
		File src = File.createTempFile("model", ".xml");
		File obf = File.createTempFile("model", ".obf");
		File back = File.createTempFile("model", ".back");
		try
		{
			// The zipped model must exceed the 512-byte head that is moved to the end
			StringBuilder model = new StringBuilder("<model>\n");
			// The fixed seed keeps the numbers repeatable; random values compress poorly, keeping
			// the zipped model above that mark.
			java.util.Random r = new java.util.Random(7);
			for (int i = 0; i < 200; i++)
			{
				model.append("<box w=\"").append(r.nextInt()).append("\"/>");
			}
			FileWriter w = new FileWriter(src);
			w.write(model.append("</model>").toString());
			w.close();
			ObfuscateModelCommand o = ObfuscateModelCommand.prepare(src.getPath());
			o.execute();
			o.saveToFile(obf.getPath());
			assertFalse(new String(java.nio.file.Files.readAllBytes(obf.toPath())).contains("<model>"));

			DeobfuscateModelCommand d = DeobfuscateModelCommand.prepare(obf.getPath());
			d.execute();
			// The model starts with "<model>" on its own line, so the first line read back must be
			// exactly that.
			assertEquals("<model>", new BufferedReader(d.getReader()).readLine());
			d.saveToFile(back.getPath());
			// Byte-for-byte equality with the source shows the saved file is the original.
			assertTrue(Arrays.equals(java.nio.file.Files.readAllBytes(src.toPath()),
					java.nio.file.Files.readAllBytes(back.toPath())));
		}
		finally
		{
			src.delete();
			obf.delete();
			back.delete();
		}
	}

	@Test
	public void simpleCipherRoundTrips()
	{
		SimpleCipher c = new SimpleCipher(new byte[] {3, 77, 19});
		byte[] enc = c.encrypt("door and window");
		// The encrypted bytes differ from the plain platform-default bytes, and decrypting gives
		// the text back.
		assertFalse(Arrays.equals("door and window".getBytes(), enc));
		assertEquals("door and window", c.decrypt(enc));
	}
}
