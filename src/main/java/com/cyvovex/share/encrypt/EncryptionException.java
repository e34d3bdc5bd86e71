/*
 * Checked exception whose only constructor wraps another throwable as its cause.
 */
package com.cyvovex.share.encrypt;

public class EncryptionException extends Exception {

	private static final long serialVersionUID = 4232310249194038641L;

	public EncryptionException(Throwable e) {
		super(e);
	}

}
