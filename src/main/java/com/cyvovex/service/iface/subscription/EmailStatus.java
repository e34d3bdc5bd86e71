package com.cyvovex.service.iface.subscription;

/**
 * Status of the email address stored for a member, indicating where it stands in the validation process.
 */

public enum EmailStatus {

	/**
	 * The email address has never been validated.
	 */
	INVALID,
	
	/**
	 * The email address has been validated. 
	 */
	VALID,
	
	/**
	 * The email address has bounced.
	 */
	BOUNCED,
	
	/**
	 * The email address has been forced into the bounced state.
	 */
	FORCE_BOUNCED
	
}
