package com.daltelin.utils.save.examples.figures1;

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

public class Point2D implements Saveable {

	/** This field must be declared final! */
	private final VMID VMID = new VMID();

	/** current x position */
	private double x;
	/** current y position */
	private double y;

	public Point2D() {
		this( 0, 0 );
	}

	/**
	 * @param pX current x position
	 * @param pY current y position
	 */
	public Point2D( final double pX, final double pY ) {
		x = pX;
		y = pY;
	}

	/** @see Saveable#backupToSaveContainer(SaveRoot, SaveContainer) */
	public void backupToSaveContainer( final SaveRoot pRoot, final SaveContainer pCont ) {
		pRoot.putValue( this, pCont, "KEY_POINT2D_X", new Double( x ) );
		pRoot.putValue( this, pCont, "KEY_POINT2D_Y", new Double( y ) );
	}

	/** @see Saveable#getVMID() */
	public VMID getVMID() {
		return VMID;
	}

	/** @see Saveable#restoreFromSaveContainer(SaveRoot, SaveContainer) */
	public void restoreFromSaveContainer( final SaveRoot pRoot, final SaveContainer pCont ) throws UnknownValueKeyException {
		x = ( (Double) pRoot.getValue( this, pCont, "KEY_POINT2D_X" ) ).doubleValue();
		y = ( (Double) pRoot.getValue( this, pCont, "KEY_POINT2D_Y" ) ).doubleValue();
	}

	public String toString() {
		return "Point2D: [" + x + ", " + y + "]";
	}
}
