package com.cyvovex.share.m;

/**
 * Derived from Exception. Used to signal errors in M operations.
 *
 */
public class MException extends Exception {

	private static final long serialVersionUID = -1810086174780459682L;

	public MException() {
        super();
    }

    /**
     * The cause is kept so that callers can unwrap the underlying failure.
     */
    public MException(String message, Throwable rootCause) {
        super(message, rootCause);
    }

    public MException(Throwable rootCause) {
        super(rootCause);
    }

    public MException(String message) {
        super(message);
    }
}
