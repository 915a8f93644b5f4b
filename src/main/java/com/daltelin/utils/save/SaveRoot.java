/*
 * Flattens a graph of Saveable objects into per-class maps of SaveContainer entries keyed by VMID,
 * and rebuilds objects from them. On save, setRootObject or appendContainer registers an object,
 * which writes its fields back through putValue; putValue turns nested Saveables into
 * SaveContainerLink references and copies collections and maps element by element. On load,
 * setLoadRegistry must be called before getValue meets a link, and getRootObject restores the root
 * into an instance the caller supplies. Both restore paths share restoredLinks, so a link is
 * turned into an object at most once, and uses counts every putValue and getValue call per value
 * key.
 */
package com.daltelin.utils.save;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class SaveRoot implements Serializable {
	private static final long serialVersionUID = 3257001064409740085L;
    
    public boolean isParentInclude() {
    	return includeParent;
    }
    
    public void setIncludeParent(boolean include) {
    	this.includeParent = include;
    }

	/**
	 * Read and written only through isParentInclude and setIncludeParent here; defaults to true.
	 */
	private boolean includeParent = true;

	/**
	 * Outer map from class name to a LinkedHashMap of VMID to SaveContainer; insertion order is
	 * kept at both levels.
	 */
	private Map containers;

	/**
	 * Cache from SaveContainerLink to the object rebuilt for it; lookups depend on equal links
	 * matching, since appendContainer makes a new link on every call.
	 */
	private Map restoredLinks;

	private String version;
	
	private SaveContainerLink rootLink;
	
	private LoadRegistry loadRegistry;
	
    /**
     * Counter per value key, incremented by both putValue and getValue; a key starts absent and is
     * set to 1 on first use.
     */
    private Map uses;
    
    private boolean deepSave = false;
    
    public boolean isDeepSave() {
    	return deepSave;
    }
    
    public void setDeepSave(boolean deepSave) {
    	this.deepSave = deepSave;
    }
    
	public SaveRoot(String pVersion) {
		containers = new LinkedHashMap();
		restoredLinks = new LinkedHashMap();
		uses = new HashMap(); 
		this.version = pVersion;		
	}
	
	public void setLoadRegistry(LoadRegistry pLoadRegistry) {
		this.loadRegistry = pLoadRegistry;
	}
	
	public String getVersion() {
		return version;
	}
	
	public void setRootLink(SaveContainerLink pLink) {
		this.rootLink = pLink;
	}
	
	/**
	 * Appending runs the object's backupToSaveContainer when its VMID is new, and the returned
	 * link becomes the root used later by getRootObject.
	 */
	public void setRootObject(Saveable pRootObject) {
		SaveContainerLink lRoot = appendContainer(pRootObject);
		setRootLink(lRoot);
	}
	
	public SaveContainerLink getRootLink() {
		return rootLink;
	}
	
	
	/**
	 * Two-level lookup: the class name selects the per-class map and the VMID selects the
	 * container. A class name never appended gives a null map, so the second get throws
	 * NullPointerException; an unknown VMID returns null.
	 */
	public SaveContainer getSaveContainerByLink(SaveContainerLink pLink) {
		Map lClassContainer = (Map) containers.get(pLink.className);
		return (SaveContainer) lClassContainer.get(pLink.vmid);
	}
	
	
	/**
	 * Creates a container only on the first sight of a class name and VMID pair. The container is
	 * put into the map before backupToSaveContainer runs, so if the fields lead back to the same
	 * object the nested call finds it and returns a link instead of recursing. Example: A refers
	 * to B and B to A; appending A backs up A, which appends B, whose backup appends A again and
	 * just gets a link.
	 */
	public SaveContainerLink appendContainer(Saveable lObj) {
		String lClassKey = lObj.getClass().getName();
		Map lClassContainers = null;
		if (containers.containsKey(lClassKey)) {			
			lClassContainers = (Map) containers.get(lClassKey);
		} else {
			lClassContainers = new LinkedHashMap();
			containers.put(lClassKey, lClassContainers);
		}
		SaveContainer lCont = null;
		if (lClassContainers.containsKey(lObj.getVMID()))  {
			lCont = (SaveContainer) lClassContainers.get(lObj.getVMID());
		} else {
			lCont = new SaveContainer(lObj.getVMID());
			lClassContainers.put(lObj.getVMID(), lCont);
			lObj.backupToSaveContainer(this, lCont);
		}
		// The link holds only class name and VMID, so a new link is returned even when the
		// container already existed.
		return new SaveContainerLink(lClassKey, lCont.getVMID());
	}
	
	/**
	 * Saveables become links, collections and maps are copied with converted elements, other
	 * Serializables are stored as they are, and null stays null. Any other value throws
	 * IllegalArgumentException before the container or the counter is touched.
	 */
	public void putValue(Saveable pContainer, SaveContainer pCont, String pValKey, Object pValue) {
		Serializable lPutValue = null;
		if (pValue instanceof Saveable) {
			lPutValue = appendContainer((Saveable) pValue);			
		} else if (pValue instanceof Collection) {
			lPutValue = convertCollection(pValue);
		} else if (pValue instanceof Map) {
			lPutValue = convertMap(pValue);
		} else if (pValue instanceof Serializable) { 
			lPutValue = (Serializable) pValue;
		} else if (pValue != null) {
			throw new IllegalArgumentException("Can't put non Saveable or Serializable instance");
		}
		
		// The class part of the key comes from the original runtime class, not the converted
		// value, and is null when the value is null.
		String key = pValue != null ? pValue.getClass().getName() : null;
		
		pCont.appendValue(new SaveKey( key ,pValKey) , 
				          lPutValue);
		
		Object count = uses.get(pValKey);
		if (null != count) {
			uses.put(pValKey, new Integer(((Integer)count).intValue() + 1));
		} else { 
			uses.put(pValKey, new Integer(1));
		}
	}
	
	public void SaveUses(String file) {
    }
	

	/**
	 * Builds a collection of the same runtime class through its public no-argument constructor and
	 * adds each element converted by the same rules as putValue, keeping null elements. A class
	 * without such a constructor, such as the list returned by Arrays.asList, ends in
	 * IllegalArgumentException.
	 */
	private Serializable convertCollection(Object pValue) {
		try {
			// A value that is both a Map and a Collection is converted as a map.
			if (pValue instanceof Map) {
				return convertMap(pValue);
			}
			Collection lValueColl = (Collection) pValue;
			Collection lColl = (Collection) pValue.getClass().newInstance();
			for (Iterator it = lValueColl.iterator();it.hasNext();) {
				Object lVal = it.next();
				Serializable lToPut = null;
				if (lVal instanceof Saveable) {
					lToPut = appendContainer((Saveable) lVal);
				} else if (lVal instanceof Collection) {
					lToPut = convertCollection(lVal);
				} else if (lVal instanceof Map) {
					lToPut = convertMap(lVal);
				} else if (lVal instanceof Serializable) {
					lToPut = (Serializable) lVal;
				} else if (lVal != null) {
					throw new IllegalArgumentException("Can't put non Saveable or Serializable instance");
				}
				lColl.add(lToPut);
			}
			// A collection class that is not Serializable fails this cast with ClassCastException.
			return (Serializable) lColl;
		} catch (InstantiationException e) {
			throw new IllegalArgumentException("The collection of type " + pValue.getClass().getName() + " isn't supported yet");
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException("The collection of type " + pValue.getClass().getName() + " isn't supported yet");
		}
	}
	
	/**
	 * Copies into a new instance of the same map class, converting each key and value; null keys
	 * throw IllegalArgumentException while null values are kept. Example: a HashMap {s -> [1, s]}
	 * with s a Saveable becomes {link(s) -> [1, link(s)]}, and s gets only one container.
	 */
	private Serializable convertMap(Object pValue) {
		try {			
			Map lValueMap = (Map) pValue;
			Map lMap = (Map) pValue.getClass().newInstance();
			for (Iterator it = lValueMap.keySet().iterator(); it.hasNext();) {
				Object lKeyVal = it.next();
				Serializable lKeyToPut = null;
				if (lKeyVal instanceof Saveable) {
					lKeyToPut = appendContainer((Saveable) lKeyVal);
				} else if (lKeyVal instanceof Collection) {
					lKeyToPut = convertCollection(lKeyVal);
				} else if (lKeyVal instanceof Map) {
					lKeyToPut = convertMap(lKeyVal);
				} else if (lKeyVal instanceof Serializable) {
					lKeyToPut = (Serializable) lKeyVal;
				} else if (lKeyVal != null) {
					throw new IllegalArgumentException("Can't put non Saveable or Serializable instance");
				} else {
					throw new IllegalArgumentException("Map key can't be null");
				}
				
				// The value is read with the original key, before that key was converted.
				Object lVal = lValueMap.get(lKeyVal);
				Serializable lToPut = null;
				if (lVal instanceof Saveable) {
					lToPut = appendContainer((Saveable) lVal);
				} else if (lVal instanceof Collection) {
					lToPut = convertCollection(lVal);
				} else if (lVal instanceof Map) {
					lToPut = convertMap(lVal);
				} else if (lVal instanceof Serializable) {
					lToPut = (Serializable) lVal;
				} else if (lVal != null) {
					throw new IllegalArgumentException("Can't put non Saveable or Serializable instance");
				}
				lMap.put(lKeyToPut, lToPut);
			}			
			return (Serializable) lMap;
		} catch (InstantiationException e) {
			throw new IllegalArgumentException("The map of type " + pValue.getClass().getName() + " isn't supported yet");
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException("The map of type " + pValue.getClass().getName() + " isn't supported yet");
		}
	}
	
	/**
	 * Reverses putValue: links become restored objects, collections and maps are rebuilt with
	 * restored elements, and anything else is returned as stored. The access is counted in uses
	 * before any restore starts.
	 */
	public Object getValue(Saveable pContainer, SaveContainer pCont, String pValKey) throws UnknownValueKeyException {
		Serializable lRet = pCont.getValue(pValKey);

		Object classname = null;
		if (lRet != null) {
			classname = lRet.getClass().toString();
		}
		
		Object count = uses.get(pValKey);
		if (null != count) {
			uses.put(pValKey, new Integer(((Integer)count).intValue() + 1));
		} else { 
			uses.put(pValKey, new Integer(1));
		}        
		
		if (lRet instanceof SaveContainerLink) {
			return restoreFromContainerLink((SaveContainerLink) lRet, pContainer, pValKey);
		} else if (lRet instanceof Collection) {
			return restoreFromCollection((Collection) lRet, pContainer, pCont, pValKey);
		} else if (lRet instanceof Map) {
			return restoreFromMap((Map) lRet, pContainer, pCont, pValKey);
		} else {
			return lRet;
		}		
	}
	
	/**
	 * Asks the LoadRegistry for an instance, passing the linked container and a SaveKey of the
	 * linked class name and the value key, then caches it before restoring its fields. Because the
	 * cache is filled first, a back-reference met during that restore returns this same, partly
	 * filled, instance. Without a registry it throws IllegalStateException.
	 */
	private Object restoreFromContainerLink(SaveContainerLink lLink, Saveable pContainer, String pValKey) 
		throws UnknownValueKeyException {	
		if (restoredLinks.containsKey(lLink)) {
			return restoredLinks.get(lLink);
		}
		
		SaveKey lFullKey = new SaveKey(lLink.className, pValKey);
		Saveable lSaveable = null;
		if (loadRegistry != null) {
			lSaveable = loadRegistry.createInstance(this, getVersion(), pContainer, 
				getSaveContainerByLink(lLink), lFullKey);
		} else {
			throw new IllegalStateException("You have to setup LoadRegistry first");
		}
		restoredLinks.put(lLink, lSaveable);
		
		lSaveable.restoreFromSaveContainer(this, getSaveContainerByLink(lLink));
		return lSaveable;
		
	}
	
	/**
	 * Mirrors convertCollection with a new instance of the stored class; the value key and
	 * container are passed down so nested links are created under the outer value key. Null
	 * elements pass through unchanged.
	 */
	private Object restoreFromCollection(Collection pCol, Saveable pContainer, SaveContainer pCont, String pValKey) 
		throws UnknownValueKeyException {
		try {
			Collection lRes = (Collection) pCol.getClass().newInstance();
			for (Iterator it = pCol.iterator();it.hasNext();) {
				Serializable lVal = (Serializable) it.next();
				if (lVal instanceof SaveContainerLink) {
					lRes.add(restoreFromContainerLink((SaveContainerLink) lVal, pContainer, pValKey));
				} else if (lVal instanceof Collection) {
					lRes.add(restoreFromCollection((Collection) lVal, pContainer, pCont, pValKey));
				} else if (lVal instanceof Map) {
					lRes.add(restoreFromMap((Map) lVal, pContainer, pCont, pValKey));
				} else {
					lRes.add(lVal);
				}
			}
			return lRes;
		} catch (InstantiationException e) {
			throw new IllegalArgumentException("The collection of type " + pCol.getClass().getName() + " isn't supported yet");
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException("The collection of type " + pCol.getClass().getName() + " isn't supported yet");
		}
		
	}
	
	/**
	 * Each stored key is restored, then its value is looked up in the stored map with the stored
	 * key; lVal holds the stored key first and is then reused for the stored value.
	 */
	private Object restoreFromMap(Map pMap, Saveable pContainer, SaveContainer pCont, String pValKey) 
		throws UnknownValueKeyException {
		try {
			Map lRes = (Map) pMap.getClass().newInstance();
			for (Iterator it = pMap.keySet().iterator();it.hasNext();) {
				Serializable lVal = (Serializable) it.next();
				Object lKey = null;
				if (lVal instanceof SaveContainerLink) {
					lKey = restoreFromContainerLink((SaveContainerLink) lVal, pContainer, pValKey);
				} else if (lVal instanceof Collection) {
					lKey = restoreFromCollection((Collection) lVal, pContainer, pCont, pValKey);
				} else if (lVal instanceof Map) {
					lKey = restoreFromMap((Map) lVal, pContainer, pCont, pValKey);
				} else {
					lKey = lVal;
				}
				lVal = (Serializable) pMap.get(lVal);
				Object lKeyVal = null;
				if (lVal instanceof SaveContainerLink) {
					lKeyVal = restoreFromContainerLink((SaveContainerLink) lVal, pContainer, pValKey);
				} else if (lVal instanceof Collection) {
					lKeyVal = restoreFromCollection((Collection) lVal, pContainer, pCont, pValKey);
				} else if (lVal instanceof Map) {
					lKeyVal = restoreFromMap((Map) lVal, pContainer, pCont, pValKey);
				} else {
					lKeyVal = lVal;
				}
				lRes.put(lKey, lKeyVal);
			}
			return lRes;
		} catch (InstantiationException e) {
			throw new IllegalArgumentException("The map of type " + pMap.getClass().getName() + " isn't supported yet");
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException("The map of type " + pMap.getClass().getName() + " isn't supported yet");
		}
	}
	
	/**
	 * Restores the root into the caller's instance rather than one made by the LoadRegistry,
	 * caching it under the root link first so links back to the root resolve to it. A second call
	 * returns the cached object, which may differ from the argument; a null argument returns null
	 * without restoring, and a null root link makes getSaveContainerByLink throw
	 * NullPointerException.
	 */
	public Object getRootObject(Saveable pContainer) throws UnknownValueKeyException {
		if (pContainer != null) {
			SaveContainerLink lLink = getRootLink();
			if (restoredLinks.containsKey(lLink)) {
				return restoredLinks.get(lLink);
			} else {
				restoredLinks.put(lLink, pContainer);
				pContainer.restoreFromSaveContainer(this, getSaveContainerByLink(lLink));
			}			
		}
		return pContainer;
	}
	
	/**
	 * The live map is returned, so changes made by callers affect later lookups.
	 */
	public Map getContainers() {
		return containers;
	}
	
	
}
