/*
 * Subclass of XMLException; each of the four constructor forms passes its message and cause to the
 * matching superclass constructor.
 */
package com.cyvovex.share.xml;

public class XMLConfigurationException extends XMLException {
	private static final long serialVersionUID = 120248698668115665L;

	public XMLConfigurationException() {
	}

	public XMLConfigurationException(String message) {
		super(message);
	}

	public XMLConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}

	public XMLConfigurationException(Throwable cause) {
		super(cause);
	}
}
