/*
 * A checked exception with the four usual constructors, each passing its message and cause
 * unchanged to Exception, so callers must catch it or declare it.
 */
package com.cyvovex.share.xml;

/**
 * Root of the XML configuration exceptions.
 */
public class XMLException extends Exception {

	private static final long serialVersionUID = 1L;

	public XMLException() {
		super();
	}

	public XMLException(final String message) {
		super(message);
	}

	public XMLException(final String message, final Throwable cause) {
		super(message, cause);
	}

	public XMLException(final Throwable cause) {
		super(cause);
	}

}
