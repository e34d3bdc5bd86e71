package com.cyvovex.share.json;

/**
 * Unchecked root of the JSON exceptions: a binding, introspection, instantiation or IO failure while marshalling or unmarshalling.
 */
public class JSONException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public JSONException() {
		super();
	}

	public JSONException(final String message) {
		super(message);
	}

	public JSONException(final String message, final Throwable cause) {
		super(message, cause);
	}

	public JSONException(final Throwable cause) {
		super(cause);
	}

}
