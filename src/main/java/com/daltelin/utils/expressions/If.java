/*
 * Returns the second parameter unless the first is exactly Calculator.FALSE, in which case it
 * returns the third, or FALSE when there is none.
 */
package com.daltelin.utils.expressions;

import java.util.HashMap;

/** Conditional: "if condition x [y]" */
class If implements Function {
	@Override
	public double calculate(HashMap<String, Double> variables, String text,
			double... paramValues) {
		double expression = paramValues[0];
		if (expression == Calculator.FALSE) {
			if (paramValues.length > 2){
				return paramValues[2];
			} else {
				return Calculator.FALSE;
			}
		} else {
			return paramValues[1];
		}
	}
}
