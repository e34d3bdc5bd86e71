package com.cyvovex.share.json;

/**
 * The input ended before any token started.
 */
public class NoMoreTokensException extends JSONParseException {

	private static final long serialVersionUID = 1L;

	public NoMoreTokensException(final String message) {
		super(message);
	}

}
