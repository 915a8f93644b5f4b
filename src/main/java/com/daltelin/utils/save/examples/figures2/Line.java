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

public class Line implements Saveable {

	/** This field must be declared final! */
	private final VMID VMID = new VMID();

	/** First Point */
	public Point3D a;
	/** Second Point */
	public Point3D b;

	public Line( final Point3D pA, final Point3D pB ) {
		a = pA;
		b = pB;

	}

	/** @see Saveable#backupToSaveContainer(SaveRoot, SaveContainer) */
	public void backupToSaveContainer( final SaveRoot pRoot, final SaveContainer pCont ) {
		pRoot.putValue( this, pCont, "KEY_LINE_A", a );
		pRoot.putValue( this, pCont, "KEY_LINE_B", b );
	}

	/** @see Saveable#getVMID() */
	public VMID getVMID() {
		return VMID;
	}

	/** @see Saveable#restoreFromSaveContainer(SaveRoot, SaveContainer) */
	public void restoreFromSaveContainer( final SaveRoot pRoot, final SaveContainer pCont ) throws UnknownValueKeyException {
		a = (Point3D) pRoot.getValue( this, pCont, "KEY_LINE_A" ); // = name of a
		b = (Point3D) pRoot.getValue( this, pCont, "KEY_LINE_B" );
	}

	public String toString() {
		return "Line: [" + a.toString() + ", " + b.toString() + "]";
	}
}
