/*
 * A subclass of IOException, so any code that catches IOException also catches it.
 */
package com.cyvovex.share.xml;

import java.io.IOException;

public class MalformedException extends IOException {
	private static final long serialVersionUID = -443444204991179366L;

	public MalformedException() {
	}
	
	public MalformedException(String msg) {
		super(msg);
	}
}
