package com.cyvovex.share.json;

/**
 * Unexpected token exception
 */
public class UnexpectedTokenException extends JSONParseException {

	private static final long serialVersionUID = -739226226513266646L;

	/**
	 * Construct the unexpected token exception
	 *
	 * @param expected
	 *            expected token
	 * @param actual
	 *            actual token
	 */
	public UnexpectedTokenException(final String expected, final JSONToken actual) {
		// For example, "Expected OBJECT_OPEN; found STRING:abc", using JSONToken.toString.
		super("Expected " + expected + "; found " + actual);
	}
}
