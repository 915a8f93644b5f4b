/*
 * Objects that back up to and restore from a SaveContainer, identified by a VMID.
 */
package com.daltelin.utils.save;

import java.rmi.dgc.VMID;

public interface Saveable {

	void backupToSaveContainer(SaveRoot pRoot, SaveContainer pCont);
	
	void restoreFromSaveContainer(SaveRoot pRoot, SaveContainer pCont) throws UnknownValueKeyException;
	
	VMID getVMID();
}
