package com.daltelin.utils.expressions;

import java.util.HashMap;

/** Function to subtract numbers: "sub x y ... n" or "- x y ... n" */
class Sub implements Function {
	@Override
	public double calculate(HashMap<String, Double> variables, String text,
			double... paramValues) {
		// Subtracts each later value from the first: (- 10 3 2) = 5. A single parameter is
		// returned as is, not negated.
		double sub = paramValues[0];
		for (int i = 1; i < paramValues.length; i++) {
			sub -= paramValues[i];
		}
		return sub;
	}
}
