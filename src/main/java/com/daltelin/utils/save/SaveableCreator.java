/*
 * Factory that produces a Saveable instance for the given SaveRoot.
 */
package com.daltelin.utils.save;

public interface SaveableCreator {

	Saveable createInstance(SaveRoot pRoot);
	
}
