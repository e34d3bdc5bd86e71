package com.cyvovex.service.iface.wellbeing;

import java.io.Serializable;

/**
 * One requirement of a reward with its status code (see WellbeingConstants, e.g. QUALIFIED).
 */
public class RewardEligibilityRequirement implements Serializable {

	private static final long serialVersionUID = 1L;

	private String statusCode;

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
}
