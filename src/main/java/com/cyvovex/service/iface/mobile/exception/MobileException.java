package com.cyvovex.service.iface.mobile.exception;

/**
 * Unchecked base exception of the mobile service, so its methods can throw the subtypes without
 * declaring them.
 */
public class MobileException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public MobileException() {
		super();
	}

	public MobileException(String message) {
		super(message);
	}

	public MobileException(Throwable cause) {
		super(cause);
	}

	public MobileException(String message, Throwable cause) {
		super(message, cause);
	}
}
