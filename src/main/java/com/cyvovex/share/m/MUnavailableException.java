package com.cyvovex.share.m;

/**
 * Indicates that the method or operation cannot be completed at this time, but
 * there is an expectation that one can try again later.
 * 
 * 
 */
public class MUnavailableException extends MException {

	/**
	 * Generated serial identifier
	 */
	private static final long serialVersionUID = -8546759506732693086L;

	/**
	 * Creates an instance with the specified message.
	 * 
	 * @param message
	 */
	public MUnavailableException(String message) {
		// The message is the only detail carried; no underlying cause is attached.
		super(message);
	}

}
