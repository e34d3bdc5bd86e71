/*
 * Serializable walking entry that pairs a step count with an authority id.
 */
package com.cyvovex.service.iface.wellbeing;

import java.io.Serializable;

public class TenKStepsWalkingEntry implements Serializable {
	
	/** Auto generated serial version. */
	private static final long serialVersionUID = -8253423498243844325L;

	
	private int steps;
	
	private String authorityId;
	
	/**
	 * Leaves steps at 0 and the authority id null.
	 */
	public TenKStepsWalkingEntry() {
		
	}
	
	/**
	 * Stores both values as given, with no range or null checks.
	 */
	public TenKStepsWalkingEntry(int steps, String authorityId) {
		this.steps = steps;
		this.authorityId = authorityId;
	}

	public int getSteps() {
		return steps;
	}

	public void setSteps(int steps) {
		this.steps = steps;
	}

	public String getAuthorityId() {
		return authorityId;
	}

	public void setAuthorityId(String authorityId) {
		this.authorityId = authorityId;
	}
	
	
	
}
