/*
 * Writes model files to disk for the loader tests: a binary 3DS file assembled from nested chunks,
 * a one-triangle COLLADA document and a blank PNG. write3DS builds its tree bottom up with chunk,
 * which prefixes each byte block with its id and total length. It uses str for NUL-terminated
 * names and le for little-endian numbers, and the finished tree reaches disk in a single write
 * call.
 */
package com.daltelin.utils.utils3d.loaders;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

import javax.imageio.ImageIO;

/** Writes the small model files the loader tests read. */
public class TestModels
{
	/**
	 * A 3DS file with one object (a quad of two faces): face 0 in material "red" textured with
	 * the image <code>texture</code>, face 1 in the two-sided material "blue". A key-frame chunk
	 * of noise follows the mesh data (the loader skips it).
	 */
	public static void write3DS(File file, String objectName, String texture) throws IOException
	{
		// Each material chunk holds its name and a colour as three bytes; red adds a texture file
		// name, while blue ends with an empty six-byte chunk.
		byte[] red = chunk(0xAFFF, chunk(0xA000, str("red")), chunk(0xA020, chunk(0x0011, new byte[] {(byte)255, 0, 0})),
				chunk(0xA200, chunk(0xA300, str(texture))));
		byte[] blue = chunk(0xAFFF, chunk(0xA000, str("blue")), chunk(0xA020, chunk(0x0011, new byte[] {0, 0, (byte)255})),
				chunk(0xA081));
		// Four corners of a unit square at z = 0, with matching texture coordinates in uv.
		float[] xyz = {0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0};
		float[] uv = {0, 0, 1, 0, 1, 1, 0, 1};
		ByteArrayOutputStream points = new ByteArrayOutputStream();
		// A 16-bit vertex count of 4 comes before the 12 floats, each written as its IEEE bit
		// pattern.
		le(points, 4, 2);
		for (float f : xyz)
			le(points, Float.floatToIntBits(f), 4);
		ByteArrayOutputStream tex = new ByteArrayOutputStream();
		le(tex, 4, 2);
		for (float f : uv)
			le(tex, Float.floatToIntBits(f), 4);
		ByteArrayOutputStream faces = new ByteArrayOutputStream();
		le(faces, 2, 2);
		// Two faces, each given as three vertex indices and a 16-bit flags word of 0: (0,1,2) and
		// (0,2,3) split the square along its diagonal.
		for (int v : new int[] {0, 1, 2, 0, 0, 2, 3, 0})
			le(faces, v, 2);
		// A face group is the material name, a 16-bit face count of 1 and the face index, so red
		// gets face 0 and blue face 1.
		faces.write(chunk(0x4130, str("red"), new byte[] {1, 0, 0, 0}));
		faces.write(chunk(0x4130, str("blue"), new byte[] {1, 0, 1, 0}));
		byte[] mesh = chunk(0x4100, chunk(0x4110, points.toByteArray()), chunk(0x4140, tex.toByteArray()),
				chunk(0x4120, faces.toByteArray()));
		byte[] noise = new byte[800];
		// A fixed seed keeps the noise, and with it the whole file, byte for byte the same on
		// every run.
		new Random(3).nextBytes(noise);
		write(file, chunk(0x4D4D, chunk(0x0002, new byte[] {3, 0, 0, 0}),
				chunk(0x3D3D, red, blue, chunk(0x4000, str(objectName), mesh)), chunk(0xB000, noise)));
	}

	/** A COLLADA file with one red triangle in an unnamed node. */
	public static void writeDAE(File file) throws IOException
	{
		// The triangle (0,0,0), (1,0,0), (0,1,0) uses material symbol m, bound to material red,
		// whose lambert diffuse colour is 1 0 0.
		String dae = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
				+ "<COLLADA xmlns=\"http://www.collada.org/2005/11/COLLADASchema\" version=\"1.4.1\">\n"
				+ "<library_effects><effect id=\"red-fx\"><profile_COMMON><technique sid=\"c\"><lambert>"
				+ "<diffuse><color>1 0 0 1</color></diffuse></lambert></technique></profile_COMMON></effect></library_effects>\n"
				+ "<library_materials><material id=\"red\"><instance_effect url=\"#red-fx\"/></material></library_materials>\n"
				+ "<library_geometries><geometry id=\"g\"><mesh>\n"
				+ "<source id=\"p\"><float_array id=\"pa\" count=\"9\">0 0 0 1 0 0 0 1 0</float_array>"
				+ "<technique_common><accessor source=\"#pa\" count=\"3\" stride=\"3\"><param name=\"X\" type=\"float\"/>"
				+ "<param name=\"Y\" type=\"float\"/><param name=\"Z\" type=\"float\"/></accessor></technique_common></source>\n"
				+ "<vertices id=\"v\"><input semantic=\"POSITION\" source=\"#p\"/></vertices>\n"
				+ "<triangles material=\"m\" count=\"1\"><input semantic=\"VERTEX\" source=\"#v\" offset=\"0\"/><p>0 1 2</p></triangles>\n"
				+ "</mesh></geometry></library_geometries>\n"
				+ "<library_visual_scenes><visual_scene id=\"s\"><node><instance_geometry url=\"#g\">"
				+ "<bind_material><technique_common><instance_material symbol=\"m\" target=\"#red\"/></technique_common>"
				+ "</bind_material></instance_geometry></node></visual_scene></library_visual_scenes>\n"
				+ "<scene><instance_visual_scene url=\"#s\"/></scene>\n</COLLADA>\n";
		write(file, dae.getBytes("UTF-8"));
	}

	/** A small plain PNG image. */
	public static void writePNG(File file) throws IOException
	{
		// A freshly made BufferedImage is all black, which is enough for a texture the loader only
		// has to find.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
	}

	private static byte[] chunk(int id, byte[]... parts) throws IOException
	{
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		for (byte[] p : parts)
			content.write(p);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		le(out, id, 2);
		// The length counts the 6-byte header too: chunk(0xA081) with no parts is 6 bytes long and
		// stores 6.
		le(out, content.size() + 6, 4);
		content.writeTo(out);
		return out.toByteArray();
	}

	private static byte[] str(String s) throws IOException
	{
		// ISO-8859-1 maps each char to one byte, and the appended NUL ends the name.
		return (s + "\0").getBytes("ISO-8859-1");
	}

	private static void le(OutputStream out, int v, int bytes) throws IOException
	{
		// Writes the low byte first; OutputStream.write keeps only the low 8 bits, so le(out,
		// 0x1234, 2) gives 0x34 then 0x12.
		for (int i = 0; i < bytes; i++)
			out.write(v >>> (8 * i));
	}

	private static void write(File file, byte[] data) throws IOException
	{
		FileOutputStream out = new FileOutputStream(file);
		out.write(data);
		out.close();
	}
}
