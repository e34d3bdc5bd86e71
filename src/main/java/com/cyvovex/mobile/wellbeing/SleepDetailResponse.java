/*
 * Groups a sleep activity's detail with its tracking events and goal summaries for one response.
 * It has no constructor of its own and no logic; the setters store the given object and list
 * references, and any field left unset stays null.
 */
package com.cyvovex.mobile.wellbeing;

import com.cyvovex.service.iface.wellbeing.SleepActivityDetail;
import com.cyvovex.service.iface.wellbeing.SleepTrackingEvent;
import com.cyvovex.service.iface.wellbeing.SleepTrackingEventSummary;

import java.util.List;

public class SleepDetailResponse {

	private SleepActivityDetail detail;
	private List<SleepTrackingEvent> trackingEvents;
	private List<SleepTrackingEventSummary> goals;
	public SleepActivityDetail getDetail() {
		return detail;
	}
	public void setDetail(SleepActivityDetail detail) {
		this.detail = detail;
	}
	public List<SleepTrackingEvent> getTrackingEvents() {
		return trackingEvents;
	}
	public void setTrackingEvents(List<SleepTrackingEvent> trackingEvents) {
		this.trackingEvents = trackingEvents;
	}
	public List<SleepTrackingEventSummary> getGoals() {
		return goals;
	}
	public void setGoals(List<SleepTrackingEventSummary> goals) {
		this.goals = goals;
	}
	
	
	
}
