/*
 * Callbacks from ActivitiesData.loadActivities after storing summaries or on an unhandled error.
 */
package com.cyvovex.android.wellbeing;

public interface ActivitiesDataListener {
    public void onActivitiesDataUpdated();

    public void onActivitiesDataError();
}
