package com.daltelin.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;

/*
 * Conversion class between metric and imperial.
 */

public class UnitConverter {

	/**
	 * Each constant is the number of meters in one unit (square meters for SQ_INCH and SQ_FOOT),
	 * so dividing meters by one gives a count of that unit and multiplying converts back.
	 */
	public final static double INCH = 0.0254;
	public final static double FOOT = 0.3048;
	public final static double CM = 1E-2;
	public final static double MM = 1E-3;
	/**
	 * One sixteenth of an inch, the rounding step for imperial output. Dividing by 16 is exact in
	 * binary, so INCH / INCH_16 is exactly 16, which normalize relies on.
	 */
	public final static double INCH_16 = INCH / 16;
	public final static double SQ_INCH = 0.00064516;
	public final static double SQ_FOOT = 0.09290304;

	/**
	 * Display modes that choose how parse reads text and how produce formats it; METRIC means
	 * millimeters.
	 */
	public final static int METRIC = 0;
	public final static int IMPERIAL_INCH = 1;
	public final static int IMPERIAL_FEET_INCH = 2;
	public final static int METRIC_CM = 10;
	public final static int METRIC_M = 11;

	@Deprecated
	public final static int IMPERIAL_SQUARE_INCH = 5;

	public final static int MEASURE_UNKNOWN = -1;

	/**
	 * Several codes equal a display mode: 0, 10 and 11 match the metric modes, 1 and 2 match
	 * IMPERIAL_INCH and IMPERIAL_FEET_INCH, and 5 matches IMPERIAL_SQUARE_INCH, so a code from one
	 * family selects the same-valued case of the other.
	 */
	public final static int MEASURE_METERS_MM = 0;
	public final static int MEASURE_METERS_CM = 10;
	public final static int MEASURE_METERS_M = 11;
	public final static int MEASURE_EACH = 1;
	public final static int MEASURE_INCH = 2;
	public final static int MEASURE_FOOT = 3;
	public final static int MEASURE_PAIR = 4;
	public final static int MEASURE_SQUARE_FOOT = 5;
	public final static int MEASURE_SQUARE_INCH = 6;
	public final static int MEASURE_8_FEET      = 7;
	public final static int MEASURE_10_FEET      = 8;

	public final static int MEASURE_SQUARE_METER = 12;

	/**
	 * Unit names that parseUnit matches after upper-casing its input.
	 */
	public final static String UNIT_METRIC = "METERS";
	public final static String UNIT_INCH = "INCH";
	public final static String UNIT_FOOT = "FOOT";
	public final static String UNIT_8_FEET = "8 FEET";
	public final static String UNIT_10_FEET = "10 FEET";
	public final static String UNIT_SQUARE_INCH = "SQ. INCH";
	public final static String UNIT_SQUARE_FOOT = "SQ. FOOT";
	public final static String UNIT_EACH = "EACH";
	public final static String UNIT_PAIR = "PAIR";

	/**
	 * Result of normalize: whole feet, whole inches below a foot, and a fraction dntOut/factorOut
	 * in lowest terms, with factorOut 1 when there is no fraction.
	 */
	private int footsOut;
	private int inchesOut;
	/**
	 * Unsigned length in meters, built up while parsing; the sign is kept separately in negative.
	 */
	private double value = 0;
	private int dntOut;
	private int factorOut;
	private boolean negative = false;
	/**
	 * Foot markers, compared after trimming and lower-casing. The empty entry lets a number with
	 * nothing after it count as feet.
	 */
	private String footSign[] = {"", "ft", "'", "ft."};
	

	/**
	 * Inch markers. The empty entry lets a bare number or fraction count as inches.
	 */
	private String inchSign[] = {"", "inches", "''", "\"", "in"};
	/**
	 * Holds only the empty string, so the whitespace between a whole number and its fraction, as
	 * in 3 1/2, acts as the delimiter.
	 */
	private String fractDelim[] = {""};

	/**
	 * One current display mode shared by every caller in the process; only setMetric changes it.
	 */
	static private int metric = IMPERIAL_INCH;
	
	

	static public boolean isMetersMetric() {
		return isMetersMetric(metric);
	}

	/**
	 * True for the millimeter, centimeter and meter modes. IMPERIAL_SQUARE_INCH counts as neither
	 * metric nor inch.
	 */
	static public boolean isMetersMetric(int metric) {
		return metric == METRIC || metric == METRIC_CM || metric == METRIC_M;
	}

	static public boolean isInchMetric() {
		return isInchMetric(metric);
	}

	static public boolean isInchMetric(int metric) {
		return metric == IMPERIAL_INCH || metric == IMPERIAL_FEET_INCH;
	}

	public static int getMetric() {
		return metric;
	}

	public static void setMetric(int m) {
		metric = m;
	}

	/**
	 * Throws NumberFormatException when the text fits neither the inch form nor the feet-and-inch
	 * form, so any constructed object holds a normalized value.
	 */
	public UnitConverter(String text) {
		parseImperial(text);
		normalize();
	}

	/**
	 * Returns meters for the given mode, and 0 for null or empty text. Metric modes scale a plain
	 * decimal, so "1250" in METRIC gives 1.25; bad metric text throws NumberFormatException from
	 * Double.
	 */
	static public double parse(String text, int metric) {
		if((text != null) && (text.length() > 0)) {
			if(metric == METRIC) {
				return new Double(text) / 1000.;
			}
			else if(metric == METRIC_CM) {
				return new Double(text) / 100.;
			}
			else if(metric == METRIC_M) {
				return new Double(text);
			}
			else if(metric == IMPERIAL_SQUARE_INCH || metric == MEASURE_SQUARE_INCH) {
				// Both '.' and ',' become the locale's decimal separator, and leading non-digits
				// are removed, so "1,5" and "1.5" read alike. The parsed number is returned with
				// no unit scaling, and a parse failure yields 0.
				DecimalFormatSymbols decimalFormatSymbols = ((DecimalFormat) NumberFormat.getInstance()).getDecimalFormatSymbols();
				text = text.replaceAll("\\.", decimalFormatSymbols.getDecimalSeparator() + "");
				text = text.replaceAll("\\,", decimalFormatSymbols.getDecimalSeparator() + "");

				text = text.replaceAll("^[^0-9]+","");
				try {
					Number n = NumberFormat.getNumberInstance().parse(text);
					return n.doubleValue();
				} catch (ParseException x) {
					x.printStackTrace();
					return 0;
				}

			}
			else {
				// Every other mode, including unknown codes, is read as imperial text through an
				// instance.
				return(new UnitConverter(text).toDouble());
			}
		}
		else {
			return(0);
		}
	}

	static public String produce(double meters, int metric) {
		return(produceMetric(meters, metric));
	}

	/**
	 * Snaps meters to the nearest multiple of precision and adds one micrometer. For example,
	 * 0.0127 with INCH_16 is 8 steps and gives 0.012701. The nudge keeps later truncating casts
	 * from losing a step to float error. A zero or negative precision leaves the value unchanged.
	 */
	static public double correctValuePrecision(double meters, double precision) {
		double res = meters;
		if(precision > 0) {
			double delta = 0.000001;
			res = Math.round(res / precision) * precision + delta;
		}
		return res;
	}

	/**
	 * Uses the same precision that produceMetric would use for the mode: sixteenths of an inch for
	 * the inch modes, 0.01 for square inches, and one millimeter otherwise.
	 */
	static public double correctValueMetric(double meters, int metric) {
		double res;
		switch(metric) {
		case IMPERIAL_INCH:
		case IMPERIAL_FEET_INCH:
			res = correctValuePrecision(meters, INCH_16);
			return(res);
		case IMPERIAL_SQUARE_INCH:
			res = correctValuePrecision(meters, 0.01);
			return(res);
		default:
			res = correctValuePrecision(meters, 0.001);
			return(res);
		}
	}

	static public String produceMetric(double meters, int metric) {
		switch(metric) {
		case IMPERIAL_INCH:
		case IMPERIAL_FEET_INCH:
			// Rounding to 1/16 of an inch
			return(produce(meters, metric, INCH_16));
		// Literal 5 is IMPERIAL_SQUARE_INCH and also MEASURE_SQUARE_FOOT, so produce formats it
		// through its MEASURE_SQUARE_FOOT case.
		case 5:
		case MEASURE_SQUARE_INCH:
			return(produce(meters, metric, 0.01));
		default:
			// Rounding to 1 millimeter
			return(produce(meters, metric, 0.001));
		}
	}

	/**
	 * Rounds to the precision, then formats. The nudge takes the value's sign, so a negative value
	 * moves away from zero just as a positive one does. Area modes print the value as passed, with
	 * no conversion from square meters, and unknown modes print inches.
	 */
	static public String produce(double meters, int metric, double precision) {
		if(precision > 0) {
			double delta = 0.000001;
			if(meters < 0)
				delta = -delta;
			meters = Math.round(meters / precision) * precision + delta;
		}

		switch(metric) {
		case METRIC:
			return(Integer.toString((int)Math.round(meters * 1000.)));
		case IMPERIAL_INCH:
			return(asInchesWithoutZero(meters));	
		case IMPERIAL_FEET_INCH:
			return(asFeetInchesWithoutZero(meters));
		case METRIC_CM:
			// Rounding to whole millimeters before dividing by 10 gives one decimal: 0.12345 m
			// becomes 123 mm and prints 12.3.
			return(String.valueOf(Math.round(meters * 1000.) / 10.));
		case METRIC_M:
			return(String.valueOf(Math.round(meters * 1000.) / 1000.));
		case MEASURE_SQUARE_FOOT:
			return asSquareFoots(meters);
		case MEASURE_SQUARE_INCH:
			return asSquareInches(meters);
		case MEASURE_SQUARE_METER:
			return asSquareMeters(meters);
		default:
			return(asInchesWithoutZero(meters));
		}
	}


	/**
	 * Works like produceMetric but without the nudge. For square inches the step is a hundredth of
	 * a square inch, expressed in square meters.
	 */
	public static String produceReal(double meters, int metric) {
		switch (metric) {
		case IMPERIAL_INCH:
		case IMPERIAL_FEET_INCH:
			return produceReal(meters, metric, INCH_16);
		case IMPERIAL_SQUARE_INCH:
		case MEASURE_SQUARE_INCH:
			return produceReal(meters, metric, 0.01 * SQ_INCH);
		default:
			return produceReal(meters, metric, 0.001);
		}
	}

	/**
	 * Unlike produce, the area modes here take square meters and convert them with toUnits before
	 * formatting. Any failure, such as a ConvertionException from toUnits, is printed and returned
	 * as the text Convert error.
	 */
	public static String produceReal(double meters, int metric, double precision) {
		if (precision > 0) {
			meters = Math.round(meters / precision) * precision;
		}

		try {
			switch (metric) {
			case METRIC:
				return (Integer.toString((int) Math.round(meters * 1000.)));
			case IMPERIAL_INCH:
				return (asInchesWithoutZero(meters));
			case IMPERIAL_FEET_INCH:
				return (asFeetInchesWithoutZero(meters));
			case METRIC_CM:
				return (String.valueOf(Math.round(meters * 1000.) / 10.));
			case METRIC_M:
				return (String.valueOf(Math.round(meters * 1000.) / 1000.));
			case MEASURE_SQUARE_INCH:
				return (asSquareInches(toUnits(meters, MEASURE_SQUARE_INCH)));
			case MEASURE_SQUARE_FOOT:
				return (asSquareFoots(toUnits(meters, MEASURE_SQUARE_FOOT)));
			case MEASURE_SQUARE_METER:
				return (asSquareMeters(toUnits(meters, MEASURE_SQUARE_METER)));
			default:
				return (asInchesWithoutZero(meters));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "Convert error";
		}
	}

	/**
	 * Prints whole inches plus any sixteenths in lowest terms, and drops the whole part below one
	 * inch. The minus sign appears only below minus half a sixteenth, so a residue near zero
	 * prints unsigned. For example, 0.012701 m is 8.0006 sixteenths: dnt is 8, reduced to 1/2,
	 * printed 1/2".
	 */
	static public String asInchesWithoutZero(double meters) {
		String sign = "";
		if (meters < -UnitConverter.INCH_16 / 2) {
			sign = "-";
		}
		if (meters < 0) {
			meters = Math.abs(meters);
		}
		int factor = 16;
		// Sixteenths left over after the whole inches. The cast truncates, which is why callers
		// nudge the rounded value upward first.
		int dnt = (int) ((meters / INCH_16) % factor);
		String fraction = "";

		if (dnt > 0) {
			// Tries the divisors 8, 4 and 2 and stops at the first that divides dnt: 12 becomes
			// 3/4, 6 becomes 3/8, and an odd count stays in sixteenths.
			for (int i = 8; i >= 2; i /= 2) {
				if (dnt % i == 0) {
					dnt /= i;
					factor /= i;
					break;
				}
			}

			fraction = dnt + "/" + factor;
		}
		if (fraction == "") {
			return (sign + (String.valueOf((int) (meters / INCH)) + "\""));
		} else {
			if (meters < INCH) {
				return (sign + fraction + "\"");
			} else {
				return (sign + String.valueOf((int) (meters / INCH)) + " " + fraction + "\"");
			}

		}
	}

	/**
	 * Same as asInchesWithoutZero, except the whole number is always shown and the fraction
	 * carries its own leading space, so half an inch prints 0 1/2".
	 */
	static public String asInches(double meters) {


		String sign = "";
		if (meters < -UnitConverter.INCH_16 / 2) {
			sign = "-";
		}
		if (meters < 0) {
			meters = Math.abs(meters);
		}


		int factor = 16;
		int dnt = (int)((meters/INCH_16) % factor);
		String fraction = "";
		if(dnt > 0) {
			for(int i = 8; i >= 2; i /= 2)
				if(dnt % i == 0) {
					dnt /= i;
					factor /= i;
					break;
				}
			fraction = " " + dnt + "/" + factor;    	
		}

		return sign + String.valueOf((int)(meters / INCH))+ fraction + "\"";
	}

	/**
	 * Splits whole inches into feet and inches below twelve, then adds the reduced sixteenths. For
	 * example, 0.3937 m is 15.5 inches: fts 1, ins 3, dnt 8 reduced to 1/2, giving 1' 3 1/2". With
	 * zero feet the output matches asInchesWithoutZero; with zero inches it is the feet, a space
	 * and the fraction, with no inch mark.
	 */
	static public String asFeetInchesWithoutZero(double meters) {


		String retval = "";

		String sign = "";
		if (meters < -UnitConverter.INCH_16 / 2) {
			sign = "-";
		}
		if (meters < 0) {
			meters = Math.abs(meters);
		}

		String fts = String.valueOf((int) (meters / INCH) / 12);
		String ins = String.valueOf((int) (meters / INCH) % 12);
		int factor = 16;
		int dnt = (int) ((meters / INCH_16) % factor);
		String fraction = "";
		if (dnt > 0) {
			for (int i = 8; i >= 2; i /= 2) {
				if (dnt % i == 0) {
					dnt /= i;
					factor /= i;
					break;
				}

			}
			fraction = dnt + "/" + factor;
		}
		if (fts.equals("0")) {
			if (fraction == "") {
				retval = (ins + "\"");
			} else {
				if (ins.equals("0")) {
					retval = (fraction + "\"");
				} else {
					retval = (ins + " " + fraction + "\"");
				}

			}
		} else {
			if (ins.equals("0")) {
				retval = (fts + "'" + " " + fraction);
			} else {
				retval = (fts + "' " + ins + " " + fraction + "\"");
			}
		}


		retval = sign + retval;

		return retval;
	}

	/**
	 * Uses the same split as asFeetInchesWithoutZero, but with zero feet the inches are always
	 * printed, so half an inch gives 0 1/2", and the fraction carries its own leading space.
	 */
	static public String asFeetInches(double meters) {

		String retval = "";
		String sign = "";
		if (meters < -UnitConverter.INCH_16 / 2) {
			sign = "-";
		}
		if (meters < 0) {
			meters = Math.abs(meters);
		}


		String fts = String.valueOf((int) (meters / INCH) / 12);
		String ins = String.valueOf((int) (meters / INCH) % 12);
		int factor = 16;
		int dnt = (int) ((meters / INCH_16) % factor);
		String fraction = "";
		if (dnt > 0) {

			for (int i = 8; i >= 2; i /= 2) {
				if (dnt % i == 0) {
					dnt /= i;
					factor /= i;
					break;
				}
			}
			fraction = " " + dnt + "/" + factor;
		}
		if (fts.equals("0")) {
			retval = (ins + fraction + "\"");
		} else {
			if (ins.equals("0")) {
				retval = (fts + "'" + fraction);
			} else {
				retval = (fts + "' " + ins + fraction + "\"");
			}

		}

		retval = sign + retval;


		return retval;
	}


	/**
	 * Prints the given number with at most two decimals in the default locale, followed by the
	 * unit label. The value must already be in that unit.
	 */
	static private String asSquareFoots(double meters) {
		DecimalFormat formatter = new DecimalFormat("0.##");
		String square= formatter.format(meters) + "  sq.foot";

		return square;
	}

	static private String asSquareInches(double meters) {
		DecimalFormat formatter = new DecimalFormat("0.##");
		String square= formatter.format(meters) + "  sq.inch"; 
		return square;
	}

	static private String asSquareMeters(double meters) {
		DecimalFormat formatter = new DecimalFormat("0.##");
		String square= formatter.format(meters) + "  m²";

		return square;
	}

	/**
	 * Shows the normalized parse result; a negative 15.5 inches gives -1 ft 3+1/2 in.
	 */
	public String toString() {
		if (factorOut == 1) {
			return (negative ? "-" : "") + footsOut + " ft " + inchesOut + " in";
		}
		return (negative ? "-" : "") + footsOut + " ft " + inchesOut + "+" + dntOut + "/" + factorOut + " in";
	}

	/**
	 * Shows only the inches below a foot and the fraction; the feet are left out.
	 */
	public String getInches() {
		if (factorOut == 1) {
			return (inchesOut + "'' ");
		}
		return (inchesOut + "'' " + dntOut + "/" + factorOut);
	}

	/**
	 * Rebuilds meters from the normalized parts: 1 ft, 3 in and 1/2 give 15.5 * 0.0254 = 0.3937.
	 * The result is already rounded to a sixteenth of an inch, because normalize did that.
	 */
	public double toDouble() {
		if (negative) {
			return -(dntOut / (double) factorOut + footsOut * 12 + inchesOut) * INCH;
		}
		return (dntOut / (double) factorOut + footsOut * 12 + inchesOut) * INCH;
	}

	// Parses a string and leaves the result in 'value', returns true
	// if the parse was successful, false otherwise.
	private boolean parseInches(String text) {

		// Accepts a plain number, a number with an inch mark, a fraction, or a whole number
		// followed by whitespace and a fraction, such as 3, 3in, 1/2 and 3 1/2". It resets value
		// first and returns false, rather than throwing, when the text starts with a non-digit.
		int i = 0;
		String temp = "", sign = "";
		value = 0;

		text = text.trim();
		// Commas become points, so a decimal comma reads like a decimal point.
		char sep = '.';        
		text = text.replaceAll(",", sep + "");

		if(text.length() == 0) {
			return false;
		}

		boolean decimal = false;
		char nxt = text.charAt(i);

		// Reads one number: digits with at most one point. A second point ends the token.
		while(i < text.length() && (Character.isDigit(nxt) || (nxt == sep && !decimal))) {
			if(nxt == sep) {
				decimal = true;
			}            
			temp = temp.concat(nxt + "");
			i++;
			if(i < text.length()) {
				nxt = text.charAt(i);
			}
		}

		if(temp.equals("")) {
			return false;
		}

		// The whole text was a number, which is taken as inches.
		if(i == text.length()) {
			value = Double.parseDouble(temp) * INCH;
			return true;
		}

		// Gathers the run of non-digits after the number, such as a unit mark, a space or a slash.
		while(i < text.length() && !Character.isDigit(text.charAt(i))) {            
			sign = sign.concat(text.substring(i, i + 1));
			i++;
		}

		// The text ended after the mark, so the mark must be an inch mark. Input like 3ft returns
		// false here and is left to parseImperial.
		if(i == text.length()) {
			if(isContain(inchSign, sign.trim())){
				value = Double.parseDouble(temp) * INCH;
				return true;
			}else{
				return false;
			}
		}
		
		// A mark that trims to empty is whitespace, so the first number is whole inches and the
		// next number is the numerator: 3 1/2 sets value to 3 inches and reads 1. The following
		// slash is appended to sign, so sign trims to / for the test below.
		if(isContain(fractDelim, sign.trim())) {
			value = Double.parseDouble(temp) * INCH;
			temp = "";
			nxt = text.charAt(i);
			decimal = false;
			while(i < text.length() && (Character.isDigit(nxt) || (nxt == sep && !decimal))) {
				if(nxt == sep) {
					decimal = true;
				}                
				temp = temp.concat(nxt + "");
				i++;
				if(i < text.length()) {
					nxt = text.charAt(i);
				}
			}

			// Two numbers with no slash and no further text, as in 3 1, are rejected.
			if(i == text.length()) {
				return false;
			}
			while(i < text.length() && !Character.isDigit(text.charAt(i))) {
				sign = sign.concat(text.substring(i, i + 1));
				i++;
			}
		}        
		
		// For 1/2 the earlier number is the numerator and the digits after the slash are the
		// denominator. A slash at the end of the text, or a zero denominator, is rejected before
		// any division.
		if(sign.trim().equals("/")) {
			if(i == text.length()) {
				return false;
			}
			double dnt = Double.parseDouble(temp);
			temp = "";
			nxt = text.charAt(i);
			decimal = false;
			while(i < text.length() && (Character.isDigit(nxt) || (nxt == sep && !decimal))) {
				if(nxt == sep) {
					decimal = true;
				}                
				temp = temp.concat(nxt + "");
				i++;
				if(i < text.length()) {
					nxt = text.charAt(i);
				}
			}
			double factor = Double.parseDouble(temp);
			if(factor == 0) {
				return false;
			}

			value += dnt / factor * INCH;
		}
                
        
		// Whatever follows the last number must be empty or an inch mark, compared trimmed and
		// lower-cased, so 3 1/2 IN passes.
		if(isContain(inchSign, text.substring(i).trim())){
			return true;
		}else{
			return false;
		}            

	}

	/**
	 * Reads a signed length. A leading minus is stripped into negative, then inch forms are tried
	 * first, which makes a bare number inches. Otherwise the text must be a number of feet,
	 * optionally followed by a foot mark and an inch form. For example, 5' 3 1/2" reads 5, gathers
	 * the mark, has parseInches set value to 3.5 inches, then adds 5 feet. Any other text throws
	 * NumberFormatException.
	 */
	private void parseImperial(String text) {

		int i = 0;
		String temp = "", sign = "";
		value = 0;

		text = text.trim();
		char sep = '.';
		text = text.replaceAll(",", sep + "");

		if (text.startsWith("-")) {
			negative = true;
			text = text.replaceFirst("-","").trim();
		}
		
		if(parseInches(text)){
			return;
		}

		boolean decimal = false;
		if(i < text.length()) {
			char nxt = text.charAt(i);
			while(i < text.length() && (Character.isDigit(nxt) || (nxt == sep && !decimal))) {
				if(nxt == sep) {
					decimal = true;
				}
				temp = temp.concat(text.substring(i, i + 1));
				i++;
				if(i < text.length()) {
					nxt = text.charAt(i);
				}
			}
		}
		if(temp.equals("")) {
			throw new NumberFormatException();
		}
		// The number alone, or followed only by a foot mark, is feet, as in 5ft.
		if(i == text.length() || isContain(footSign, text.substring(i).trim())){
			value += Double.parseDouble(temp) * FOOT;
			return;
		}else{
			while(i < text.length() && !Character.isDigit(text.charAt(i))) {
				sign = sign.concat(text.substring(i, i + 1));
				i++;
			}

			// parseInches resets value, so the feet must be added after it returns, not before.
			if(isContain(footSign, sign) && parseInches(text.substring(i))){            
				value += Double.parseDouble(temp) * FOOT;
				return;
			}
		}
		throw(new NumberFormatException());
	}

	private void normalize() {

		// Rounds to whole sixteenths, then splits them at 192 per foot and 16 per inch. For
		// example, 0.3937 m is 248 sixteenths: 1 foot with 56 left, then 3 inches with 8
		// sixteenths, which the switch reduces to 1/2.
		long pieces = Math.round(value / INCH_16);

		long pieces_per_inch = (int) (INCH / INCH_16) ;
		long pieces_per_foot = pieces_per_inch * 12;

		footsOut = (int) (pieces / pieces_per_foot);
		pieces %= pieces_per_foot;
		inchesOut = (int) (pieces / pieces_per_inch);
		pieces %= pieces_per_inch;
		dntOut = (int) (pieces);

		// Reduces the leftover sixteenths: 2, 6, 10 and 14 become eighths, 4 and 12 become
		// quarters, 8 becomes a half, odd counts stay in sixteenths, and zero becomes 0/1.
		switch (dntOut) {
		case 0:
			factorOut = 1;
			break;
		case 2:
		case 6:
		case 10:
		case 14:
			factorOut = 8;
			dntOut /= 2;
			break;
		case 4:
		case 12:
			factorOut = 4;
			dntOut /= 4;
			break;
		case 8:
			factorOut = 2;
			dntOut /= 8;
			break;
		default:
			factorOut = 16;
			break;
		}
	}

	/**
	 * Compares the trimmed, lower-cased text exactly against each entry, so entries must be lower
	 * case to match.
	 */
	private boolean isContain(String [] items, String text){
		for(int i=0;i<items.length;i++){
			if(items[i].equals(text.trim().toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	public static boolean isAreaUnit(int unit) {
		return unit == MEASURE_SQUARE_INCH || unit == MEASURE_SQUARE_FOOT || unit == MEASURE_SQUARE_METER;
	}

	public static boolean isLengthUnit(int unit) {
		return unit == MEASURE_METERS_MM || unit == MEASURE_METERS_CM || unit == MEASURE_METERS_M || unit == MEASURE_INCH || unit == MEASURE_FOOT
				|| unit == MEASURE_8_FEET || unit == MEASURE_10_FEET;
	}

	/**
	 * Units counted in whole amounts: pieces, inches, 8 and 10 foot lengths, and square inches.
	 */
	public static boolean isIntUnit(int unit) {
		return isPieceUnit(unit) || unit == MEASURE_INCH || unit == MEASURE_10_FEET || unit == MEASURE_8_FEET || unit == MEASURE_SQUARE_INCH;
	}

	public static boolean isPieceUnit(int unit) {
		return unit == MEASURE_EACH || unit == MEASURE_PAIR;
	}

	/**
	 * Looks up a unit name case-insensitively. METERS maps to the millimeter code, and any other
	 * unlisted name gives MEASURE_UNKNOWN. A null name throws NullPointerException.
	 */
	public static int parseUnit(String unitName) {
		String u = unitName.toUpperCase();
		if(u.equals(UnitConverter.UNIT_INCH)) {
			return(UnitConverter.MEASURE_INCH);
		}

		if(u.equals(UnitConverter.UNIT_FOOT)) {
			return(UnitConverter.MEASURE_FOOT);
		}

		if(u.equals(UnitConverter.UNIT_8_FEET)) {
			return(UnitConverter.MEASURE_8_FEET);
		}

		if(u.equals(UnitConverter.UNIT_10_FEET)) {
			return(UnitConverter.MEASURE_10_FEET);
		}

		if(u.equals(UnitConverter.UNIT_SQUARE_INCH)) {
			return(UnitConverter.MEASURE_SQUARE_INCH);
		}

		if(u.equals(UnitConverter.UNIT_SQUARE_FOOT)) {
			return(UnitConverter.MEASURE_SQUARE_FOOT);
		}

		if(u.equals(UnitConverter.UNIT_METRIC)) {
			return(UnitConverter.MEASURE_METERS_MM);
		}

		if(u.equals(UnitConverter.UNIT_EACH)) {
			return(UnitConverter.MEASURE_EACH);
		}

		if(u.equals(UnitConverter.UNIT_PAIR)) {
			return(UnitConverter.MEASURE_PAIR);
		}
		return(UnitConverter.MEASURE_UNKNOWN);
	}

	/**
	 * Turns meters, or square meters for areas, into a count of the unit. MEASURE_PAIR doubles the
	 * value, and fromUnits halves it. Codes without a case, such as MEASURE_UNKNOWN, throw
	 * ConvertionException built from 1 and the unit.
	 */
	public static double toUnits(double value, int unit) throws ConvertionException {
		switch(unit) {
		case MEASURE_INCH:
			return(value / UnitConverter.INCH);
		case MEASURE_FOOT:
			return(value / UnitConverter.FOOT);
		case MEASURE_8_FEET:
			// 8 feet is 8 * 0.3048 = 2.4384 m and 10 feet is 3.048 m, matching fromUnits.
			return(value / 2.4384); 
		case MEASURE_10_FEET:
			return(value / 3.048); 
		case MEASURE_SQUARE_INCH:
			return(value / UnitConverter.SQ_INCH);
		case MEASURE_SQUARE_FOOT:
			return(value / UnitConverter.SQ_FOOT);
		case MEASURE_SQUARE_METER:
			return(value);
		case MEASURE_METERS_MM:
			return(value / 0.001);
		case MEASURE_METERS_CM:
			return(value / UnitConverter.CM);
		case MEASURE_METERS_M:
			return value;
		case MEASURE_EACH:
			return(value);
		case MEASURE_PAIR:
			return(2 * value);
		default:
			throw(new ConvertionException(1,
					new Integer(unit)));
		}
	}

	/**
	 * Rounds up to a whole number: 2.1 gives 3 and 3.0 stays 3. Because the cast truncates toward
	 * zero, -2.5 gives -2.
	 */
	public static int toUnitsInt(double value, int unit) throws ConvertionException {
		double val = UnitConverter.toUnits(value, unit);
		int res = (int)val;
		if(res < val) {
			res++;
		}
		return(res);
	}

	/**
	 * Inverse of toUnits for each code, turning a count back into meters or square meters.
	 */
	public static double fromUnits(double qty, int unit) throws ConvertionException {
		switch(unit) {
		case MEASURE_INCH:
			return(qty * UnitConverter.INCH);
		case MEASURE_FOOT:
			return(qty * UnitConverter.FOOT);
		case MEASURE_8_FEET:
			return(qty * UnitConverter.FOOT * 8); 
		case MEASURE_10_FEET:
			return(qty * UnitConverter.FOOT * 10); 
		case MEASURE_SQUARE_INCH:
			return(qty * UnitConverter.SQ_INCH);
		case MEASURE_SQUARE_FOOT:
			return(qty * UnitConverter.SQ_FOOT);
		case MEASURE_METERS_MM:
			return(qty * 0.001);
		case MEASURE_METERS_CM:
			return(qty * UnitConverter.CM);
		case MEASURE_METERS_M:
			return qty;
		case MEASURE_EACH:
			return(qty);
		case MEASURE_PAIR:
			return(qty / 2.);
		case MEASURE_SQUARE_METER:
			return(qty);
		default:
			throw(new ConvertionException(1,
					new Integer(unit)));
		}
	}

	/**
	 * Turns a number in a display mode into meters; IMPERIAL_FEET_INCH counts feet here. Area
	 * modes and other codes throw RuntimeException.
	 */
	public static double length(double qty, int unit) {
		switch(unit) {
		case IMPERIAL_INCH:
			return(qty * UnitConverter.INCH);
		case IMPERIAL_FEET_INCH:
			return(qty * UnitConverter.FOOT);
		case METRIC:
			return(qty * 0.001);
		case METRIC_CM:
			return(qty * UnitConverter.CM);
		case METRIC_M:
			return qty;
		default:
			throw(new RuntimeException("Unknown length unit:" + unit));
		}
	}

	/**
	 * Inverse of length, turning meters into a number in the display mode.
	 */
	public static double units(double len, int unit) {
		switch(unit) {
		case IMPERIAL_INCH:
			return(len / UnitConverter.INCH);
		case IMPERIAL_FEET_INCH:
			return(len / UnitConverter.FOOT);
		case METRIC:
			return(len / 0.001);
		case METRIC_CM:
			return(len / 0.01);
		case METRIC_M:
			return len;
		default:
			throw(new RuntimeException("Unknown length unit:" + unit));
		}
	}

	/**
	 * Maps a display mode to its MEASURE code: feet-inch to MEASURE_FOOT, inch to MEASURE_INCH,
	 * and each metric mode to the meter code of equal value.
	 */
	public static int getUOMforUnit(int unit) {
		switch (unit) {
		case UnitConverter.IMPERIAL_FEET_INCH:
			return 3;
		case UnitConverter.IMPERIAL_INCH:
			return 2;
		case UnitConverter.METRIC_M:
			return 11;
		case UnitConverter.METRIC_CM:
			return 10;
		case UnitConverter.METRIC:
			return 0;
		default:
			throw(new RuntimeException("Unknown length unit:" + unit));

		}
	}

	/**
	 * NumberFormat adapter that formats meters through produce with a fixed display mode, for code
	 * that expects a java.text format.
	 */
	public static class UnitFormat extends NumberFormat {

		final int units;

		public UnitFormat(int units)  {
			this.units = units;
		}

		@Override
		public StringBuffer format(double number, StringBuffer buffer, FieldPosition position) {
			// The field position is ignored and the text is appended whole.
			String l_text = produce(number, units);
			buffer.append(l_text);

			return buffer;

		}

		@Override
		public StringBuffer format(long number, StringBuffer buffer, FieldPosition position) {
			// A long is treated as meters, the same as a double.
			String l_text = produce((double)number, units);
			buffer.append(l_text);

			return buffer;
		}

		@Override
		public Number parse(String source, ParsePosition position){
			throw new RuntimeException("Not implemented yet");
		}

	}

}
