/*
 * A narrower AuthenticationException for an invalid session, so any handler catching
 * AuthenticationException also catches it.
 */
package com.cyvovex.service.iface.mobile.exception;

public class SessionInvalidException extends AuthenticationException {
    private static final long serialVersionUID = -4596902194459482950L;

    public SessionInvalidException(String s) {
        super(s);
    }
}
