package com.cyvovex.service.iface.xprofile;

/**
 * Thrown when a profile cannot be created. Unchecked, like ProfileChangeException.
 */
public class ProfileCreationException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	/**
	 * Construct an exception with a parent.
	 * 
	 * @param cause a parent.
	 */
	public ProfileCreationException(final Throwable cause) {
		super(cause);
	}
}
