/*
 * Pairs a class name with a value key that is unique within that class; SaveContainer uses it as
 * the key of its value map.
 */
package com.daltelin.utils.save;

import java.io.Serializable;

// Represents combination of the Saveable class and it's value key that is unique inside this class.
public class SaveKey implements Serializable, Comparable {
	private static final long serialVersionUID = 2824770902489097181L;
	public String key;
	public String className;

	public SaveKey(String pClassName, String pKey) {
		key = pKey;
		className = pClassName;
	}

	public boolean equals(Object pObj) {
		if (this == pObj) {
			return true;
		}
		if (pObj == null) {
			return false;
		}

		if (!(pObj instanceof SaveKey)) {
			return false;
		}

		SaveKey lOther = (SaveKey) pObj;

		// Each field is compared so that two nulls count as equal.
		if ((className == null ? lOther.className == null : className.equals(lOther.className)) && (key == null ? lOther.key == null : key.equals(lOther.key))) {
			return true;
		}
		return false;

	}

	public int hashCode() {
        // Equal keys get equal hashes. ("ab","c") and ("a","bc") both hash "abc", but equals still
        // tells them apart.
        String lCommon = className + key;
        return lCommon.hashCode();
	}

	public int compareTo(Object pO) {
		return -1;
	}
}
