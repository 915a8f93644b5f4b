package com.daltelin.utils.save;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 *  This is the registry of creators for Saveables. Different creators
 *  can be registered. Special and general creators are supported. Also
 *  they are versionable.<br><br> Special creators are able to create
 *  children of some parent (for example to restore CarDoor inside Car),
 *  common creators create all common elements (for example to restore
 *  Cars from any root or different roots).<br><br> Special creators
 *  have higher priority then common creators.<br><br> Objects are
 *  created at first parent<br>
 */
public class LoadRegistry {

	// Creators keyed by version and class name; lookup also tries lower versions.
	private Map commonCreators = new LinkedHashMap();

	// Creators keyed by version, parent class and class name; lookup also tries lower versions.
	private Map parentCreators = new LinkedHashMap();

	// Register Saveable creator that will be used to create save values of type pClassName. Creator version is pVersion
	public void registerCommonCreator(String pVersion, String pClassName, SaveableCreator pCreator) {
		// The first registration wins. Later ones for the same version and class name are ignored.
		CommonCreatorRegistryEntry lEntry = new CommonCreatorRegistryEntry(pVersion, pClassName);
		if (commonCreators.containsKey(lEntry)) {
			return;
		}
		commonCreators.put(lEntry, pCreator);
	}

	// Register Saveable creator that will be used to create save values of type pClassName. Creator version is pVersion
	public void registerParentCreator(String pVersion, Class pParentClass, String pClassName, SaveableCreator pCreator) {
		// Same first-wins rule, keyed additionally on the parent class.
		ParentCreatorRegistryEntry lEntry = new ParentCreatorRegistryEntry(pVersion, pParentClass, pClassName);
		if (parentCreators.containsKey(lEntry)) {
			return;
		}
		parentCreators.put(lEntry, pCreator);
	}

	// This method creates Saveable instance for the given Saveable key found at SaveContainer with Saveable parent. The parent itself is asked first, then parent creators and common creators registered for pVersion or lower versions.
	public Saveable createInstance(SaveRoot pRoot, String pVersion, Saveable pParent, SaveContainer pCont, SaveKey pKey) throws UnknownValueKeyException {

		// Lookup order: the parent itself, then parent creators, then common creators. The first
		// match is used.
		if ((pParent instanceof SaveableChildrenCreator) && ((SaveableChildrenCreator) pParent).isCreationSupported(pKey)) {
			return ((SaveableChildrenCreator) pParent).getNewInstanceForValue(pRoot, pCont, pKey);
		}

		SaveableCreator lCreator = null;

		// pParent must not be null here, because getParentCreator() calls getClass() on it.
		lCreator = getParentCreator(pVersion, pParent, pKey);
		if (lCreator != null) {
			return lCreator.createInstance(pRoot);
		}

		lCreator = getCommonCreator(pVersion, pKey);
		if (lCreator != null) {
			return lCreator.createInstance(pRoot);
		}

		// Thrown when no creator exists for this class name at pVersion or any lower version.
		throw new UnknownValueKeyException(pKey.key, pKey.className);
	}


	protected SaveableCreator getCommonCreator(String pVersion, SaveKey pKey) {
		SaveableCreator lCreator = null;
		// Versions are tried in the order Versions.getLower() returns them. The first version with
		// a creator wins.
		for (Iterator it = Versions.getLower(pVersion).iterator(); it.hasNext();) {
			String ver = it.next().toString();
			CommonCreatorRegistryEntry lCommonEntry = new CommonCreatorRegistryEntry(ver, pKey.className);
			lCreator = (SaveableCreator) commonCreators.get(lCommonEntry);
			if (lCreator != null) {
				break;
			}
		}
		return lCreator;
	}

	protected SaveableCreator getParentCreator(String pVersion, Saveable pParent, SaveKey pKey) {
		SaveableCreator lCreator = null;
		for (Iterator it = Versions.getLower(pVersion).iterator(); it.hasNext();) {
			String ver = it.next().toString();
			// Matches the exact runtime class of the parent. A creator registered for a superclass
			// is not found.
			ParentCreatorRegistryEntry lParentEntry = new ParentCreatorRegistryEntry(ver, pParent.getClass(), pKey.className);
			lCreator = (SaveableCreator) parentCreators.get(lParentEntry);
			if (lCreator != null) {
				break;
			}
		}
		return lCreator;
	}

	/**
	 * Key for the common creator map. equals and hashCode use only version and class name.
	 */
	protected class CommonCreatorRegistryEntry {
		public String version;
		public String className;

		public CommonCreatorRegistryEntry(String pVersion, String pName) {
			version = pVersion;
			className = pName;
		}

		public boolean equals(Object pObj) {
			if (this == pObj) {
				return true;
			}
			if (pObj == null) {
				return false;
			}

			if (!(pObj instanceof CommonCreatorRegistryEntry)) {
				return false;
			}

			CommonCreatorRegistryEntry lOther = (CommonCreatorRegistryEntry) pObj;

			if ((version != null ? version.equals(lOther.version) : lOther.version == null) && (className != null ? className.equals(lOther.className) : lOther.className == null)) {

				return true;
			}
			return false;

		}

		public int hashCode() {
			// Equal entries give equal strings, so this agrees with equals. A null field
			// contributes the text "null".
			return (version + className).hashCode();
		}
	}

	/**
	 * Key for the parent creator map. It adds the parent class to version and class name.
	 */
	protected class ParentCreatorRegistryEntry {
		public String version;
		public Class parentClass;
		public String className;

		public ParentCreatorRegistryEntry(String pVersion, Class pParentClass, String pName) {
			version = pVersion;
			parentClass = pParentClass;
			className = pName;
		}

		public boolean equals(Object pObj) {
			if (this == pObj) {
				return true;
			}
			if (pObj == null) {
				return false;
			}

			if (!(pObj instanceof ParentCreatorRegistryEntry)) {
				return false;
			}

			ParentCreatorRegistryEntry lOther = (ParentCreatorRegistryEntry) pObj;

			if ((version != null ? version.equals(lOther.version) : lOther.version == null) && (parentClass != null ? parentClass.equals(lOther.parentClass) : lOther.parentClass == null) && (className != null ? className.equals(lOther.className) : lOther.className == null)) {

				return true;
			}
			return false;

		}

		public int hashCode() {
			// The parent class adds its toString() text, e.g. "class a.B".
			return (version + parentClass + className).hashCode();
		}
	}
}
