/*
 * Mobile-layer exception for authentication failures; its single constructor passes the message to
 * MobileException.
 */
package com.cyvovex.service.iface.mobile.exception;

public class AuthenticationException extends MobileException {
    private static final long serialVersionUID = -796461049545512076L;

    public AuthenticationException(String s) {
        super(s);
    }
}
