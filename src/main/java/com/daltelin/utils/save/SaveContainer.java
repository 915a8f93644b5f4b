package com.daltelin.utils.save;

import java.io.Serializable;
import java.rmi.dgc.VMID;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The SaveContainer is a storage for all values of one Saveable object.<br>
 * The SaveContainer is considered as a resource of the SaveRoot it has been
 * dispatched from.
 */
public class SaveContainer implements Serializable {
	private static final long serialVersionUID = 3257001077327802680L;
	private Map values = new LinkedHashMap();
	private VMID vmid;

	public void appendValue(SaveKey pKey, Serializable pVal) {
		// Storing under an equal SaveKey replaces the earlier value. Insertion order is kept.
		values.put(pKey, pVal);
	}

	public Serializable getValue(String pKey) throws UnknownValueKeyException {
		SaveKey lKey = getFullSaveKey(pKey);
		if (lKey == null) {
			// Only the key string is known here, so the class name is reported as "Unknown".
			throw new UnknownValueKeyException(pKey, "Unknown");
		}
		return (Serializable) values.get(lKey);
	}

	/**
	 * Package-private, so containers are created only inside this package.
	 */
	SaveContainer(VMID lObjId) {
		vmid = lObjId;
	}

	public VMID getVMID() {
		return vmid;
	}

	public String toString() {
		return values.toString();
	}

	/**
	 * Linear scan that compares only the key field and ignores className. If two classes use the
	 * same key, the first one inserted is returned.
	 */
	public SaveKey getFullSaveKey(String pValKey) {
		Set lKeys = values.keySet();
		for (Iterator it = lKeys.iterator(); it.hasNext();) {
			SaveKey lKey = (SaveKey) it.next();
			if (lKey.key.equals(pValKey)) {
				return lKey;
			}
		}
		return null;
	}
}
