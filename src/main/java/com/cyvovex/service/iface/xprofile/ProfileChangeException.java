package com.cyvovex.service.iface.xprofile;

/**
 * Thrown when a profile cannot be changed.
 */
public class ProfileChangeException extends RuntimeException {    
	/**
	 * Unchecked, so profile service methods can throw it without declaring it. Keep this UID fixed
	 * so serialized instances stay compatible.
	 */
	private static final long serialVersionUID = 2702017186950458053L;

	/**
     * Construct an exception with no reason.
     */
    public ProfileChangeException() {
        super();
    }

    /**
     * Construct an exception with a reason.
     * 
     * @param message a reason why.
     */
    public ProfileChangeException(final String message) {
        super(message);
    }

    /**
     * Construct an exception with a parent.
     * 
     * @param cause a parent.
     */
    public ProfileChangeException(final Throwable cause) {
        super(cause);
    }

    /**
     * Construct an exception with a reason and a parent.
     * 
     * @param message a reason why.
     * @param cause a parent.
     */
    public ProfileChangeException(final String message, final Throwable cause) {
        super(message, cause);
    }  
}
