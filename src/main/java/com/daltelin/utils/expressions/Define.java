package com.daltelin.utils.expressions;

import java.util.HashMap;

/** Function to define a variable: "def \"name\" x" or "setq \"name\" x" */
class Define implements Function {
	@Override
	public double calculate(HashMap<String, Double> variables, String text,
			double... paramValues) {
		// Stores into Calculator's working map, so later parameters and groups in the same
		// calculation see the name.
		variables.put(text, paramValues[0]);
		return paramValues[0];
	}
}
