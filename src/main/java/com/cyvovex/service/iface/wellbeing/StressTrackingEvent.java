/*
 * Stress tracking event that adds a daily stress level, a nullable Double, to its inherited stress
 * tracking items.
 */
package com.cyvovex.service.iface.wellbeing;

import java.io.Serializable;

public class StressTrackingEvent extends AbstractTrackingEvent<StressTracking> implements Serializable {

	/** Auto generated serial version. */
	private static final long serialVersionUID = 1L;

	private Double dailyStressLevel;

	public Double getDailyStressLevel() {
		return dailyStressLevel;
	}

	public void setDailyStressLevel(Double dailyStressLevel) {
		this.dailyStressLevel = dailyStressLevel;
	}
}
