package com.daltelin.utils;

/**
 * Exception thrown when the specified class doesn't match another one.
 */
public class rvWrongDataException extends rvException {

	/**
	 * Creates <i>rvWrongDataException</i> with no specified detail message.
	 */
	public rvWrongDataException() {
		super();
	}

	/**
	 * Creates <i>rvWrongDataException</i> with the specified detail message.
	 *
	 * @param message detail message
	 */
	public rvWrongDataException(String message) {
		// The message goes unchanged to the rvException constructor, and no extra state is kept.
		super(message);
	}
}
