/*
 * Keeps activity summaries in static tables shared across the process and fills them from a server
 * request. loadActivities sends an authenticated request through the given Volley queue. Its
 * response stores each summary under its activity id, records its position in the response and its
 * start date per Activities type, then optionally opens the home screen and notifies the listener.
 * Errors the default handler doesn't deal with toggle the optional error views and notify the
 * listener instead. Until a summary is added, the getters return null or empty results.
 */
package com.cyvovex.android.wellbeing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvovex.android.wellbeing.home.HomeActivity;
import com.cyvovex.android.wellbeing.requests.AuthenticatedJsonArrayRequest;
import com.cyvovex.android.wellbeing.requests.DefaultErrorHandler;
import com.cyvovex.android.wellbeing.requests.JacksonJsonResponse;
import com.cyvovex.service.iface.wellbeing.ActivitySummary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDate;
import org.json.JSONArray;

public class ActivitiesData {

    /**
     * Hashtable rejects null keys and values, so storing a summary with a null id throws.
     */
    private static Hashtable<String, ActivitySummary> summaries = new Hashtable<>();
    /**
     * Maps a position in the server response to an activity id, giving the display order that the
     * hash order of the key getters lacks.
     */
    private static Hashtable<Integer, String> summaryOrder = new Hashtable<>();
    /**
     * Keyed by activity type, so ids unknown to Activities share the UNKNOWN entry and overwrite
     * one another.
     */
    private static HashMap<Activities, LocalDate> userStartDate = new HashMap<>();

    public static ActivitySummary getSummary(String activityId) {
        return summaries.get(activityId);
    }

    /**
     * If no id is stored at loc, the inner get returns null and Hashtable.get throws
     * NullPointerException on that null key.
     */
    public static ActivitySummary getSummary(int loc) {
        return summaries.get(summaryOrder.get(loc));
    }

    public static String getKey(int loc) {
        return summaryOrder.get(loc);
    }

    public static Set<String> getKeys() {
        // A live view of the table: later adds and clears show through it.
        return summaries.keySet();
    }

    public static List<String> getKeysList() {
        // Snapshot copy whose order follows the hash table, not the response.
        return new ArrayList<>(summaries.keySet());
    }

    public static LocalDate getUserStartDate(Activities activity) {
        return userStartDate.get(activity);
    }

    public static void addSummary(String activityId, ActivitySummary activitySummary, int loc) {
        summaries.put(activityId, activitySummary);
        summaryOrder.put(loc, activityId);
        userStartDate.put(Activities.getActivityType(activityId), activitySummary.getUserStartedDate());
    }

    /**
     * Replaces a summary without touching summaryOrder, so positions stay as loaded.
     */
    public static void setSummary(String activityId, ActivitySummary activitySummary) {
        summaries.put(activityId, activitySummary);
        userStartDate.put(Activities.getActivityType(activityId), activitySummary.getUserStartedDate());
    }

    public static void clearSummaries() {
        // Only summaries are cleared; summaryOrder and the start dates keep their entries.
        summaries.clear();
    }

    public static int size() {
        return summaries.size();
    }

    public static boolean isTobaccoSetup() {
        // True once a TOBACCO summary with a non-null start date has been stored.
        return getUserStartDate(Activities.TOBACCO) != null;
    }

    public static void loadActivities(final Context context, RequestQueue reqQueue, final boolean loadHome, final ActivitiesDataListener listener) {
        loadActivities(context, reqQueue, loadHome, null, null, listener);
    }

    public static void loadActivities(final Context context, RequestQueue reqQueue, final boolean loadHome, final View showErrorView, final View hideErrorView, final ActivitiesDataListener listener) {
        // The URL is the server base plus the activities path, both from string resources.
        final String url = context.getString(R.string.api_server_url) +
                context.getString(R.string.activities_path);
        AuthenticatedJsonArrayRequest activitiesRequest =
                new AuthenticatedJsonArrayRequest(url,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray json_response) {
                            ArrayList<Object> objects = JacksonJsonResponse.convertJson(json_response, ActivitySummary.class);
                            // Positions restart at 0 for each response and overwrite earlier order
                            // entries at the same positions.
                            int loc = 0;
                            for (Object thisSummary : objects) {
                                ActivitySummary summary = (ActivitySummary) thisSummary;
                                ActivitiesData.addSummary(summary.getSourceActivityId(), summary, loc);
                                loc++;
                            }

                            // context must be an Activity here, since it is finished after the
                            // home screen starts.
                            if (loadHome) {
                                Intent intent = new Intent(context, HomeActivity.class);
                                context.startActivity(intent);
                                ((Activity) context).finish();
                            }
                            if (listener != null) {
                                listener.onActivitiesDataUpdated();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Views and listener are touched only when the default handler returns
                            // false for this error.
                            if (!DefaultErrorHandler.checkResponseError(error, context, url)) {
                                if (showErrorView != null) {
                                    showErrorView.setVisibility(View.VISIBLE);
                                }
                                if (hideErrorView != null) {
                                    hideErrorView.setVisibility(View.INVISIBLE);
                                }

                                if (listener != null) {
                                    listener.onActivitiesDataError();
                                }
                            }
                        }
                    }
        );
        // The request runs asynchronously; callers learn the outcome only through the listener or
        // the views.
        reqQueue.add(activitiesRequest);
    }

    public static boolean isShown(ApplicationSettings settings, String activityId){

        boolean show = false;
        Activities activity = Activities.getActivityType(activityId);

        // UNKNOWN has no case, so it stays hidden.
        switch (activity) {
            case TOBACCO : show = settings.getTobaccoShow(); break;
            case STEPS : show = settings.getStepsShow(); break;
            case SLEEP : show = settings.getSleepShow(); break;
            case STRESS : show = settings.getStressShow(); break;
        }

        return show;
    }


}
