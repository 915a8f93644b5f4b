package com.daltelin.utils.windows3d.example;

import java.util.HashMap;

/**
 * Basic Units of measurement class.
 */
public class Units {
	/** Metric MM. */
	protected static int METRIC_MM = 1;
	/** Metric CM. */
	protected static int METRIC_CM = 2;
	/** Metric M. */
	protected static int METRIC_M = 3;
	/** Metric KM. */
	protected static int METRIC_KM = 4;
	/** English IN. */
	protected static int ENGLISH_IN = 5;
	/** English FT. */
	protected static int ENGLISH_FT = 6;
	/** English YD. */
	protected static int ENGLISH_YD = 7;
	/** English MI. */
	protected static int ENGLISH_MI = 8;
	
	// Defined units.
	/** Unit MM.*/
	public static final Units MM = new Units(METRIC_MM);
	/** Unit CM.*/
	public static final Units CM = new Units(METRIC_CM);
	/** Unit M.*/
	public static final Units M = new Units(METRIC_M);
	/** Unit KM.*/
	public static final Units KM = new Units(METRIC_KM);
	/** Unit IN.*/
	public static final Units IN = new Units(ENGLISH_IN);
	/** Unit FT.*/
	public static final Units FT = new Units(ENGLISH_FT);
	/** Unit YD.*/
	public static final Units YD = new Units(ENGLISH_YD);
	/** Unit MI.*/
	public static final Units MI = new Units(ENGLISH_MI);
	
	// Defined units shortcuts.
	/** Unit MM shortcut.*/
	private static final String SHORTCUT_MM = "mm";
	/**Unit CM shortcut. */
	private static final String SHORTCUT_CM = "cm";
	/**Unit M shortcut. */
	private static final String SHORTCUT_M  = "m";
	/**Unit KM shortcut. */
	private static final String SHORTCUT_KM = "km";
	/**Unit IN shortcut. */
	private static final String SHORTCUT_IN = "in";
	/**Unit FT shortcut. */
	private static final String SHORTCUT_FT = "ft";
	/**Unit YD shortcut. */
	private static final String SHORTCUT_YD = "yd";
	/**Unit MI shortcut. */
	private static final String SHORTCUT_MI = "mi";
	
	// Defined units factors (every value is the unit factor related to "mm").
	/**Conversion. */
	protected static final HashMap<Integer, Double> conversion = new HashMap<Integer, Double>();
	static {
		// Each value is the length of one unit in millimetres. The factor from unit A to unit B is
		// conversion[A] / conversion[B]. For example, inches to metres is 25.4 / 1000 = 0.0254.
		conversion.put(METRIC_MM, 1d);
		conversion.put(METRIC_CM, 10d);
		conversion.put(METRIC_M, 1000d);
		conversion.put(METRIC_KM, 1000000d);
		conversion.put(ENGLISH_IN, 25.4d);
		// 25.4 * 12 = 304.8 mm per foot.
		conversion.put(ENGLISH_FT, 25.4d * 12);
		// 25.4 * 36 = 914.4 mm per yard.
		conversion.put(ENGLISH_YD, 25.4d * 3 * 12);
		conversion.put(ENGLISH_MI, 1609344d);
	}
	
	protected static final HashMap<Integer, String> shortcuts = new HashMap<Integer, String>();
	static {
		shortcuts.put(METRIC_MM, SHORTCUT_MM);
		shortcuts.put(METRIC_CM, SHORTCUT_CM);
		shortcuts.put(METRIC_M, SHORTCUT_M);
		shortcuts.put(METRIC_KM, SHORTCUT_KM);
		shortcuts.put(ENGLISH_IN, SHORTCUT_IN);
		shortcuts.put(ENGLISH_FT, SHORTCUT_FT);
		shortcuts.put(ENGLISH_YD, SHORTCUT_YD);
		shortcuts.put(ENGLISH_MI, SHORTCUT_MI);
	}
	
	/**
	 * The keys are the lower-case shortcuts, which lets parse match input in any letter case.
	 */
	protected static final HashMap<String, Units> units = new HashMap<String, Units>();
	static {
		units.put(SHORTCUT_MM, MM);
		units.put(SHORTCUT_CM, CM);
		units.put(SHORTCUT_M, M);
		units.put(SHORTCUT_KM, KM);
		units.put(SHORTCUT_IN, IN);
		units.put(SHORTCUT_FT, FT);
		units.put(SHORTCUT_YD, YD);
		units.put(SHORTCUT_MI, MI);
	}
	
	/**Current unit. */
	private final int unit;
	
	/**
	 * Main constructor.
	 */
	protected Units(int unit) {
		this.unit = unit;
	}
	
	/**
	 * Scale the given value to the given units.
	 * @param value value 
	 * @param units units
	 * @return scaled value
	 */
	public double scale(double value, Units units) {
		return value * getScale(units);
	}
	
	/**
	 * Return the scaling factor needed to scale current units to another one.
	 * @param units target units
	 * @return scaling factor
	 */
	public double getScale(Units units) {
		return getScale(this, units);
	}

	/**
	 * Return the scaling factor needed to scale between the given units.
	 * @param from source units
	 * @param to target units
	 * @return scaling factor
	 */
	public static double getScale(Units from, Units to) {
		// Equal units return exactly 1, with no division. Any other pair needs both codes to be
		// keys of conversion. A code that is not a key gives a null that throws
		// NullPointerException on unboxing.
		return from.equals(to) ? 1 : conversion.get(from.unit) / conversion.get(to.unit);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The hash depends only on the unit code, which keeps it consistent with equals.
		result = prime * result + unit;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// An instance of a subclass never equals a Units with the same code. getScale still
		// returns the right ratio for such a pair, through the division.
		if (getClass() != obj.getClass())
			return false;
		Units other = (Units) obj;
		if (unit != other.unit)
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Returns null for a code that has no shortcut.
		return shortcuts.get(unit);
	}
	
	public static Units parse(String s) {
		// Returns null for an unknown shortcut. Throws NullPointerException when s is null.
		return units.get(s.toLowerCase());
	}
}
