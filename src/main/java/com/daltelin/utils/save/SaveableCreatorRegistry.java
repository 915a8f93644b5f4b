/*
 * Maps SaveKeys to SaveableCreator factories; the String overloads register and remove entries
 * whose class part is null.
 */
package com.daltelin.utils.save;

import java.util.LinkedHashMap;
import java.util.Map;

public class SaveableCreatorRegistry {

	private Map creators;
	
	public SaveableCreatorRegistry() {
		creators = new LinkedHashMap();
	}
	
	public void registerCreator(SaveKey pValueKey, SaveableCreator pCreator) {
		creators.put(pValueKey, pCreator);
	}
	
	public void registerCreator(String pValueKey, SaveableCreator pCreator) {
		registerCreator(new SaveKey(null, pValueKey), pCreator);
	}
	
	public void unregisterCreator(SaveKey pValueKey) {
		creators.remove(pValueKey);
	}
	
	public void unregisterCreator(String pValueKey) {
		unregisterCreator(new SaveKey(null, pValueKey));
	}
	
	/**
	 * An exact match on class and key wins, then an entry with a null class and the same key.
	 * Example: for class Foo and key "child", a creator registered as (Foo, "child") is used, else
	 * one registered by the string "child"; if neither exists, UnknownValueKeyException is thrown.
	 */
	public Saveable createSaveableInstance(SaveRoot pRoot, SaveKey pValKey) throws UnknownValueKeyException {
		SaveableCreator lCreator = (SaveableCreator) creators.get(pValKey);
		if (lCreator == null) {
			lCreator = (SaveableCreator) creators.get(new SaveKey(null, pValKey.key));
			if (lCreator == null) {
				throw new UnknownValueKeyException(pValKey.key, pValKey.className );
			}
		}
		return lCreator.createInstance(pRoot);

	}
}
