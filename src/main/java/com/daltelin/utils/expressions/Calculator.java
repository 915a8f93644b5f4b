/*
 * Evaluates prefix expressions such as "(* 2 pi radius)" to a double. Each instance copies the
 * shared standard functions and named values into its own maps, to which constructors, setValue
 * and addFunction add or override entries. calculate reads the expression as a sequence of
 * top-level forms and returns the result of the last one: a parenthesized form is split into a
 * name and parameters, unquoted parameters are evaluated recursively with the same values map, and
 * a quoted parameter is passed as text, while any other form is a number literal or a value name.
 * Errors are thrown as ExpressionCalculateException.
 */
package com.daltelin.utils.expressions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Pattern;

/** Calculate text expressions. Function is text of type: (function [params]). */
public class Calculator {

	/** One inch in meters */
	public static final double INCH = 0.0254;
	/** One foot in meters */
	public static final double FOOT = 12 * INCH;
	/** One square inch in square meters */
	public static final double SQ_INCH = INCH * INCH;
	/** One square foot in square meters */
	public static final double SQ_FOOT = FOOT * FOOT;

	/** Pattern for any real number: integer or float */
	public static Pattern NUMBER_PATTERN = Pattern
			.compile("[-+]?([0-9]+[.]?[0-9]*|[.][0-9]+)");

	/**
	 * Numeric truth values returned by the comparison functions and tested by If, which treats
	 * exactly 0 as false.
	 */
	public static final int FALSE = 0;
	public static final int TRUE = 1;

	/**
	 * Shared defaults; several names map to one Function instance, such as "+" and "add".
	 */
	private static final HashMap<String, Function> STANDARD_FUNCTIONS;
	private static final HashMap<String, Double> STANDARD_VALUES;

	static {
		STANDARD_FUNCTIONS = new HashMap<String, Function>();
		Function add = new Add();
		Function sub = new Sub();
		Function mul = new Mul();
		Function div = new Div();
		Function ceil = new Ceiling();
		Function def = new Define();
		Function fIf = new If();
		Function less = new Less();
		Function more = new More();
		Function equal = new Equal();

		STANDARD_FUNCTIONS.put("+", add);
		STANDARD_FUNCTIONS.put("add", add);
		STANDARD_FUNCTIONS.put("-", sub);
		STANDARD_FUNCTIONS.put("sub", sub);
		STANDARD_FUNCTIONS.put("*", mul);
		STANDARD_FUNCTIONS.put("mul", mul);
		STANDARD_FUNCTIONS.put("/", div);
		STANDARD_FUNCTIONS.put("div", div);
		STANDARD_FUNCTIONS.put("per", div);
		STANDARD_FUNCTIONS.put("ceil", ceil);
		STANDARD_FUNCTIONS.put("ceiling", ceil);
		STANDARD_FUNCTIONS.put("setq", def);
		STANDARD_FUNCTIONS.put("def", def);
		STANDARD_FUNCTIONS.put("if", fIf);
		STANDARD_FUNCTIONS.put(">", more);
		STANDARD_FUNCTIONS.put("<", less);
		STANDARD_FUNCTIONS.put("=", equal);

		STANDARD_VALUES = new HashMap<String, Double>();
		STANDARD_VALUES.put("pi", Math.PI);
		STANDARD_VALUES.put("inch", INCH);
		STANDARD_VALUES.put("foot", FOOT);
		STANDARD_VALUES.put("sq.inch", SQ_INCH);
		STANDARD_VALUES.put("sq.foot", SQ_FOOT);
		STANDARD_VALUES.put("sq.in.", SQ_INCH);
		STANDARD_VALUES.put("sq.ft.", SQ_FOOT);

		STANDARD_VALUES.put("false", new Double(FALSE));
		STANDARD_VALUES.put("true", new Double(TRUE));
	}

	protected HashMap<String, Function> functions;
	protected HashMap<String, Double> values;

	// ----------------------------------------------------------------------------------------------------
	// --- constructors
	// ----------------------------------------------------------------------------------------------------

	/** Use to initalize values and functions. */
	public Calculator() {
		super();
		// Copies the standard maps so that setValue and addFunction change only this instance.
		values = new HashMap<String, Double>(STANDARD_VALUES);
		functions = new HashMap<String, Function>(STANDARD_FUNCTIONS);
	}

	/**
	 * @param vals
	 *            Add only values
	 **/
	public Calculator(HashMap<String, Double> vals) {
		this();
		if (vals != null) {
			// Entries with a standard name, such as "pi", replace the standard value.
			values.putAll(vals);
		}
	}

	/**
	 * @param vals
	 *            Add values
	 * @param functs
	 *            Add functions (none means "use only standard functions")
	 **/
	public Calculator(HashMap<String, Double> vals,
			HashMap<String, Function> functs) {
		this();
		if (vals != null) {
			values.putAll(vals);
		}
		if (functs != null) {
			functions.putAll(functs);
		}
	}

	// ----------------------------------------------------------------------------------------------------
	// --- public methods
	// ----------------------------------------------------------------------------------------------------

	public void setValue(String name, double value) {
		values.put(name, value);
	}

	public void addFunction(String name, Function fn) {
		functions.put(name, fn);
	}

	/** Calculate expression */
	public final double calculate(String expression) {
		// Make current values copy, thus definitions with "def" or "setq" no avail at next calculate()
		HashMap<String, Double> values = new HashMap<String, Double>(this.values);
		return calculate(expression, values);
	}

	/** Calculate expression */
	public final double calculate(String expression, HashMap<String, Double> values) {
		double result = 0;

		int pos;
		boolean inQuotes;
		int depth;
		expression = expression.trim();
		// Each pass consumes one top-level form; in "(def \"r2\" (* radius radius))(* pi r2)" the
		// first pass stores r2 and the second returns pi times r2.
		while (expression.length() > 0) {
			if (expression.startsWith("(")) {
				// Find matching closing ")", ignoring brackets inside quotes
				depth = 1;
				pos = 1;
				inQuotes = false;
				while (depth > 0 && pos < expression.length()) {
					if (expression.charAt(pos) == '"') inQuotes = !inQuotes;
					if (expression.charAt(pos) == '(' && !inQuotes) depth++;
					if (expression.charAt(pos) == ')' && !inQuotes) depth--;
					// pos is not advanced once depth reaches 0, so it stops on the matching ")";
					// if the text runs out first, pos equals the length.
					if (depth != 0) {
						pos++;
					}
				}
				if (pos == expression.length()) {
					throw new ExpressionCalculateException("No closing \")\"");
				}
				// Parameters between "(" and ")"
				String functionString = expression.substring(1, pos).trim();
				// Cut "(parameters)" from all processed expression
				expression = expression.substring(pos + 1).trim();
				// The name ends at the first space only; without a space the whole text is the
				// name and paramValues stays null.
				pos = functionString.indexOf(' ');
				String name;
				String textParameter = null;
				double[] paramValues = null;
				ArrayList<String> parameters = new ArrayList<String>();
				if (pos >= 0) {
					// We have parameters in "(...)" - retrieve and parse them
					name = functionString.substring(0, pos);
					// Parameters without "name"
					functionString = functionString.substring(pos + 1).trim();
					depth = 0;
					pos = 0;
					inQuotes = false;
					while (pos < functionString.length()) {
						if (functionString.charAt(pos) == '"') inQuotes = !inQuotes;
						if (functionString.charAt(pos) == '(' && !inQuotes) depth++;
						if (functionString.charAt(pos) == ')' && !inQuotes) depth--;
						// Splits on spaces at depth 0 outside quotes, so nested forms and quoted
						// text stay whole; the trim drops runs of spaces, as in "(*  8 foot)".
						if (functionString.charAt(pos) == ' ' && depth == 0 && !inQuotes) {
							parameters.add(functionString.substring(0, pos).trim());
							functionString = functionString.substring(pos + 1).trim();
							pos = 0;
						} else {
							pos++;
						}
					}
					if (functionString.length() > 0) {
						parameters.add(functionString);
					}
					//Remove text parameter; it should be only one
					String s;
					// Every quoted parameter is removed; scanning from the end leaves
					// textParameter holding the first one, without its quotes.
					for (int i = parameters.size() - 1; i >= 0; i--) {
						s = parameters.get(i);
						if (s.startsWith("\"")) {
							textParameter = s.substring(1, s.length() - 1);
							parameters.remove(i);
						}
					}
					// Calculate parameters
					paramValues = new double[parameters.size()];
					for (int i = 0; i < parameters.size(); i++) {
						// Each parameter is a full expression evaluated recursively, so "(/
						// diameter 2)" becomes one number.
						paramValues[i] = this.calculate(parameters.get(i), values);
					}
				} else {
					// No parameters given
					name = functionString;
				}
				Function function = functions.get(name);
				if (function == null) {
					throw new ExpressionCalculateException("Function \"" + name + "\" not found");
				}
				// Functions get null paramValues when no parameters were given, as in "(- )"; any
				// exception they throw, including from indexing that array, is rethrown with the
				// function name and parameters in the message.
				try {
					result = function.calculate(values, textParameter, paramValues);
				} catch (Exception e) {
					throw new ExpressionCalculateException("Error executing function \"" + name + "\"(" + Arrays.toString(paramValues) + "). Reason: " + e.getMessage());
				}
			} else {
				// A form not starting with "(" takes the rest of the expression, so "pi r2" is
				// looked up as one name.
				if (isNumber(expression)) {
					result = Double.parseDouble(expression);
				} else {
					Double value = values.get(expression);
					if (value == null) {
						throw new ExpressionCalculateException("Value for \"" + expression + "\" not found");
					} else {
						result = value;
					}
				}
				expression = "";
			}
		}
		return result;
	}

	/**
	 * True for an optional sign followed by digits with an optional point and fraction, or a point
	 * and digits: "-2345677." and ".23" match, "00..11" and "0000.1-" do not.
	 */
	public static boolean isNumber(String expression) {
		return NUMBER_PATTERN.matcher(expression).matches();
	}

	@Override
	public String toString() {
		StringBuffer b = new StringBuffer();
		b.append("Calculator. Available functions: ");
		b.append(functions.keySet());
		b.append(". Available variables: ");
		b.append(values.keySet());
		b.append(".");
		return b.toString();
	}

	// ----------------------------------------------------------------------------------------------------
	// --- main method
	// ----------------------------------------------------------------------------------------------------

	/** Test and show Calculator functioning */
	public static void main(String[] args) {
		System.out.println("===== testNumberMatcher() =====");
		testNumberMatcher();
		System.out.println("===== testExpressionCalculate() =====");
		testExpressionCalculate();
	}

	private static void testNumberMatcher() {
		for (String expression: new String[]{"125.3", "0000.1-", "-00-11", "00..11", ".23", "-2345677.", "-.222222"}) {
			if (NUMBER_PATTERN.matcher(expression).matches())
				System.out.println(expression + " is number");
			else
				System.out.println(expression + " is not a number");
		}
	}

	/**
	 * Prints each result, or the exception message to standard error; "r2" fails because the
	 * earlier def went into a copy of the values, and "(add 123 qqq)" succeeds only after qqq is
	 * set.
	 */
	private static void testExpressionCalculate() {
		Calculator c = new Calculator();
		c.setValue("radius", 1);
		c.setValue("diameter", 2);
		for (String expression : new String[]{"125.3", "0000.1-", "-00-11",
				"00..11", ".23", "-2345677.", "-.222222", "(as 123 qqq pi)",
				"(+ 123 123)", "(asdf (we)", "(add 123 qqq)",
				"(* pi (/ diameter 2) radius)", "(* 2 pi radius)", "(per 1 sq.foot)",
				"(per 2.54 inch)", "(per (*  8 foot) inch)", "(per sq.foot sq.inch)",
				"(- )", "(ceiling (per 1 sq.foot))",
				"(ceiling 1.00000000001)", "(ceiling 1.00000000001 .000000000001)",
				"(def \"r2\" (* radius radius))(* pi r2)",
				"pi", "r2",
		}) {
			try {
				System.out.println(expression + " = " + c.calculate(expression));
			} catch (Exception ex) {
				System.err.println(expression + " = " + ex.getMessage());
			}
		}
		c.setValue("qqq", 0.321);
		String expression = "(add 123 qqq)";
		System.out.println(expression + " = " + c.calculate(expression));
		System.out.println("==================");
		System.out.println(c);
	}
}
