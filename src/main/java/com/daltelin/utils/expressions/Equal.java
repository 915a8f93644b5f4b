/*
 * Returns Calculator.TRUE when the first parameter exactly equals the second, or 0 if only one is
 * given, otherwise Calculator.FALSE.
 */
package com.daltelin.utils.expressions;

import java.util.HashMap;

/** Equality test: "= x [y]", y defaults to 0 */
class Equal implements Function {
	@Override
	public double calculate(HashMap<String, Double> variables, String text,
			double... paramValues) {
		double v1 = paramValues[0];
		double v2 = 0;
		if (paramValues.length > 1) {
			v2 = paramValues[1];
		}
		if (v1 == v2) 
			return Calculator.TRUE;
		else
			return Calculator.FALSE;
	}
}
