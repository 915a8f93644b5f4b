/*
 * Callback that creates a Saveable for a SaveKey it reports as supported.
 */
package com.daltelin.utils.save;

public interface SaveableChildrenCreator {

	
	Saveable getNewInstanceForValue(SaveRoot pRoot, SaveContainer pCont, SaveKey pValKey) 
		throws UnknownValueKeyException;
	
	boolean isCreationSupported(SaveKey pKey);
}
