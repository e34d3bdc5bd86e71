/*
 * Mobile-layer exception for proxy access that is not authorized, offering constructors for no
 * details, a message, a cause, or a message with a cause.
 */
package com.cyvovex.service.iface.mobile.exception;

public class UnauthorizedProxyAccessException extends MobileException {
	
	private static final long serialVersionUID = -1786167955301259632L;

	/**
	 * Relies on MobileException's implicit no-argument constructor.
	 */
	public UnauthorizedProxyAccessException() {

    }

    public UnauthorizedProxyAccessException(String message) {
        super(message);
    }

    public UnauthorizedProxyAccessException(Throwable throwable) {
        super(throwable);
    }

    public UnauthorizedProxyAccessException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
