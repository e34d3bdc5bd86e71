/*
 * Daily stress summary with a stress level, a stressor name and a description, built on the shared
 * event-summary base.
 */
package com.cyvovex.service.iface.wellbeing;

public class StressTrackingEventSummary extends AbstractTrackingEventSummary {

	
	/** Auto generated serial version. */
	private static final long serialVersionUID = 1L;
	
	/**
	 * An Integer, while StressTrackingEvent holds its daily level as a Double, so copying between
	 * the two means choosing how to round.
	 */
	private Integer dailyStressLevel;
	
	private String dailyStressorName;
	
	private String dailyDescription;

	public Integer getDailyStressLevel() {
		return dailyStressLevel;
	}

	public void setDailyStressLevel(Integer dailyStressLevel) {
		this.dailyStressLevel = dailyStressLevel;
	}

	public String getDailyStressorName() {
		return dailyStressorName;
	}

	public void setDailyStressorName(String dailyStressorName) {
		this.dailyStressorName = dailyStressorName;
	}

	public String getDailyDescription() {
		return dailyDescription;
	}

	public void setDailyDescription(String dailyDescription) {
		this.dailyDescription = dailyDescription;
	}
}
