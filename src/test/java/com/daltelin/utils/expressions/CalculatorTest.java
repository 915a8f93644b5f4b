/*
 * Evaluates prefix expressions in parentheses against a Calculator that holds variables, and
 * checks that malformed input raises ExpressionCalculateException with a message.
 */
package com.daltelin.utils.expressions;

import static org.junit.Assert.*;

import org.junit.Test;

/** Prefix expressions with variables, nested functions and definitions. */
public class CalculatorTest
{
	@Test
	public void evaluatesNestedExpressionWithVariables()
	{
		Calculator c = new Calculator();
		c.setValue("radius", 1.5);
		assertEquals(2 * Math.PI * 1.5, c.calculate("(* 2 pi radius)"), 1e-9);
		// def stores r2 as a variable; the result is that of the last expression, pi times 2.25.
		assertEquals(Math.PI * 2.25, c.calculate("(def \"r2\" (* radius radius))(* pi r2)"), 1e-9);
		// A foot holds 12 inches.
		assertEquals(12, c.calculate("(per foot inch)"), 1e-9);
	}

	@Test
	public void reportsMalformedExpressions()
	{
		Calculator c = new Calculator();
		for (String bad : new String[] {"(+ 1 2", "(nosuch 1)", "unknown", "(- )", "(+ 1 .)"})
		{
			try
			{
				c.calculate(bad);
				fail("accepted " + bad);
			}
			catch (ExpressionCalculateException e)
			{
				assertNotNull(e.getMessage());
			}
		}
	}
}
