/*
 * Keeps a fixed set of version strings, tests whether a string is one of them, and orders them for
 * comparison. Each version appears in four places that must agree: a constant, the
 * isVersionSupported chain, the versions list built by getVersionsList, and the numeric rank in
 * string2Double. compareVersions turns two strings into ranks and subtracts them. getLower walks
 * the versions list from oldest to newest to collect every entry up to a given one. Adding a
 * version means touching all four places and moving CURRENT_VERSION.
 */
package com.daltelin.utils.save;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Static class, that holds list of all version names.
 * All supported versions are listed here.
 */
public final class Versions
{
	/**
	 * Matching and ordering go by these string values and their position in the lists below, never
	 * by the constant name; for example VERSION_3_0_7 holds "3.6.1".
	 */
	public static final String VERSION_1_0 = "1.0";
	public static final String VERSION_1_1 = "1.1";
	public static final String VERSION_1_1_1 = "1.1.1";
	public static final String VERSION_1_2 = "1.2";
	public static final String VERSION_1_2_1 = "1.2.1";
	public static final String VERSION_1_2_2 = "1.2.2";
	public static final String VERSION_1_2_2_1 = "1.2.2.1";
	public static final String VERSION_1_2_3 = "1.2.3";
	public static final String VERSION_1_2_4 = "1.2.4";
	public static final String VERSION_1_2_5 = "1.2.5";
	public static final String VERSION_2_1 = "2.1";
	public static final String VERSION_2_1_1 = "2.1.1";
	public static final String VERSION_2_1_2 = "2.1.2";
	public static final String VERSION_2_2 = "2.2";
	public static final String VERSION_2_2_1 = "2.2.1";
	public static final String VERSION_2_2_2 = "2.2.2";
	public static final String VERSION_2_2_3 = "2.2.3";
	public static final String VERSION_2_2_4 = "2.2.4";
	public static final String VERSION_2_2_5 = "2.2.5";
	public static final String VERSION_3_0 = "3.0";
	public static final String VERSION_3_0_1 = "3.1";
	public static final String VERSION_3_0_2 = "3.2";
	public static final String VERSION_3_0_3 = "3.3";
	public static final String VERSION_3_0_4 = "3.4";
	public static final String VERSION_3_0_5 = "3.5";
	public static final String VERSION_3_0_6 = "3.6";
	public static final String VERSION_3_0_7 = "3.6.1";
	public static final String VERSION_3_0_8 = "3.6.2";
	public static final String VERSION_3_0_9 = "3.6.3";
	public static final String VERSION_3_0_10 = "3.6.4";
	public static final String VERSION_4_0 = "4.0";
	public static final String VERSION_4_1 = "4.1";
	public static final String VERSION_4_2 = "4.2";
	public static final String VERSION_4_3 = "4.3";
	public static final String VERSION_4_4 = "4.4";
	public static final String VERSION_4_5 = "4.5";
	public static final String VERSION_4_5_1 = "4.5.1";
	public static final String VERSION_4_5_2 = "4.5.2";
	public static final String VERSION_4_5_3 = "4.5.3";
	public static final String VERSION_4_5_4 = "4.5.4";
	public static final String VERSION_5_0 = "5.0";
	public static final String VERSION_5_1 = "5.1";
	public static final String VERSION_5_2 = "5.2";
	public static final String VERSION_5_3 = "5.3";
	public static final String VERSION_5_4 = "5.4";
	public static final String VERSION_5_5 = "5.5";
	public static final String VERSION_5_6 = "5.6";
	public static final String VERSION_6_0 = "6.0";
	public static final String VERSION_6_1 = "6.1";
	public static final String VERSION_6_2 = "6.2";
	public static final String VERSION_7_0 = "7.0";
	public static final String VERSION_7_1 = "7.1";
	public static final String VERSION_7_1_1 = "7.1.1";
	public static final String VERSION_7_1_2 = "7.1.2";
	public static final String VERSION_8_0_0 = "8.0.0";
	public static final String VERSION_8_1 = "8.1";
	public static final String VERSION_8_2 = "8.2";
	
	/**
	 * Set to the last entry added by getVersionsList, so getLower(getCurrentVersion()) returns the
	 * whole list, newest first.
	 */
	public static final String CURRENT_VERSION = VERSION_8_2;
	
	/**
	 * Built once when the class initializes and kept in ascending order from "1.0" to "8.2".
	 * getLower stops at the first higher entry, so a new version must be placed in its rank
	 * position.
	 */
	public static final Collection<String> versions = getVersionsList();
	
	/**
	 * Checks whether provided string is one of supported versions
	 * @return true if string pVersion is supported version, false otherwise.
	 */
	public static boolean isVersionSupported( String pVersion ) {
		// Exact, case-sensitive string match against every constant, so "1.00" or "1.0 " is
		// rejected, and a null argument throws NullPointerException from the first equals call.
		// The chain duplicates the versions list, so both must be edited together.
		if (pVersion.equals(VERSION_1_0) ||
				pVersion.equals(VERSION_1_1) ||
				pVersion.equals(VERSION_1_1_1) ||
				pVersion.equals(VERSION_1_2) ||
				pVersion.equals(VERSION_1_2_1) ||
				pVersion.equals(VERSION_1_2_2) ||
				pVersion.equals(VERSION_1_2_2_1) ||
				pVersion.equals(VERSION_1_2_3) ||
				pVersion.equals(VERSION_1_2_4) ||
				pVersion.equals(VERSION_1_2_5) ||
				pVersion.equals(VERSION_2_1) ||
				pVersion.equals(VERSION_2_1_1) ||
				pVersion.equals(VERSION_2_1_2) ||
				pVersion.equals(VERSION_2_2) ||
				pVersion.equals(VERSION_2_2_1) ||
				pVersion.equals(VERSION_2_2_2) ||
				pVersion.equals(VERSION_2_2_3) ||
				pVersion.equals(VERSION_2_2_4) ||
				pVersion.equals(VERSION_2_2_5) ||
				pVersion.equals(VERSION_3_0) ||
				pVersion.equals(VERSION_3_0_1) ||
				pVersion.equals(VERSION_3_0_2) ||
				pVersion.equals(VERSION_3_0_3) ||
				pVersion.equals(VERSION_3_0_4) ||
				pVersion.equals(VERSION_3_0_5) ||
				pVersion.equals(VERSION_3_0_6) ||
				pVersion.equals(VERSION_3_0_7) ||
				pVersion.equals(VERSION_3_0_8) ||
				pVersion.equals(VERSION_3_0_9) ||
				pVersion.equals(VERSION_3_0_10) ||
				pVersion.equals(VERSION_4_0) ||
				pVersion.equals(VERSION_4_1) ||
				pVersion.equals(VERSION_4_2) ||
				pVersion.equals(VERSION_4_3) ||
				pVersion.equals(VERSION_4_4) ||

				pVersion.equals(VERSION_4_5) ||
				pVersion.equals(VERSION_4_5_1) ||
				pVersion.equals(VERSION_4_5_2) ||
				pVersion.equals(VERSION_4_5_3) ||
				pVersion.equals(VERSION_4_5_4) ||
				
				pVersion.equals(VERSION_5_0) ||
				pVersion.equals(VERSION_5_1) ||
				pVersion.equals(VERSION_5_2) ||
				pVersion.equals(VERSION_5_3) ||
				pVersion.equals(VERSION_5_4) ||
				pVersion.equals(VERSION_5_5) ||
				pVersion.equals(VERSION_5_6) ||

				pVersion.equals(VERSION_6_0) ||
				pVersion.equals(VERSION_6_1) ||
				pVersion.equals(VERSION_6_2) ||

				pVersion.equals(VERSION_7_0) ||
				pVersion.equals(VERSION_7_1) ||
				pVersion.equals(VERSION_7_1_1) ||
				pVersion.equals(VERSION_7_1_2) ||
				
				pVersion.equals(VERSION_8_0_0) ||
				pVersion.equals(VERSION_8_1) ||
				pVersion.equals(VERSION_8_2)){
			return true;
		}
		return false;
	}
	
	/**
	 * Generates list of supported versions
	 * @return list of supported versions
	 */
	private static Collection<String> getVersionsList()
	{
		// Added oldest first; getLower depends on this order, and it matches the rising ranks in
		// string2Double.
		final ArrayList<String> v = new ArrayList<String>();
		v.add(VERSION_1_0);
		v.add(VERSION_1_1);
		v.add(VERSION_1_1_1);
		v.add(VERSION_1_2);
		v.add(VERSION_1_2_1);
		v.add(VERSION_1_2_2);
		v.add(VERSION_1_2_2_1);
		v.add(VERSION_1_2_3);
		v.add(VERSION_1_2_4);
		v.add(VERSION_1_2_5);
		v.add(VERSION_2_1);
		v.add(VERSION_2_1_1);
		v.add(VERSION_2_1_2);
		v.add(VERSION_2_2);
		v.add(VERSION_2_2_1);
		v.add(VERSION_2_2_2);
		v.add(VERSION_2_2_3);
		v.add(VERSION_2_2_4);
		v.add(VERSION_2_2_5);
		v.add(VERSION_3_0);
		v.add(VERSION_3_0_1);
		v.add(VERSION_3_0_2);
		v.add(VERSION_3_0_3);
		v.add(VERSION_3_0_4);
		v.add(VERSION_3_0_5);
		v.add(VERSION_3_0_6);
		v.add(VERSION_3_0_7);
		v.add(VERSION_3_0_8);
		v.add(VERSION_3_0_9);
		v.add(VERSION_3_0_10);
		v.add(VERSION_4_0);
		v.add(VERSION_4_1);
		v.add(VERSION_4_2);
		v.add(VERSION_4_3);
		v.add(VERSION_4_4);

		v.add(VERSION_4_5);
		v.add(VERSION_4_5_1);
		v.add(VERSION_4_5_2);
		v.add(VERSION_4_5_3);
		v.add(VERSION_4_5_4);
		
		v.add(VERSION_5_0);
		v.add(VERSION_5_1);
		v.add(VERSION_5_2);
		v.add(VERSION_5_3);
		v.add(VERSION_5_4);
		v.add(VERSION_5_5);
		v.add(VERSION_5_6);

		v.add(VERSION_6_0);
		v.add(VERSION_6_1);
		v.add(VERSION_6_2);

		v.add(VERSION_7_0);
		v.add(VERSION_7_1);
		v.add(VERSION_7_1_1);
		v.add(VERSION_7_1_2);
		
		v.add(VERSION_8_0_0);
		v.add(VERSION_8_1);
		v.add(VERSION_8_2);
		
		return v;
	}
	
	/**
	 * Converts version string value to its numeric equivalent.
	 * Used for comparing versions
	 * @return numeric representation of supplied version, 0 for unknown versions
	 */
	private static double string2Double( final String pVersion ){
		// Ranks are written by hand, not parsed from the string, and rise strictly in declaration
		// order. For example "3.1" ranks 3.01 and "3.6.4" ranks 3.10, so the result is useful only
		// for ordering, not as a readable version number. Tests run top to bottom and the first
		// match returns.
		if (pVersion.equals(VERSION_1_0)) return 1.0;
		if (pVersion.equals(VERSION_1_1)) return 1.10;
		if (pVersion.equals(VERSION_1_1_1)) return 1.11;
		if (pVersion.equals(VERSION_1_2)) return 1.20;
		if (pVersion.equals(VERSION_1_2_1)) return 1.21;
		if (pVersion.equals(VERSION_1_2_2)) return 1.22;
		if (pVersion.equals(VERSION_1_2_2_1)) return 1.221;
		if (pVersion.equals(VERSION_1_2_3)) return 1.23;
		if (pVersion.equals(VERSION_1_2_4)) return 1.24;
		if (pVersion.equals(VERSION_1_2_5)) return 1.25;
		if (pVersion.equals(VERSION_2_1)) return 2.10;
		if (pVersion.equals(VERSION_2_1_1)) return 2.11;
		if (pVersion.equals(VERSION_2_1_2)) return 2.12;
		if (pVersion.equals(VERSION_2_2)) return 2.20;
		if (pVersion.equals(VERSION_2_2_1)) return 2.21;
		if (pVersion.equals(VERSION_2_2_2)) return 2.22;
		if (pVersion.equals(VERSION_2_2_3)) return 2.23;
		if (pVersion.equals(VERSION_2_2_4)) return 2.24;
		if (pVersion.equals(VERSION_2_2_5)) return 2.25;
		if (pVersion.equals(VERSION_3_0)) return 3.00;
		if (pVersion.equals(VERSION_3_0_1)) return 3.01;
		if (pVersion.equals(VERSION_3_0_2)) return 3.02;
		if (pVersion.equals(VERSION_3_0_3)) return 3.03;
		if (pVersion.equals(VERSION_3_0_4)) return 3.04;
		if (pVersion.equals(VERSION_3_0_5)) return 3.05;
		if (pVersion.equals(VERSION_3_0_6)) return 3.06;
		if (pVersion.equals(VERSION_3_0_7)) return 3.07;
		if (pVersion.equals(VERSION_3_0_8)) return 3.08;
		if (pVersion.equals(VERSION_3_0_9)) return 3.09;
		// 3.10 is above 3.09, so "3.6.4" ranks after "3.6.3" and below "4.0" at 4.00.
		if (pVersion.equals(VERSION_3_0_10)) return 3.10;
		if (pVersion.equals(VERSION_4_0)) return 4.00;
		if (pVersion.equals(VERSION_4_1)) return 4.10;
		if (pVersion.equals(VERSION_4_2)) return 4.20;
		if (pVersion.equals(VERSION_4_3)) return 4.30;
		if (pVersion.equals(VERSION_4_4)) return 4.40;
		
		if (pVersion.equals(VERSION_4_5)) return 4.50;
		if (pVersion.equals(VERSION_4_5_1)) return 4.51;
		if (pVersion.equals(VERSION_4_5_2)) return 4.52;
		if (pVersion.equals(VERSION_4_5_3)) return 4.53;
		if (pVersion.equals(VERSION_4_5_4)) return 4.54;
		
		if (pVersion.equals(VERSION_5_0)) return 5.00;
		if (pVersion.equals(VERSION_5_1)) return 5.10;
		if (pVersion.equals(VERSION_5_2)) return 5.20;
		if (pVersion.equals(VERSION_5_3)) return 5.30;
		if (pVersion.equals(VERSION_5_4)) return 5.40;
		if (pVersion.equals(VERSION_5_5)) return 5.50;
		if (pVersion.equals(VERSION_5_6)) return 5.60;
		
		if (pVersion.equals(VERSION_6_0)) return 6.00;
		if (pVersion.equals(VERSION_6_1)) return 6.10;
		if (pVersion.equals(VERSION_6_2)) return 6.20;
		
		if (pVersion.equals(VERSION_7_0)) return 7.00;
		if (pVersion.equals(VERSION_7_1)) return 7.10;
		if (pVersion.equals(VERSION_7_1_1)) return 7.11;
		if (pVersion.equals(VERSION_7_1_2)) return 7.12;
		
		if (pVersion.equals(VERSION_8_0_0)) return 8.00;
		if (pVersion.equals(VERSION_8_1)) return 8.10;
		if (pVersion.equals(VERSION_8_2)) return 8.20;
		
		// Any string not listed ranks 0, below the lowest known rank of 1.0, so it compares as
		// older than every supported version; two unknown strings compare as equal.
		return 0;
	}
	
	/**
	 * Compares two versions.
	 * @return difference in versions
	 */
	public static double compareVersions( final String fVersion, final String lVersion ){
		// Both sides go through string2Double, so null throws NullPointerException and unknown
		// strings count as 0.
		final double f = string2Double( fVersion );
		final double l = string2Double( lVersion );
		// Only the sign is reliable: positive means fVersion is newer, zero means equal and
		// negative means older. The size is a double difference: "1.2.1" minus "1.2" is about 0.01
		// but not exactly, so comparing it with a nonzero constant is unreliable.
		return f - l;
	}
	
	/**
	 * Gets all versions that are not higher than supplied one, newest first.
	 * @return list of lower or equal versions
	 */
	public static Collection<String> getLower( final String ver ){
		final ArrayList<String> res = new ArrayList<String>();
		// Walks versions oldest first; because ranks only rise along the list, the first version
		// above ver ends the scan.
		for (String v : versions){
			if (compareVersions(v, ver)<=0){
				// Inserting at index 0 reverses the order, so the newest qualifying version comes
				// first. For example, ver "1.2" collects "1.0", "1.1", "1.1.1" and "1.2"
				// (difference 0). Then "1.2.1" gives about +0.01 and breaks, returning
				// ["1.2","1.1.1","1.1","1.0"].
				res.add(0, v);
			}
			else{
				// An unknown ver ranks 0, so the first entry "1.0" already compares above it and
				// the result is empty.
				break;
			}
		}
		// A new list is made on each call, so callers may change it without touching versions.
		return res;
	}
	
	/**
	 * Gets the latest available version
	 * @return latest available version
	 */
	public static String getCurrentVersion(){
		return CURRENT_VERSION;
	}
}
