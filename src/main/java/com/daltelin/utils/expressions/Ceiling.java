package com.daltelin.utils.expressions;

import java.util.HashMap;

/** Ceiling with tolerance: "ceil x [precision]"; precision above 1 means a number of decimal digits */
class Ceiling implements Function {
	@Override
	public double calculate(HashMap<String, Double> variables, String text,
			double... paramValues) {
		double value = paramValues[0];
		double precision = 1E-10;
		if (paramValues.length > 1) {
			precision = paramValues[1];
		}
		// Above 1 the value is a digit count: 3 becomes 10^-3 = 0.001.
		if (precision > 1) {
			precision = Math.pow(10, -precision);
		}
		// Subtracting the tolerance keeps near-integers down: 1.00000000001 - 1E-10 ceils to 1,
		// but with 1E-12 it ceils to 2.
		return Math.ceil(value - precision);
	}
}
