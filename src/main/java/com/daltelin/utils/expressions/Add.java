package com.daltelin.utils.expressions;

import java.util.HashMap;

/** Function to add numbers: "add x y ... n" or "+ x y ... n" */
class Add implements Function {
	@Override
	public double calculate(HashMap<String, Double> variables, String text,
			double... paramValues) {
		// Starts at 0, so an empty parameter array yields 0.
		double sum = 0;
		for (double value : paramValues) {
			sum += value;
		}
		return sum;
	}
}
