/*
 * Checks UniversalModelLoader.load on files written by TestModels: 3DS with materials and
 * textures, the encoded .3rv form, COLLADA, and KMZ or ZIP archives, plus its scene cache and
 * canCacheScene. Loaded scenes are inspected through shapes, which gathers every Shape3D depth
 * first in child order, so assertions can pick shapes by position. The archive tests also require
 * that no folder named after the archive remains beside it once loading returns, whether the load
 * succeeds or fails.
 */
package com.daltelin.utils.utils3d.loaders;

import static org.junit.Assert.*;

import com.daltelin.utils.security.obfuscation.ObfuscateModelCommand;
import com.sun.j3d.loaders.IncorrectFormatException;
import com.sun.j3d.loaders.Scene;
import com.sun.j3d.loaders.SceneBase;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Group;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Loading 3DS, .3rv, COLLADA and ZIP/KMZ files through UniversalModelLoader, and its cache. */
public class UniversalModelLoaderTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void loads3DSWithMaterialsAndTexture() throws Exception
	{
		File model = new File(folder.getRoot(), "shutter.3ds");
		TestModels.write3DS(model, "Panel", "Wood.PNG");
		// The texture is written after the model but before the load, under the same mixed-case
		// name the 3DS file refers to.
		TestModels.writePNG(new File(folder.getRoot(), "Wood.PNG"));
		Scene scene = UniversalModelLoader.load(model.getPath());

		TransformGroup panel = (TransformGroup)scene.getNamedObjects().get("Panel");
		// The assertions expect red's shape first and blue's second.
		List<Shape3D> shapes = shapes(panel);
		assertEquals(2, shapes.size());
		Shape3D red = shapes.get(0), blue = shapes.get(1);
		assertEquals("red", red.getAppearance().getMaterial().getName());
		// The texture is reported under a lower-case name although both the file on disk and the
		// reference are Wood.PNG.
		assertEquals("wood.png", red.getAppearance().getTexture().getName());
		// Red holds the single face 0, so one triangle of 3 vertices.
		assertEquals(3, ((GeometryArray)red.getGeometry()).getVertexCount());
		Color3f color = new Color3f();
		blue.getAppearance().getMaterial().getDiffuseColor(color);
		assertEquals(new Color3f(0, 0, 1), color);
		assertNull(blue.getAppearance().getTexture());
		// two-sided: the face is there twice
		assertEquals(6, ((GeometryArray)blue.getGeometry()).getVertexCount());
	}

	@Test
	public void loads3RVAndRemovesTheDecodedFile() throws Exception
	{
		File model = new File(folder.getRoot(), "knob.3ds");
		TestModels.write3DS(model, "Panel", "wood.png");
		ObfuscateModelCommand command = ObfuscateModelCommand.prepare(model.getPath());
		command.execute();
		command.saveToFile(new File(folder.getRoot(), "knob.3rv").getPath());
		// Deleting the source leaves only the .3rv to load from; afterwards knob.3ds must still be
		// absent, so nothing decoded is left on disk.
		model.delete();

		Scene scene = UniversalModelLoader.load(new File(folder.getRoot(), "knob.3rv").getPath());
		assertEquals(2, shapes((Group)scene.getNamedObjects().get("Panel")).size());
		assertFalse(model.exists());
	}

	@Test
	public void loadsCOLLADA() throws Exception
	{
		File model = new File(folder.getRoot(), "tri.dae");
		TestModels.writeDAE(model);
		Scene scene = UniversalModelLoader.load(model.getPath());

		List<Shape3D> shapes = shapes(scene.getSceneGroup());
		assertEquals(1, shapes.size());
		assertEquals(3, ((GeometryArray)shapes.get(0).getGeometry()).getVertexCount());
		Color3f color = new Color3f();
		shapes.get(0).getAppearance().getMaterial().getDiffuseColor(color);
		assertEquals(new Color3f(1, 0, 0), color);
	}

	@Test
	public void cacheHandsOutCopies() throws Exception
	{
		File model = new File(folder.getRoot(), "cached.dae");
		TestModels.writeDAE(model);
		Scene first = UniversalModelLoader.load(model.getPath());
		// With the file gone, the second load can only succeed from the cache; the checks below
		// require its shape, geometry and appearance to be distinct objects from the first load's.
		model.delete();
		Scene second = UniversalModelLoader.load(model.getPath());

		Shape3D a = shapes(first.getSceneGroup()).get(0), b = shapes(second.getSceneGroup()).get(0);
		assertNotSame(a, b);
		assertNotSame(a.getGeometry(), b.getGeometry());
		assertNotSame(a.getAppearance(), b.getAppearance());
	}

	@Test
	public void namesOfMovablePartsMakeASceneUncacheable()
	{
		assertTrue(UniversalModelLoader.canCacheScene(named("chair")));
		// A scene whose named object is Door1 or frame_NT may not be cached, while one named chair
		// may.
		assertFalse(UniversalModelLoader.canCacheScene(named("Door1")));
		assertFalse(UniversalModelLoader.canCacheScene(named("frame_NT")));
	}

	@Test
	public void loadsKMZExtractedBesideTheArchive() throws Exception
	{
		File archive = new File(folder.getRoot(), "house.kmz");
		File dae = new File(folder.getRoot(), "box.dae");
		TestModels.writeDAE(dae);
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive));
		zip.putNextEntry(new ZipEntry("doc.kml"));
		zip.write("<kml/>".getBytes("UTF-8"));
		zip.putNextEntry(new ZipEntry("models/box.dae"));
		// The model lies in a subfolder and comes after a KML entry, so it is not the archive's
		// first entry.
		zip.write(java.nio.file.Files.readAllBytes(dae.toPath()));
		zip.close();

		Scene scene = UniversalModelLoader.load(archive.getPath());
		assertEquals(1, shapes(scene.getSceneGroup()).size());
		// No folder named house may remain beside the archive after loading.
		assertFalse(new File(folder.getRoot(), "house").exists());
	}

	@Test
	public void zipWithoutModelFailsAndCleansUp() throws Exception
	{
		File archive = new File(folder.getRoot(), "notes.zip");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive));
		zip.putNextEntry(new ZipEntry("docs/readme.txt"));
		zip.write("no model".getBytes("UTF-8"));
		zip.close();
		try
		{
			UniversalModelLoader.load(archive.getPath());
			fail("loaded an archive without a model");
		}
		catch (IncorrectFormatException e)
		{
			// Even when the load fails with IncorrectFormatException, no notes folder may remain.
			assertFalse(new File(folder.getRoot(), "notes").exists());
		}
	}

	@Test
	public void smallModelKeepsItsNamedObjects() throws Exception
	{
		File model = new File(folder.getRoot(), "chair.3ds");
		TestModels.write3DS(model, "Chair", "wood.png");
		Scene scene = UniversalModelLoader.load(model.getPath());

		assertEquals(2, shapes((Group)scene.getNamedObjects().get("Chair")).size());
	}

	private static SceneBase named(String name)
	{
		SceneBase scene = new SceneBase();
		// Each scene has a root group and one named object, so only the name differs between the
		// canCacheScene calls.
		scene.setSceneGroup(new BranchGroup());
		scene.addNamedObject(name, new TransformGroup());
		return scene;
	}

	static List<Shape3D> shapes(Group group)
	{
		List<Shape3D> l_shapes = new ArrayList<Shape3D>();
		// getAllChildren gives direct children only; groups are descended into recursively, so
		// shapes nested under transform groups are still found.
		Enumeration<?> en = group.getAllChildren();
		while (en.hasMoreElements())
		{
			Object child = en.nextElement();
			if (child instanceof Shape3D)
				l_shapes.add((Shape3D)child);
			else if (child instanceof Group)
				l_shapes.addAll(shapes((Group)child));
		}
		return l_shapes;
	}

	/** A mesh group may name a material the file doesn't define: its faces load without one. */
	@Test
	public void loads3DSWhoseMeshNamesAnUndefinedMaterial() throws Exception
	{
		File model = new File(folder.getRoot(), "frame.3ds");
		TestModels.write3DS(model, "Panel", "wood.png");
		// The mesh's second group names "blue", the last "blue" in the file: make it "navy".
		byte[] data = java.nio.file.Files.readAllBytes(model.toPath());
		// Latin-1 decoding maps each byte to one char, so an index in text is the same offset in
		// data.
		String text = new String(data, "ISO-8859-1");
		// Overwrites the four letters in place; the NUL and every chunk length stay as they were,
		// so the file stays well formed.
		System.arraycopy("navy".getBytes("ISO-8859-1"), 0, data, text.lastIndexOf("blue\0"), 4);
		java.nio.file.Files.write(model.toPath(), data);

		Scene scene = UniversalModelLoader.load(model.getPath());
		List<Shape3D> shapes = shapes((Group)scene.getNamedObjects().get("Panel"));
		assertEquals(2, shapes.size());
		// The group naming the undefined material yields a shape with no appearance that still
		// holds its one triangle.
		assertNull(shapes.get(1).getAppearance());
		assertEquals(3, ((GeometryArray)shapes.get(1).getGeometry()).getVertexCount());
	}
}
