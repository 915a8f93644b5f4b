/*
 * Saves and loads object graphs with the example Saver, Loader and test classes, and round-trips
 * an image through SaveRoot and ImageWrapper, checking values, shared references and cycles.
 */
package com.daltelin.utils.save;

import static org.junit.Assert.*;

import com.daltelin.utils.save.examples.TestLoadFuture;
import com.daltelin.utils.save.examples.TestLoadPrevious;
import com.daltelin.utils.save.examples.TestLoadSame1;
import com.daltelin.utils.save.examples.TestLoadSame2;
import com.daltelin.utils.save.examples.figures2.Line;
import com.daltelin.utils.save.examples.figures2.Loader;
import com.daltelin.utils.save.examples.figures2.Saver;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Test;

/** Versioned save/load through SaveRoot and LoadRegistry, as the examples use them. */
public class SaveLoadTest
{
	@Test
	public void roundTripKeepsSharedInstancesAndCycles() throws Exception
	{
		File f = File.createTempFile("save", ".ser");
		try
		{
			Saver.save(f.getPath());
			Line line = Loader.load(f.getPath());
			assertEquals(0.17, line.a.z, 1e-12);
			assertEquals(-1.18, line.b.y, 1e-12);
			// The point refers back to the line holding it, so the cycle is restored as one
			// object.
			assertSame(line, line.a.parent);
			// b's parent is another Line whose a is the very same object as line.a and whose b is
			// null.
			assertSame(line.a, line.b.parent.a);
			assertNull(line.b.parent.b);
		}
		finally
		{
			f.delete();
		}
	}

	@Test
	public void examplesRunAsTheirMainsSay() throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Autoflush sends each line the examples print to the buffer.
		System.setOut(new PrintStream(buf, true));
		try
		{
			TestLoadSame1.main(new String[0]);
			TestLoadSame2.main(new String[0]);
			TestLoadPrevious.main(new String[0]);
			TestLoadFuture.main(new String[0]);
		}
		finally
		{
			System.setOut(out);
			// test.ser in the working directory is deleted here even when an example throws.
			new File("test.ser").delete();
		}
		String s = buf.toString();
		// The output is the failure message, so a failed check shows what the examples printed.
		assertFalse(s, s.contains("equality failed"));
		assertTrue(s, s.contains("same version 1.0 completed"));
		assertTrue(s, s.contains("same version 2.1 completed"));
		assertTrue(s, s.contains("previous version completed successfuly, restored line is Line: [Point3D: [0, 1.1, 2.3, 0.0]"));
		assertTrue(s, s.contains("Load from future version failed"));
	}

	@Test
	public void imageOfCustomTypeIsRestored() throws Exception
	{
		// Grey with alpha, as image readers return for such files: BufferedImage.TYPE_CUSTOM
		ColorModel cm = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_GRAY), true, false,
				Transparency.TRANSLUCENT, DataBuffer.TYPE_BYTE);
		BufferedImage bi = new BufferedImage(cm, cm.createCompatibleWritableRaster(4, 3), false, null);
		// One opaque white pixel among zeroed ones makes a lost or shifted pixel show up.
		bi.setRGB(1, 2, 0xffffffff);
		SaveRoot root = new SaveRoot("1.0");
		root.setRootObject(new ImageWrapper(bi));
		// The root object is read back from the same SaveRoot into a fresh ImageWrapper.
		ImageWrapper restored = (ImageWrapper) root.getRootObject(new ImageWrapper());

		BufferedImage back = restored.getImage();
		assertEquals(4, back.getWidth());
		// Compares all 12 pixels as ARGB values, row by row with a stride of 4.
		assertArrayEquals(bi.getRGB(0, 0, 4, 3, null, 0, 4), back.getRGB(0, 0, 4, 3, null, 0, 4));
	}
}
