/*
 * Signals input ending where more is required; JSONTokenizer throws it on end of input inside a
 * quoted string, and callers can catch it as a JSONParseException.
 */
package com.cyvovex.share.json;

/**
 * The input string or stream has no more data
 */
public class NoMoreDataException extends JSONParseException {

	private static final long serialVersionUID = -7556737760170719487L;

	public NoMoreDataException() {
		super();
	}

	public NoMoreDataException(final String message, final Throwable cause) {
		super(message, cause);
	}

	public NoMoreDataException(final String message) {
		super(message);
	}

	public NoMoreDataException(final Throwable cause) {
		super(cause);
	}

}
