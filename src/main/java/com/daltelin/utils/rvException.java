package com.daltelin.utils;

/**
 * Base of this library's own checked exceptions.
 */
public class rvException extends Exception {

	/**
	 * Creates <i>rvException</i> with no specified detail message.
	 */
	public rvException() {
		super();
	}

	/**
	 * Creates <i>rvException</i> with the specified detail message.
	 *
	 * @param message detail message
	 */
	public rvException(String message) {
		super(message);
	}
}
