package com.daltelin.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class CollectionTools {

	public static final String SHA1 = "SHA-1";
	public static final String MD5 = "MD5";
	public static final String DEFAULT_DIGEST = SHA1;
	
	/**
	 * This method provides easy way to add element to the collection 
	 * Nothing happens if collection already contains such element or generic element
	 * is null.
	 * @param <T>
	 * @param elements
	 * @param element
	 */
	public static <T> void addNewOnly(Collection<T> elements,T element)
	{
		// Null elements and duplicates by equals are ignored; contains makes each call linear for
		// lists.
		if ( (element!=null) && (!elements.contains(element)) )
			elements.add(element);
	}
	
	/**
	 * Filters the content of collection to include only objects of desired class.
	 * Does not clone the objects but only filters them as they are. 
	 * @param t - class of wanted objects
	 * @param col - given collection
	 * @return Vector containing only objects of class t
	 */
	@SuppressWarnings("unchecked")
	public static <T> Vector<T> typedVector(Class<T> t, Collection<?> col) {
		// Null input gives null and empty input an empty vector. Nulls are dropped too, since
		// isInstance(null) is false.
		if ( col==null ) return null;
		Vector<T> v = new Vector<T>();
		for ( Object o: col ) if ( t.isInstance(o) ) v.add((T)o);
		return v;
	}

	/**
	 * @see <code>{@link #typedVector}</code> 
	 * @param <T>
	 * @param t
	 * @param col
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <T> ArrayList<T> typedArrayList(Class<T> t, Collection<?> col) {
		if ( col==null ) return null;
		ArrayList<T> a = new ArrayList<T>();
		for ( Object o: col ) if ( t.isInstance(o) ) a.add((T)o);
		return a;
	}

	/**
	 * @see <code>{@link #typedVector}</code> 
	 * @param <T>
	 * @param <V>
	 * @param t
	 * @param v
	 * @param map
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <T,V> HashMap<T,V> typedHashMap(Class<T> t, Class<V> v, HashMap<?,?> map) {
		if ( map==null ) return null;
		HashMap<T, V> m = new HashMap<T, V>();
		// An entry is kept only when both key and value match their classes; null keys or values
		// are dropped.
		for ( Object k : map.keySet() ) {
			Object o =  map.get(k);
			if ( t.isInstance(k) && v.isInstance(o) ) 
				m.put((T)k, (V)o);
		}
		return m;
	}

	
	/**
	 * Collects to a new array list all objects that matches the filter
	 * @param <T>
	 * @param elements
	 * @param filter
	 * @return
	 */
	public static <T> ArrayList<T> filterOut( ArrayList<T> elements, 
			Filter<T> filter) {
		ArrayList<T> res =  new ArrayList<T>();
		for ( T element: elements ) {
			if (filter.accept(element)) res.add(element);
		}
		return res;
	}

	/**
	 * Collects to the new vector all elements that matches the filter
	 * @param <T>
	 * @param elements
	 * @param filter
	 * @return
	 */
	public static <T> Vector<T> filterOut( Vector<T> elements, 
			Filter<T> filter) {
		Vector<T> res =  new Vector<T>();
		for ( T element:elements ) {
			if (filter.accept(element)) res.add(element);
		}
		return res;
	}

	/**
	 * Switches the key and values of give map 
	 * @param <V> - destination key
	 * @param <T> - destination value 
	 * @param table - source map <T,V>
	 * @return destination map<V,T>
	 */
	public static <V, T> Hashtable<V,T> reverseMap(Hashtable<T,V> table) {
		// Duplicate values collapse to one entry, and whichever key is iterated last wins.
		Hashtable<V, T> rmap = new Hashtable<V, T>();
			
		for ( Iterator<T> keys = table.keySet().iterator(); keys.hasNext(); ) {
			T key = keys.next();
			rmap.put(table.get(key), key);
			}
		return rmap;
	}

	public static String getDigest(byte[] data) throws NoSuchAlgorithmException {
		return getDigest(data,DEFAULT_DIGEST);
	}

	public static String getDigest(byte[] data, String method) throws NoSuchAlgorithmException {
		// method is any MessageDigest algorithm name such as SHA1 or MD5; an unknown name throws
		// NoSuchAlgorithmException.
		MessageDigest sha1 = MessageDigest.getInstance(method);
	    sha1.reset();
	    sha1.update(data);
	    return getHexString(sha1.digest());
	}

	/**
	 * Two lowercase hex digits per byte, high nibble first, e.g. byte 0x0A gives "0a". Output is
	 * twice the input length.
	 */
	public static String getHexString(byte[] bytes) {
		String result = "";
		for (int i=0; i < bytes.length; i++) {
				// The 0xf0 mask drops sign-extended bits before the shift, so (byte)0xF3 gives "f"
				// and then "3".
				result+=Integer.toHexString( (bytes[i] & 0xf0 ) >> 4); //$NON-NLS-1$
				result+=Integer.toHexString( bytes[i] & 0x0f); 
		}
		 return result;
		
	}


}
