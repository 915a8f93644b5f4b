package com.daltelin.utils.expressions;

import java.util.HashMap;

/** Interface of functions usable by Calculator */
public interface Function {
	/**
	 * variables is the live map of the current calculation. text is the quoted parameter without
	 * quotes, or null. paramValues is null when no parameters were given.
	 */
	double calculate(HashMap<String, Double> variables, String text, double... paramValues);
}
