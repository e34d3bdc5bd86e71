/*
 * Step summary holding a nullable total step count on the shared event-summary base.
 */
package com.cyvovex.service.iface.wellbeing;

public class TenKStepsTrackingEventSummary extends AbstractTrackingEventSummary {

	/** Auto generated serial version. */
	private static final long serialVersionUID = 1L;
	
	private Integer totalSteps;

	public Integer getTotalSteps() {
		return totalSteps;
	}

	public void setTotalSteps(Integer totalSteps) {
		this.totalSteps = totalSteps;
	}	
}
