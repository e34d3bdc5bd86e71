package com.cyvovex.share.io;

/**
 * A read did not complete within its time limit. Unchecked, like its parent.
 */
public class IOTimeoutException extends IOFailureException {

	private static final long serialVersionUID = 1L;

	public IOTimeoutException(final String message) {
		super(message);
	}

}
