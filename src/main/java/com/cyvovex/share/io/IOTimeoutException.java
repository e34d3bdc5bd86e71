package com.cyvovex.share.io;

/**
 * A read did not complete within its time limit. Unchecked, like its parent.
 */
public class IOTimeoutException extends IOFailureException {

	private static final long serialVersionUID = 1L;

	public IOTimeoutException() {
		super();
	}

	public IOTimeoutException(final String message) {
		super(message);
	}

	public IOTimeoutException(final String message, final Throwable cause) {
		super(message, cause);
	}

	public IOTimeoutException(final Throwable cause) {
		super(cause);
	}

}
