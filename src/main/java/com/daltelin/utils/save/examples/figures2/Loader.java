/*
 * Loads a serialized SaveRoot like the first example, but accepts both the current version and
 * files written as version 1.0. Its registry maps each version and saved class name to a creator,
 * so version 1.0 files naming the figures1 Line and Point2D classes are rebuilt as this package's
 * Line and Point3D.
 */
package com.daltelin.utils.save.examples.figures2;

import com.daltelin.utils.save.LoadRegistry;
import com.daltelin.utils.save.SaveRoot;
import com.daltelin.utils.save.Saveable;
import com.daltelin.utils.save.SaveableCreator;
import com.daltelin.utils.save.UnknownValueKeyException;
import com.daltelin.utils.save.UnsupportedVersionException;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;

public class Loader {

	public static Line load( final String pFileName ) throws UnsupportedVersionException, UnknownValueKeyException {
		Line lRes = null;

		try {
			final FileInputStream lFileIn = new FileInputStream( pFileName );
			final SaveRoot lRoot;
			try {
				final ObjectInputStream lIn = new ObjectInputStream( new BufferedInputStream( lFileIn ) );
				lRoot = (SaveRoot) lIn.readObject();
			}
			finally {
				lFileIn.close();
			}

			// Versions "2.1" and "1.0" pass; any other value is thrown as
			// UnsupportedVersionException.
			if( !Versions.isVersionSupported( lRoot.getVersion() ) ) {
				throw new UnsupportedVersionException( lRoot.getVersion() );
			}

			final LoadRegistry lRegistry = createLoadRegistry();
			lRoot.setLoadRegistry( lRegistry );

			lRes = new Line( null, null );
			lRes = (Line) lRoot.getRootObject( lRes );
		}
		catch( final FileNotFoundException e ) {
			e.printStackTrace();
		}
		catch( final IOException e ) {
			e.printStackTrace();
		}
		catch( final ClassNotFoundException e ) {
			e.printStackTrace();
		}

		// Null when one of the caught exceptions occurred, because the I/O steps that throw them
		// all run before lRes is assigned.
		return lRes;
	}

	private static LoadRegistry createLoadRegistry() {
		final LoadRegistry lRes = new LoadRegistry();

		lRes.registerCommonCreator( Versions.CURRENT_VERSION, Line.class.getName(), new SaveableCreator() {

			public Saveable createInstance( final SaveRoot pRoot ) {

				return new Line( null, null );
			}
		} );

		lRes.registerCommonCreator( Versions.CURRENT_VERSION, Point3D.class.getName(), new SaveableCreator() {

			public Saveable createInstance( final SaveRoot pRoot ) {

				return new Point3D( 0.0, 0.0, 0.0 );
			}
		} );

		// files of version 1.0 contain the classes of the figures1 package
		lRes.registerCommonCreator( Versions.VERSION_1_0, "com.daltelin.utils.save.examples.figures1.Line", new SaveableCreator() {

			public Saveable createInstance( final SaveRoot pRoot ) {

				return new Line( null, null );
			}
		} );

		// A version 1.0 Point2D becomes a Point3D; Point3D.restoreFromSaveContainer reads the old
		// KEY_POINT2D keys for that version and sets z to 0.0 and parent to null.
		lRes.registerCommonCreator( Versions.VERSION_1_0, "com.daltelin.utils.save.examples.figures1.Point2D", new SaveableCreator() {

			public Saveable createInstance( final SaveRoot pRoot ) {

				return new Point3D( 0.0, 0 , 0.0 );
			}
		} );

		return lRes;
	}
}
