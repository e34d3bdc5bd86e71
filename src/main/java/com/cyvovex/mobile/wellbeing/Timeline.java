/*
 * Plain mutable holder that bundles a user's activity days, promotions, the date the user started
 * and activity summaries into one object. Each getter returns the exact list reference its setter
 * stored, so callers share and can change the same lists, and every field stays null until set.
 */
package com.cyvovex.mobile.wellbeing;

import com.cyvovex.service.iface.wellbeing.ActivitySummary;

import java.util.List;

import org.joda.time.LocalDate;

public class Timeline {

    private List<ActivityDayResponse> activityDays;
    private List<Promotion> promotions;
    /**
     * Joda LocalDate is a calendar date with no time of day or time zone.
     */
    private LocalDate userStartedDate;
    private List<ActivitySummary> activities;

    public List<ActivityDayResponse> getActivityDays() {
        return activityDays;
    }

    public void setActivityDays(List<ActivityDayResponse> activityDays) {
        this.activityDays = activityDays;
    }

    public List<Promotion> getPromotions() {
        return promotions;
    }

    public void setPromotions(List<Promotion> promotions) {
        this.promotions = promotions;
    }

    public LocalDate getUserStartedDate() {
        return userStartedDate;
    }

    public void setUserStartedDate(LocalDate userStartedDate) {
        this.userStartedDate = userStartedDate;
    }

    public List<ActivitySummary> getActivities() {
        return activities;
    }

    public void setActivities(List<ActivitySummary> activities) {
        this.activities = activities;
    }
}
