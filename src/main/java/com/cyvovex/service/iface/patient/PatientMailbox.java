/*
 * Serializable holder for the new-message count of a patient mailbox, which callers read and write
 * through a plain getter and setter.
 */
package com.cyvovex.service.iface.patient;

import java.io.Serializable;

public class PatientMailbox implements Serializable {
	private static final long serialVersionUID = -5268811415920853094L;

	private int newMessageCount;

	public int getNewMessageCount() {
		return newMessageCount;
	}

	public void setNewMessageCount(int newMessageCount) {
		this.newMessageCount = newMessageCount;
	}

	
}
