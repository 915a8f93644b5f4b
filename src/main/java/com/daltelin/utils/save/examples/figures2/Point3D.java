package com.daltelin.utils.save.examples.figures2;

import com.daltelin.utils.save.SaveContainer;
import com.daltelin.utils.save.SaveRoot;
import com.daltelin.utils.save.Saveable;
import com.daltelin.utils.save.UnknownValueKeyException;

import java.rmi.dgc.VMID;

/**
 * This class demonstrates a possible implementation of the Saveable interface. The SaveRoot class tries to guarantee that the
 * Hashcode of a Saveable Object will exist only once in memory, even if there are more than one references to this Saveable Object. That's why the Saveable Objects of
 * this test program have a field VMID containing a JAVA-class Object ID (VMID).
 */

public class Point3D implements Saveable {

	/** This field must be declared final!! */
	private final VMID VMID = new VMID();

	/** current x position */
	public double x;
	/** current y position */
	public double y;
	/** current z position */
	public double z;

	/** Parent */
	public Line parent;
	
	public Point3D() {
		this( 0, 0, 0 );
	}

	/**
	 * @param pX current x position
	 * @param pY current y position
	 * @param pZ current z position
	 */
	public Point3D( final double pX, final double pY, final double pZ ) {
		x = pX;
		y = pY;
		z = pZ;
	}

	/** @see Saveable#backupToSaveContainer( SaveRoot, SaveContainer ) */
	public void backupToSaveContainer( final SaveRoot pRoot, final SaveContainer pCont ) {
		pRoot.putValue( this, pCont, "KEY_POINT3D_X", new Double( x ) );
		pRoot.putValue( this, pCont, "KEY_POINT3D_Y", new Double( y ) );
		pRoot.putValue( this, pCont, "KEY_POINT3D_Z", new Double( z ) );
		pRoot.putValue( this, pCont, "KEY_POINT3D_PARENT", parent );
	}

	/** @see Saveable#getVMID() */
	public VMID getVMID() {
		return VMID;
	}

	/** @see Saveable#restoreFromSaveContainer( SaveRoot, SaveContainer ) */
	public void restoreFromSaveContainer( final SaveRoot pRoot, final SaveContainer pCont ) throws UnknownValueKeyException {

		if( Versions.CURRENT_VERSION.equals( pRoot.getVersion() ) ) {
			x = ( (Double) pRoot.getValue( this, pCont, "KEY_POINT3D_X" ) ).doubleValue();
			y = ( (Double) pRoot.getValue( this, pCont, "KEY_POINT3D_Y" ) ).doubleValue();
			z = ( (Double) pRoot.getValue( this, pCont, "KEY_POINT3D_Z" ) ).doubleValue();

			parent = (Line) pRoot.getValue( this, pCont, "KEY_POINT3D_PARENT" );
		}
		else if( Versions.VERSION_1_0.equals( pRoot.getVersion() ) ) {
			// version 1.0 stored Point2D values only
			x = ( (Double) pRoot.getValue( this, pCont, "KEY_POINT2D_X" ) ).doubleValue();
			y = ( (Double) pRoot.getValue( this, pCont, "KEY_POINT2D_Y" ) ).doubleValue();
			z = 0.0;
			parent = null;
		}
	}
	
	public String toString() {
		return "Point3D: [" + System.identityHashCode(parent) + ", " + x + ", " + y + ", " + z + "]";
	}
}
