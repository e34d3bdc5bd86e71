/*
 * Holds one timeline day row: its date, a title built from that date, an icon, and one tracker
 * entry per activity known to ActivitiesData, each with a weeks-tracked label. The constructor
 * builds the tracker list, and later calls to updateTrackerInfo rewrite the labels in place by
 * position. Loading flags and a last-refresh time let callers decide when to reload the day.
 */
package com.cyvovex.android.wellbeing.home;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.cyvovex.android.wellbeing.Activities;
import com.cyvovex.android.wellbeing.ActivitiesData;
import com.cyvovex.android.wellbeing.R;
import com.cyvovex.android.wellbeing.Utils;
import com.cyvovex.service.iface.wellbeing.ActivitySummary;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.Seconds;

public class DayData extends TimeLineListItem {

    /** Day of this row */
    private LocalDate day;

    /** Title for this day row */
    private String dayTitle;

    /** The icon for the day row */
    private Drawable dayIcon;

    /** Today's date */
    private LocalDate today;

    /** True if this row is for today */
    private Boolean isToday;

    /** The default icon for day rows */
    static private Drawable defaultDayIcon = null;

    /** List of tracker data for this day row */
    private List<TrackerData> trackers;

    /** Number of trackers to render */
    private int activityCount;
    /**
     * loading is set true by every updateTrackerInfo call and is cleared only through setLoading.
     */
    private boolean loadedData;
    private boolean loading;
    /**
     * Null until setLoadedData(true) is first called.
     */
    private DateTime mLastRefreshTime;

    public DayData(LocalDate day, Context c) {

        // The default icon is static, so it is loaded once from the first Context and shared by
        // all rows.
        if (defaultDayIcon == null) {
            defaultDayIcon = c.getResources().getDrawable(R.drawable.timeline_day_icon_gray);
        }

        this.day = day;
        trackers = new ArrayList<TrackerData>();
        // Today is fixed at construction, so isToday keeps its value even if the row outlives
        // midnight.
        today = new LocalDate();
        isToday = day.equals(today);
        dayTitle = Utils.getDateString(day);
        dayIcon = defaultDayIcon;
        // The count is fixed here, and updateTrackerInfo loops over exactly this many activities.
        activityCount = ActivitiesData.size();

        updateTrackerInfo();
    }

    public void updateTrackerInfo() {
        loading = true;
        boolean updating = false;

        // A non-empty list means an earlier pass filled it, so labels are updated by index instead
        // of appended; this relies on ActivitiesData keeping the same order and size.
        if (trackers.size() > 0) {
            updating = true;
        }

        for (int loc = 0; loc < activityCount; loc++) {

            // Get activity information
            String key = ActivitiesData.getKey(loc);
            ActivitySummary summary = ActivitiesData.getSummary(key);
            String weeksString = summary.getProgress();
            String totalString = summary.getProgressTotal();
            // For example, progress "3" and total "8" give "3 of 8 weeks tracked", while "8" of
            // "8" gives "Completed!".
            int weeks = Integer.parseInt(weeksString);
            int total = Integer.parseInt(totalString);

            String weeksTracked;
            if (weeks < total) {
                weeksTracked = weeksString + " of " + totalString + " weeks tracked";
            } else {
                weeksTracked = "Completed!";
            }

            if (updating) {
                TrackerData t = trackers.get(loc);
                t.setWeeksTracked(weeksTracked);
            } else {
                trackers.add(new TrackerData(Activities.getActivityType(key), weeksTracked));
            }
        }
    }

    public LocalDate getDay() {
        return day;
    }

    public String getDayTitle() {
        return dayTitle;
    }

    public Drawable getDayIcon() {
        return dayIcon;
    }

    public void setDayIcon(Drawable dayIcon) {
        this.dayIcon = dayIcon;
    }

    public List<TrackerData> getTrackers() {
        return trackers;
    }

    public boolean isToday() {
        return isToday;
    }

    public Drawable icon() {
        return dayIcon;
    }

    public boolean isLoadedData() {
        return loadedData;
    }

    public void setLoadedData(boolean loadedData) {
        this.loadedData = loadedData;
        if (loadedData) {
            mLastRefreshTime = new DateTime();
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public int timeSinceLastRefresh() {
        // A never-loaded row reports 1000 seconds; otherwise this is the whole seconds since the
        // last setLoadedData(true).
        return (mLastRefreshTime == null ? 1000 : Seconds.secondsBetween(mLastRefreshTime, new DateTime()).getSeconds());
    }
}
