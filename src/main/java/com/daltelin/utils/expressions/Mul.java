package com.daltelin.utils.expressions;

import java.util.HashMap;

/** Function to multiply numbers: "mul x y ... n" or "* x y ... n" */
class Mul implements Function {
	@Override
	public double calculate(HashMap<String, Double> variables, String text,
			double... paramValues) {
		// paramValues[0] is always read, so at least one parameter is required. A single parameter
		// is returned unchanged.
		double mul = paramValues[0];
		for (int i = 1; i < paramValues.length; i++) {
			mul *= paramValues[i];
		}
		return mul;
	}
}
