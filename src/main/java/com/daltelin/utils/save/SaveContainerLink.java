/*
 * Serializable reference to an object that has already been saved, identified by class name and
 * VMID. equals and hashCode both use these two fields, so links to the same object match in maps
 * and sets.
 */
package com.daltelin.utils.save;

import java.io.Serializable;
import java.rmi.dgc.VMID;

/**
 *  The link to internal SaveContainer if saveable object is referenced but is
 *  already saved
 */
public class SaveContainerLink implements Serializable {
	private static final long serialVersionUID = 3617289017469842739L;
	
	String className;
	VMID vmid;

	SaveContainerLink(String pClassName, VMID pVmid) {
		className = pClassName;
		vmid = pVmid;
	}

	public boolean equals(Object pObj) {
		if (this == pObj) {
			return true;
		}

		if (!(pObj instanceof SaveContainerLink)) {
			return false;
		}

		SaveContainerLink lOther = (SaveContainerLink) pObj;

		if (vmid.equals(lOther.vmid) && (className.equals(lOther.className))) {
			return true;
		}
		
		return false;
	}

	public int hashCode() {
		// Hashes the same two fields that equals compares, e.g. "Car:" followed by the VMID text.
		return (className + ":" + vmid).hashCode();
	}

	public String toString() {
		return "SaveableContainerLink[" + className + ":" + vmid + "]";
	}
}
