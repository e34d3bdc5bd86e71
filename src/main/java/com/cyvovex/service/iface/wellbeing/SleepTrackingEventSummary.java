package com.cyvovex.service.iface.wellbeing;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * A sleep goal in force from dateTracked on, as hours and minutes.
 */
public class SleepTrackingEventSummary extends AbstractTrackingEventSummary {

	private static final long serialVersionUID = 1L;

	private Integer totalHours;

	private Integer totalMinutes;

	public Integer getTotalHours() {
		return totalHours;
	}

	public void setTotalHours(Integer totalHours) {
		this.totalHours = totalHours;
	}

	public Integer getTotalMinutes() {
		return totalMinutes;
	}

	public void setTotalMinutes(Integer totalMinutes) {
		this.totalMinutes = totalMinutes;
	}

	/**
	 * Hours plus minutes as fractional hours, so 7 h 30 min gives 7.5. Unlike SleepTrackingEvent,
	 * a missing part throws NullPointerException. Kept out of JSON.
	 */
	@JsonIgnore
	public double getTotalTime() {
		return totalHours + (totalMinutes / 60.0);
	}
}
