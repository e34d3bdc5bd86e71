/*
 * Groups step-activity detail with two lists for one response; unlike the sleep response, both the
 * tracking events and the goals use the same summary type, TenKStepsTrackingEventSummary. Fields
 * start null and the setters store the given references as they are.
 */
package com.cyvovex.mobile.wellbeing;

import com.cyvovex.service.iface.wellbeing.TenKStepsActivityDetail;
import com.cyvovex.service.iface.wellbeing.TenKStepsTrackingEventSummary;

import java.util.List;

public class StepDetailResponse {

	private TenKStepsActivityDetail detail;
	private List<TenKStepsTrackingEventSummary> trackingEvents;
	private List<TenKStepsTrackingEventSummary> goals;
	public TenKStepsActivityDetail getDetail() {
		return detail;
	}
	public void setDetail(TenKStepsActivityDetail detail) {
		this.detail = detail;
	}
	public List<TenKStepsTrackingEventSummary> getTrackingEvents() {
		return trackingEvents;
	}
	public void setTrackingEvents(List<TenKStepsTrackingEventSummary> trackingEvents) {
		this.trackingEvents = trackingEvents;
	}
	public List<TenKStepsTrackingEventSummary> getGoals() {
		return goals;
	}
	public void setGoals(List<TenKStepsTrackingEventSummary> goals) {
		this.goals = goals;
	}	
}
