/*
 * Builds a current-version SaveRoot whose root is a Line and serializes it to a file, printing any
 * write error.
 */
package com.daltelin.utils.save.examples.figures2;

import com.daltelin.utils.save.SaveRoot;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class Saver {

	/**
	 * This method shows how to save SaveRoots to the filesystem.
	 */
	public static void save( final String pFileName ) {

		final SaveRoot lRoot = createSaveRoot();

		try( final ObjectOutputStream lOut = new ObjectOutputStream( new BufferedOutputStream( new FileOutputStream( pFileName ) ) ) ) {
			lOut.writeObject( lRoot );
			lOut.flush();
		}
		catch( final FileNotFoundException e ) {
			e.printStackTrace();
		}
		catch( final IOException e ) {
			e.printStackTrace();
		}
	}

	/**
	 * This method creates a SaveRoot object.
	 * @return SaveRoot
	 */
	private static SaveRoot createSaveRoot() {
		
		final SaveRoot lRes = new SaveRoot( Versions.CURRENT_VERSION );

		final Point3D lPoint1 = new Point3D( 1.1, 2.3, 0.17 );
		final Point3D lPoint2 = new Point3D( 0.3, -1.18, 3.07 );
		// lPoint3 is the same object as lPoint1, so that point is referenced by both lLine and
		// lLine2.
		final Point3D lPoint3 = lPoint1; // same reference

		final Line lLine = new Line( lPoint1, lPoint2 );
		// Point and line refer to each other, giving a cycle in the saved object graph.
		lPoint1.parent = lLine;

		final Line lLine2 = new Line( lPoint3, null );
		lPoint2.parent = lLine2;

		// lLine2 is reachable from the root only through lPoint2.parent.
		lRes.setRootObject( lLine );
		
		return lRes;
	}

}
