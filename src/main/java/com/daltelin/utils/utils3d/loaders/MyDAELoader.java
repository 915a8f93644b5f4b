/*
 * Extends the DAE loader with scene-graph helpers. load passes each loaded scene to an empty hook
 * that a subclass can override. The protected methods walk a Group tree recursively and follow
 * Link nodes into their shared groups. getBounds merges the bounds of each reachable shape into
 * one BoundingBox, which createOutline can turn into a wireframe Box of matching size.
 * convertShapesGeometry applies convert to each reachable shape, replacing its geometry arrays
 * with rebuilt ones that carry generated normals, and printInfo dumps a shape's vertex format when
 * a conversion fails.
 */
package com.daltelin.utils.utils3d.loaders;

import com.sun.j3d.loaders.Scene;
import com.sun.j3d.utils.geometry.Box;
import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.NormalGenerator;

import java.io.FileNotFoundException;
import java.util.Enumeration;
import java.util.Vector;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingBox;
import javax.media.j3d.Geometry;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Group;
import javax.media.j3d.Link;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;

public class MyDAELoader extends DAELoader
{


	@Override
	public Scene load(String filename) throws FileNotFoundException
	{
		Scene scene = super.load(filename);
		// Runs after the base loader has built the whole scene; the hook here does nothing, so the
		// scene is returned as loaded unless a subclass overrides it.
		updateSceneCapabilities(scene);
		return scene;
	}


	void updateSceneCapabilities(Scene scene)
	{}


	/**
	 * Builds a wireframe box sized like the given bounds.
	 * @param box
	 * @return
	 */
	protected Box createOutline(BoundingBox box)
	{
		Appearance ap = new Appearance();
		Color3f aColor = new Color3f(0.1f, 0.1f, 0.1f);
		Color3f eColor = new Color3f(0f, 0f, 0f);
		Color3f dColor = new Color3f(0.8f, 0.8f, 0.8f);
		Color3f sColor = new Color3f(1f, 1f, 1f);
		// Dark grey ambient, no emission, light grey diffuse, white specular and shininess 80;
		// lighting is enabled so that these colours take effect.
		Material m = new Material(aColor, eColor, dColor, sColor, 80.0f);
		m.setLightingEnable(true);
		ap.setMaterial(m);

		PolygonAttributes polyAttrbutes = new PolygonAttributes();
		// Drawing polygons as lines with no face culling shows every edge of the box, including
		// those on the far side.
		polyAttrbutes.setPolygonMode(PolygonAttributes.POLYGON_LINE);
		polyAttrbutes.setCullFace(PolygonAttributes.CULL_NONE);
		ap.setPolygonAttributes(polyAttrbutes);

		// These start values are overwritten by getUpper and getLower below, so they only serve as
		// storage.
		Point3d upper = new Point3d(-1, -1, -1);
		Point3d lower = new Point3d(1, 1, 1);
		box.getUpper(upper);
		box.getLower(lower);

		// Each half-extent is half of upper minus lower, e.g. x from -2 to 3 gives 2.5. The z
		// extent is passed second and the y extent third.
		Box outline = new Box((float)(upper.x - lower.x) / 2f, (float)(upper.z - lower.z) / 2f, (float)(upper.y - lower.y) / 2f, Box.GENERATE_NORMALS | Box.GENERATE_TEXTURE_COORDS, ap);

		// Logs the full extents, which are twice the half-extents passed to the Box.
		System.out.printf("shape size [dx:%f, dy:%f, dz:%f]\n", (upper.x - lower.x), (upper.y - lower.y), (upper.z - lower.z));
		return outline;
	}




	/**
	 * Combines the bounds of all shapes below the group into the box.
	 * @param box
	 * @param group
	 */
	@SuppressWarnings("rawtypes") 
	protected void getBounds(BoundingBox box, Group group)
	{
		Enumeration<?> en = group.getAllChildren();
		while(en.hasMoreElements())
		{
			Object element = en.nextElement();
			if(element instanceof Shape3D)
			{
				try
				{
					Shape3D shape = (Shape3D)element;
					// Turning on auto-compute makes getBounds return bounds derived from the
					// shape's geometry rather than a value set earlier.
					if(!shape.getBoundsAutoCompute())
						shape.setBoundsAutoCompute(true);

					if(!(shape.getBounds() instanceof BoundingBox))
						System.out.println("!Shape3D bounds: " + shape.getBounds().getClass().getName());

					// combine grows the box to enclose these bounds, so the result is the union
					// with whatever the box held on entry, and the caller chooses that start
					// value.
					box.combine(shape.getBounds());
				}
				catch(Exception e)
				{
					// A failing shape is logged and skipped, and the walk continues with its
					// siblings.
					e.printStackTrace();
				}
			}
			else
				if(element instanceof Group)
				{
					getBounds(box, (Group)element);
				}
				else
					if(element instanceof Link)
					{
						Link link = (Link)element;
						// A shared group reached through several Links is merged once per Link,
						// which leaves the union unchanged.
						getBounds(box, (Group)link.getSharedGroup());
					}
					else
					{
						System.out.println("!Unknown element: " + element.getClass().getName());
					}
		}
	}


	@SuppressWarnings("rawtypes")
	protected void convertShapesGeometry(Group branchGroup)
	{
		Enumeration<?> en = branchGroup.getAllChildren();
		while(en.hasMoreElements())
		{
			Object element = en.nextElement();

			if(element instanceof Shape3D)
			{
				try
				{
					Shape3D shape = (Shape3D)element;
					// The arguments select indexed output that is not compact, copied rather than
					// by reference, not interleaved, coordinate-index-only, and without NIO
					// buffers.
					convert(shape, true, false, false, false, true, false);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			// Shape3D is not a Group, so this second test never also matches a shape handled
			// above.
			if(element instanceof Group)
			{
				convertShapesGeometry((Group)element);
			}
			else
			{
				if(element instanceof Link)
				{
					convertShapesGeometry((Group)((Link)element).getSharedGroup());
				}
			}
		}
	}






	/**
	 * Replaces the shape's geometries with regenerated ones that have normals.
	 * @param shp
	 * @param indexed
	 * @param compact
	 * @param byRef
	 * @param interleaved
	 * @param useCoordIndexOnly
	 * @param nio
	 */
	@SuppressWarnings({ "unchecked", "rawtypes"})
	public void convert(Shape3D shp, boolean indexed, boolean compact, boolean byRef, boolean interleaved, boolean useCoordIndexOnly, boolean nio)
	{
		Enumeration<?> en = shp.getAllGeometries();
		// Old and new arrays are gathered first and swapped on the shape only after the
		// enumeration ends, so the geometry list is not changed while it is being walked.
		Vector<GeometryArray> fordel = new Vector<GeometryArray>();
		Vector<GeometryArray> foradd = new Vector<GeometryArray>();


		while(en.hasMoreElements())
		{
			try
			{
				// A geometry that is not a GeometryArray fails this cast, lands in the catch and
				// stays on the shape unchanged.
				GeometryArray geo = (GeometryArray)en.nextElement();

				GeometryInfo gi = new GeometryInfo(geo);


				NormalGenerator ng = new NormalGenerator();
				// Normals are written into gi, so either array built below carries them.
				ng.generateNormals(gi);


				Geometry indexedGeometryArray;
				if(indexed)
					indexedGeometryArray = gi.getIndexedGeometryArray(compact, byRef, interleaved, useCoordIndexOnly, nio);
				else
					indexedGeometryArray = gi.getGeometryArray(byRef, interleaved, nio);

				fordel.add(geo);
				foradd.add((GeometryArray)indexedGeometryArray);
			}
			catch(Exception e)
			{
				System.err.println("============= Error converting geometry =================");
				printInfo(shp);
				e.printStackTrace();
			}
		}

		// When every geometry converted, the shape is cleared in one call; otherwise only the
		// converted ones are removed and the failed ones stay.
		if(fordel.size() == shp.numGeometries())
			shp.removeAllGeometries();
		for(GeometryArray ga : fordel)
			shp.removeGeometry(ga);
		// New arrays are appended after any geometries that stayed.
		for(GeometryArray ga : foradd)
			shp.addGeometry(ga);
	}




	/**
	 * Prints the vertex format details of the shape's geometries.
	 * @param shp
	 */
	@SuppressWarnings("rawtypes")
	public void printInfo(Shape3D shp)
	{ 
		Enumeration<?> en = shp.getAllGeometries();
		while(en.hasMoreElements())
		{
			Object obj = en.nextElement();
			if(obj instanceof GeometryArray)
			{
				GeometryArray geo = (GeometryArray)obj;
				System.out.println( "Geometry "+geo.getClass().getName());
				int vertexFormat = geo.getVertexFormat();

				System.out.println("VertexCount: "+geo.getVertexCount());
				System.out.println("ValidVertexCount: "+geo.getValidVertexCount());

				boolean isReference = bInA(GeometryArray.BY_REFERENCE, vertexFormat);
				boolean isTC2 = bInA(GeometryArray.TEXTURE_COORDINATE_2, vertexFormat);
				boolean isTC3 = bInA(GeometryArray.TEXTURE_COORDINATE_3, vertexFormat);
				boolean isTC4 = bInA(GeometryArray.TEXTURE_COORDINATE_4, vertexFormat);
				boolean isInterleaved = bInA(GeometryArray.INTERLEAVED, vertexFormat);
				boolean isUSE_NIO_BUFFER = bInA(GeometryArray.USE_NIO_BUFFER, vertexFormat);
				boolean isUSE_COORD_INDEX_ONLY = bInA(GeometryArray.USE_COORD_INDEX_ONLY, vertexFormat);
				boolean isNORMALS = bInA(GeometryArray.NORMALS, vertexFormat);
				System.out.println("Is BY_REFERENCE: "+isReference);
				System.out.println("Is TEXCOORD2: "+isTC2);
				System.out.println("Is TEXCOORD3: "+isTC3);
				System.out.println("Is TEXCOORD4: "+isTC4);
				System.out.println("Is INTERLEAVED: "+isInterleaved);
				System.out.println("Is USE_NIO_BUFFER: "+isUSE_NIO_BUFFER);
				System.out.println("Is USE_COORD_INDEX_ONLY: "+isUSE_COORD_INDEX_ONLY);
				System.out.println("Has isNORMALS: "+isNORMALS);
			}
		}
	}



	// true when every bit of "bit" is set in "flags"
	private boolean bInA(int bit, int flags)
	{
		// Example: flags 0b101 with bit 0b100 masks to 0b100, which equals bit, so true; with bit
		// 0b110 the mask is 0b100, which differs, so false.
		if((flags & bit) == bit)
		{
			return true;
		}
		return false;
	}
}
