/*
 * Enumerates the tracked wellbeing activities, each with a numeric value, a title and a server
 * activity id, and maps ids or titles back to a constant, falling back to UNKNOWN when nothing
 * matches.
 */
package com.cyvovex.android.wellbeing;

public enum Activities {
    UNKNOWN (0, "UNKNOWN", "NULL"),
    STEPS (1, "STEPS", "10K"),
    SLEEP (2, "SLEEP", "2112"),
    STRESS (3, "STRESS", "2125"),
    TOBACCO (4, "TOBACCO", "2113");

    /**
     * Titles in declaration order, so a constant's ordinal indexes its own title.
     */
    static String[] mTitles = { "UNKNOWN", "STEPS", "SLEEP", "STRESS", "TOBACCO"};

    private final Integer value;
    private final String title;
    private final String activityId;

    Activities (Integer value, String title, String activityId) {
        this.value = value;
        this.title = title;
        this.activityId = activityId;
    }

    public String getTitle() {
        return title;
    }

    public Integer getValue() {
        return value;
    }

    public String getActivityId() {
        return activityId;
    }

    /**
     * Compares against each known id in turn, and any other string gives UNKNOWN; a null argument
     * throws NullPointerException because equals is called on it.
     */
    public static Activities getActivityType(String activityId) {
        return activityId.equals(STEPS.activityId) ? STEPS :
                activityId.equals(SLEEP.activityId) ? SLEEP :
                        activityId.equals(STRESS.activityId) ? STRESS :
                                activityId.equals(TOBACCO.activityId) ? TOBACCO :
                                        UNKNOWN;
    }

    public static Activities getActivityByTitle(String title) {
        return title.equals(STEPS.title) ? STEPS :
                title.equals(SLEEP.title) ? SLEEP :
                        title.equals(STRESS.title) ? STRESS :
                                title.equals(TOBACCO.title) ? TOBACCO :
                                        UNKNOWN;
    }

}
