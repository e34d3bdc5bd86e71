package com.cyvovex.share.m;

/**
 * Indicates that the Global passed into the operation was somehow malformed.
 * 
 * 
 */
public class MalformedGlobalException extends MException {

	/**
	 * Generated serial identifier
	 */
	private static final long serialVersionUID = -7211304128433178545L;

	/**
	 * Creates an instance with the specified message.
	 * 
	 * @param message
	 */
	public MalformedGlobalException(String message) {
		// Message only; no underlying cause is attached, so put details in the text.
		super(message);
	}
}
