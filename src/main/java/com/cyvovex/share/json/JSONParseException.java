package com.cyvovex.share.json;

/**
 * Malformed JSON: an unexpected token, a bad literal or number, an unloadable class or an uninstantiable target.
 */
public class JSONParseException extends JSONException {

	private static final long serialVersionUID = 1L;

	public JSONParseException() {
		super();
	}

	public JSONParseException(final String message) {
		super(message);
	}

	public JSONParseException(final String message, final Throwable cause) {
		super(message, cause);
	}

	public JSONParseException(final Throwable cause) {
		super(cause);
	}

}
