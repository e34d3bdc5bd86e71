package com.cyvovex.service.iface.subscription;

/**
 * Int constants mirroring the EmailStatus enum, for code that stores the email status as a number.
 */

public final class EmailStatusConstants {

	/**
	 * The email address has never been validated.
	 */
	public static final int EMAIL_INVALID = 0;
	
	/**
	 * The email address has been validated. 
	 */
	public static final int EMAIL_VALID = 1;
	
	/**
	 * The email address has bounced.
	 */
	public static final int EMAIL_BOUNCED = 2;
	
	/**
	 * The email address has been forced into the bounced state.
	 */
	public static final int EMAIL_FORCE_BOUNCED = 3;
	
}
