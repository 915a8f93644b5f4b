/*
 * Unchecked exception that Calculator throws for an unmatched "(", an unknown function or value
 * name, or a failure inside a function.
 */
package com.daltelin.utils.expressions;

/** Определяет исключительные ситуации, когда невозможно вычислить выражение */
class ExpressionCalculateException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	
	public ExpressionCalculateException() {
		this("Unknown exception");
	}
	
	public ExpressionCalculateException(String message) {
		super(message);
	}	
}
