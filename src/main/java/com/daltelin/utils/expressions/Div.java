package com.daltelin.utils.expressions;

import java.util.HashMap;

/** Function to divide "div x y ... n" or "/ x y ... n" */
class Div implements Function {
	@Override
	public double calculate(HashMap<String, Double> variables, String text,
			double... paramValues) {
		// Divides the first value by each following one in order: (/ 8 2 2) = 2. Double division
		// gives infinity or NaN on zero instead of throwing.
		double div = paramValues[0];
		for (int i = 1; i < paramValues.length; i++) {
			div = div / paramValues[i];
		}
		return div;
	}
}
