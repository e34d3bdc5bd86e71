/*
 * Checked exception that the participant and plan lookups declare, so callers must catch or
 * rethrow it.
 */
package com.cyvovex.service.iface.cdhp;

public class CDHPException extends Exception {

	private static final long serialVersionUID = -3879874738088753370L;

	/**
	 * Leaves both message and cause null.
	 */
	public CDHPException() {
	}

	public CDHPException(String message, Throwable cause) {
		super(message, cause);
	}

	public CDHPException(String message) {
		super(message);
	}

	public CDHPException(Throwable cause) {
		super(cause);
	}


}
