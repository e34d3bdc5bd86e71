package com.cyvovex.share.format;

import java.text.ParseException;

/** Defines the contract used to convert an object to a String and subsequent extraction from the string.
 */
public interface Flatten {

	/**
	 * Flatten an object by converting to a string.
	 * 
	 * @return String flat form of the object.
	 */
	public abstract String flatten();

	/**
	 * Rebuild object from a string.
	 * @throws ParseException 
	 */
	public abstract void unflatten(String encoded) throws ParseException;
}
