/*
 * Double and float helpers: equality within an absolute tolerance, parsing from objects, and
 * rounding.
 */
package com.daltelin.utils;

import java.math.BigDecimal;

public class DoubleTools {

	/**
	 * An absolute tolerance: 1.00005 equals 1.0, and so do any two values closer than 0.0001,
	 * whatever their size.
	 */
	private static double epsilon=0.0001;

	public static boolean isEqual(double a, double b)
	{
		if ( Math.abs(a-b) < epsilon ) return true;
		else return false;
	}

	public static boolean isEqual(float a, double b)
	{
		if ( Math.abs(a-b) < epsilon ) return true;
		else return false;
	}

	public static boolean isEqual(float a, float b)
	{
		if ( Math.abs(a-b) < epsilon ) return true;
		else return false;
	}

	public static boolean isEqual(double a, float b)
	{
		if ( Math.abs(a-b) < epsilon ) return true;
		else return false;
	}


	public static double getDoubleFromObject(Object o) {
		return Double.parseDouble(o.toString());
	}

	public static float getFloatFromObject(Object o) {
		return Float.parseFloat(o.toString());
	}

	public static double roundToTheBiggest(double v) {
		// Rounds up to the next whole number: 2.1 gives 3, -2.5 gives -2, and 4.0 stays 4.
		double n = Math.floor(v);
		if ( v - n > 0 ) return (n+1);
		return n;
	}

	public static double roundToTheBiggestHalf(double v) {
		// Rounds to two decimals first, then up to the next half: 2.3 gives 2.5, 2.51 gives 3, and
		// 2.001 becomes 2.0 and stays 2.
		double val = getRound(2, v);
		double n = Math.floor(val);
		double d = val - n;
		if ( d == 0.0 ) return n;
		if ( d > 0.5 ) return (n + 1);
		return (n+0.5);
	}
	
	/**
	 * 
	 * @param pPlace = Decimal Place
	 * @param pVal = Value
	 * @return Número depois da conversão.
	 */
	public static double getRound(int pPlace, double pVal)
	{
		// The BigDecimal holds the exact binary value of the double, so 2.675 rounds to 2.67 at
		// two places.
		BigDecimal bd = new BigDecimal(pVal);
		bd = bd.setScale(pPlace, BigDecimal.ROUND_HALF_UP);
		pVal = bd.doubleValue();	
		
		return pVal;
	}
	
	/**
	 * 
	 * @param pPlace = Decimal Place
	 * @param pVal = Value
	 * @return Número depois da conversão.
	 */
	public static float getRound(int pPlace, float pVal)
	{
		BigDecimal bd = new BigDecimal(pVal);
		bd = bd.setScale(pPlace, BigDecimal.ROUND_HALF_UP);
		pVal = bd.floatValue();	
		
		return pVal;
	}

	
}
