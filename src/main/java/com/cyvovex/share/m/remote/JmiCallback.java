package com.cyvovex.share.m.remote;

import java.io.IOException;

/**
 * Callback for enclosing JMI operations.
 */
public interface JmiCallback {

	/**
	 * IOExceptions thrown here become DataRetrievalFailureException in JmiTemplate.execute.
	 */
	public Object doInJmi(MConnection conn) throws IOException;

}
