/*
 * Names the kinds of tracking, each with a wire string. fromValue needs an exact, case-sensitive
 * match on that string, so "weight" or null throws IllegalArgumentException.
 */
package com.cyvovex.service.iface.wellbeing;

public enum TrackType {

	
	WEIGHT("Weight"),
	CALORIES_CONSUMED("CaloriesConsumed"),
	TOTAL_ACTIVITY("TotalActivity"),
	STRESS("Stress"),
	GOALS("Goals"),
	TRACKER_EDIT("TrackerEdit"),
	TRACK_WELL("TrackWell"),
	STEPS("Steps");
	
    private final String value;

    TrackType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static TrackType fromValue(String v) {
        for (TrackType c: TrackType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
