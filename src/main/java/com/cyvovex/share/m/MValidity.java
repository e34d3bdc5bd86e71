package com.cyvovex.share.m;

/**
 * Allows the object to report validity.
 *
 */
public interface MValidity {

	/**
	 * Determines whether formatting is reported as being valid.
	 * 
	 * @return true if format-valid; false otherwise
	 */
	boolean isFormatValid();
	
}
