/*
 * Pairs a stress activity's detail with its tracking events for one response, with no goals list;
 * both fields start null and the setters store the given references as they are.
 */
package com.cyvovex.mobile.wellbeing;

import com.cyvovex.service.iface.wellbeing.StressActivityDetail;
import com.cyvovex.service.iface.wellbeing.StressTrackingEvent;

import java.util.List;

public class StressDetailResponse {

	private StressActivityDetail detail;
	private List<StressTrackingEvent> trackingEvents;
	public StressActivityDetail getDetail() {
		return detail;
	}
	public void setDetail(StressActivityDetail detail) {
		this.detail = detail;
	}
	public List<StressTrackingEvent> getTrackingEvents() {
		return trackingEvents;
	}
	public void setTrackingEvents(List<StressTrackingEvent> trackingEvents) {
		this.trackingEvents = trackingEvents;
	}
	
}
