/*
 * Checked exception with one fixed message and only a no-argument constructor.
 */
package com.cyvovex.service.iface.account;

public class InvalidRejectionCodeException extends Exception {

    private static final long serialVersionUID = 8782013557293444133L;

    public InvalidRejectionCodeException() {
        super( "Rejection code is invalid" );
    }

}
