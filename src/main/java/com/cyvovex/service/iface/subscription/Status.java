package com.cyvovex.service.iface.subscription;

/**
 * Used to indicate the status of the operation.
 */

public enum Status {
	
	/**
	 * The call itself completed OK.
	 */
	OK, 
	
	/**
	 * System error.
	 */
	ERROR;
}
