package com.cyvovex.service.iface.subscription;

/**
 * This is the generic response indicating the result of the operation.
 */
public enum Result {

	/**
	 * The operation completed successfully.
	 */
	OK,

	/**
	 * The operation completed unsuccessfully an error has occurred. 
	 */
	ERROR,
	
	/**
	 * The member ID passed is not valid.
	 */
	INVALID_ACCOUNT_ID,
	
	/**
	 * There is no member with the given ID.
	 */
	NO_SUCH_ACCOUNT,
	
	/**
	 * The channel ID is invalid.
	 */
	INVALID_CHANNEL,
	
	/**
	 * An attempt to set the email address failed because the value is very likely
	 * not an email address.
	 */
	INVALID_EMAIL,
	
	/**
	 * Value used to force member to fix the syntax of an email address already in the database.
	 */
	MUST_CHANGE_EMAIL,
	
	/**
	 * The number of letters you are trying to send has reached the limit
	 */
	INBOX_LETTER_LIMIT_REACHED;
}
