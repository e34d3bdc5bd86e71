/*
 * Sleep tracking event that holds total hours, total minutes and a daily goal, on top of its
 * inherited tracking items. It derives a decimal total time and exposes the first tracking item as
 * the event's tracking.
 */
package com.cyvovex.service.iface.wellbeing;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnore;

public class SleepTrackingEvent extends AbstractTrackingEvent<SleepTracking> implements Serializable {

	/** Auto generated serial version. */
	private static final long serialVersionUID = 1L;

	private Integer totalHours;	
	
	private Integer totalMinutes;
	
	private Double dailyGoal;
	
	/**
	 * @return the totalHours
	 */
	public Integer getTotalHours() {
		// Null is replaced by 0 and stored, so getTotalTime never unboxes a null.
		if(totalHours == null) {
			totalHours = 0;
		}
		return totalHours;
	}

	/**
	 * @param totalHours the totalHours to set
	 */
	public void setTotalHours(Integer totalHours) {
		this.totalHours = totalHours;
	}

	public Double getDailyGoal() {
		return dailyGoal;
	}

	public void setDailyGoal(Double dailyGoal) {
		this.dailyGoal = dailyGoal;
	}
	
	/**
	 * Adds hours to minutes divided by 60.0; e.g. 7 hours 30 minutes gives 7.5. JsonIgnore keeps
	 * this derived value out of JSON.
	 */
	@JsonIgnore
	public double getTotalTime() {
		return getTotalHours() + (getTotalMinutes() / 60.0);
	}

	/**
	 * @return the totalMinutes
	 */
	public Integer getTotalMinutes() {
		if(totalMinutes == null) {
			totalMinutes = 0;
		}
		return totalMinutes;
	}

	/**
	 * @param totalMinutes the totalMinutes to set
	 */
	public void setTotalMinutes(Integer totalMinutes) {
		this.totalMinutes = totalMinutes;
	}
	
	/**
	 * Gives the first inherited tracking item, or null when the list is empty; items after the
	 * first are ignored here.
	 */
	@JsonIgnore
	public SleepTracking getTracking() {
		return getTrackingItems().isEmpty() ? null : getTrackingItems().get(0);
	}
}
