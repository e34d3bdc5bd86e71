/*
 * Carries one day's activity data for a response: the date, per-key daily progress entries, the
 * ids of activities that have events that day, and an overall progress value. The no-argument
 * constructor and setters let a JSON reader fill it, while the four-argument constructor builds it
 * in one step. Both store the given map and list references as they are, so later changes by the
 * caller show through.
 */
package com.cyvovex.mobile.wellbeing;

import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class ActivityDayResponse {

	private LocalDate date;
	private Map<String, DailyProgress> dailyProgressDictionary;
	private List<String> activityIdsWithEvents;
	/**
	 * Boxed so it can stay null when no overall figure is set.
	 */
	private Integer overallDailyProgress;
	
	/** For reading a response */
	public ActivityDayResponse() {
	}

	public ActivityDayResponse(LocalDate date, Map<String, DailyProgress> dailyProgressDictionary, List<String> activityIdsWithEvents, Integer overallDailyProgress) {
		this.date = date;
		this.dailyProgressDictionary = dailyProgressDictionary;
		this.activityIdsWithEvents = activityIdsWithEvents;
		this.overallDailyProgress = overallDailyProgress;
	}
	public LocalDate getDate() {
		return date;
	}
	public void setDate(LocalDate date) {
		this.date = date;
	}
	public Map<String, DailyProgress> getDailyProgressDictionary() {
		return dailyProgressDictionary;
	}
	public void setDailyProgressDictionary(Map<String, DailyProgress> dailyProgressDictionary) {
		this.dailyProgressDictionary = dailyProgressDictionary;
	}
	public List<String> getActivityIdsWithEvents() {
		return activityIdsWithEvents;
	}
	public void setActivityIdsWithEvents(List<String> activityIdsWithEvents) {
		this.activityIdsWithEvents = activityIdsWithEvents;
	}
	public Integer getOverallDailyProgress() {
		return overallDailyProgress;
	}
	public void setOverallDailyProgress(Integer overallDailyProgress) {
		this.overallDailyProgress = overallDailyProgress;
	}
	
}
