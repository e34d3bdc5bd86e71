/*
 * Mutable holder that groups one tobacco activity detail with its tracking events and a list of
 * event summaries exposed as goals. Setters store the given references as they are, getters hand
 * them back, and anything never set reads as null.
 */
package com.cyvovex.mobile.wellbeing;

import com.cyvovex.service.iface.wellbeing.TobaccoActivityDetail;
import com.cyvovex.service.iface.wellbeing.TobaccoTrackingEvent;
import com.cyvovex.service.iface.wellbeing.TobaccoTrackingEventSummary;

import java.util.List;

public class TobaccoDetailResponse {
    private List<TobaccoTrackingEvent> trackingEvents;
    /**
     * Goals are held as TobaccoTrackingEventSummary items, the same summary type, not a separate
     * goal type.
     */
    private List<TobaccoTrackingEventSummary> goals;
    private TobaccoActivityDetail detail;

    public TobaccoActivityDetail getDetail() {
        return detail;
    }

    public void setDetail(TobaccoActivityDetail detail) {
        this.detail = detail;
    }

    public List<TobaccoTrackingEvent> getTrackingEvents() {
        return trackingEvents;
    }

    public void setTrackingEvents(List<TobaccoTrackingEvent> trackingEvents) {
        this.trackingEvents = trackingEvents;
    }

    public List<TobaccoTrackingEventSummary> getGoals() {
        return goals;
    }

    public void setGoals(List<TobaccoTrackingEventSummary> goals) {
        this.goals = goals;
    }

}
