/*
 * One sleep tracking entry with hours, minutes and a quality value. The hour and minute getters
 * never return null.
 */
package com.cyvovex.service.iface.wellbeing;

import java.io.Serializable;

public class SleepTracking extends AbstractTracking implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private Integer hours;
	private Integer minutes;
	private Double quality;

	public Integer getHours() {
		// A null count is replaced by 0 and stored, so after the first read the field is no longer
		// null.
		if (hours == null){
			hours = 0;
		}
		return hours;
	}

	public void setHours(Integer hours) {
		this.hours = hours;
	}

	public Integer getMinutes() {
		if (minutes == null) {
			minutes = 0;
		}
		return minutes;
	}

	public void setMinutes(Integer minutes) {
		this.minutes = minutes;
	}
	
	/**
	 * Has no default, unlike hours and minutes, so it may return null.
	 */
	public Double getQuality() {
		return quality;
	}
	
	public void setQuality(Double val) {
		this.quality = val;
	}
	
}
