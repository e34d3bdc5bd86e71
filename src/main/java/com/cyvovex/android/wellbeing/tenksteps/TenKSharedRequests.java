/*
 * Static Volley requests for the step screens that read from and write to the shared TenKData
 * state. loadExercises fetches the exercise list and stores it with a plain-steps entry placed
 * first, then notifies an optional listener. saveTrack posts the current steps entry from TenKData
 * and, depending on its finish flag and the kind of error, closes the calling activity, refreshes
 * the chart bar and offers a retry dialog. The context passed to saveTrack must be a BaseActivity,
 * since both of its callbacks cast it.
 */
package com.cyvovex.android.wellbeing.tenksteps;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.analytics.tracking.android.MapBuilder;
import com.cyvovex.android.wellbeing.BaseActivity;
import com.cyvovex.android.wellbeing.R;
import com.cyvovex.android.wellbeing.requests.AuthenticatedJsonObjectRequest;
import com.cyvovex.android.wellbeing.requests.DefaultErrorHandler;
import com.cyvovex.android.wellbeing.requests.JacksonJsonResponse;
import com.cyvovex.android.wellbeing.requests.RequestListener;
import com.cyvovex.service.iface.wellbeing.Exercise;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Various Step Tracking Volley requests that can be useful across activities.
 */
public class TenKSharedRequests {

    /**
     * The listener may be null; when given, onSuccess is called after a successful load and also
     * after an error that checkResponseError does not handle itself.
     */
    public static void loadExercises(final Context context, final RequestQueue reqQueue,
                                     final RequestListener listener) {
        String url = context.getString(R.string.api_server_url)
                + context.getString(R.string.exercises_string_path);

        JsonArrayRequest jsObjRequest = new JsonArrayRequest
                (url, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        ArrayList<Object> exerciseList = JacksonJsonResponse.convertJson(response, Exercise.class);
                        ArrayList<Exercise> newExerciseList = new ArrayList<Exercise>();

                        // A built-in first entry, "STEPS" with a null id and a step factor of 1.0,
                        // is placed ahead of the server's exercises, which follow in their
                        // returned order; three from the server give a list of four.
                        Exercise firstExercise = new Exercise();
                        firstExercise.setDescription("STEPS");
                        firstExercise.setId(null);
                        firstExercise.setStepFactor(1.0);
                        newExerciseList.add(firstExercise);
                        for (int i = 0; i < exerciseList.size(); i++) {
                            Exercise exercise = (Exercise) exerciseList.get(i);
                            newExerciseList.add(exercise);
                        }
                        TenKData.setExercises(newExerciseList);
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On an error that checkResponseError does not handle, the listener is
                        // still told to proceed; TenKData keeps no exercises, so the home screen's
                        // onCreate requests them again next time.
                        if (!DefaultErrorHandler.checkResponseError(error, context, url)) {
                            // Access to the exercises is only needed for steps or activities, so
                            // ignore this error.
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }
                    }
                });
        reqQueue.add(jsObjRequest);
    }

    // === saveTrack: ===================================================================================
    /**
     * Save a steps or activity track.
     *
     * @param context - any activity that needs to show a progress bar (steps or activity) or an error dialog
     * @param reqQueue - request queue
     * @param finish - finish origination activity if successful
     */
    public static void saveTrack(final Context context, final RequestQueue reqQueue, final boolean finish) {
        // The context is cast to BaseActivity in both callbacks, so any other Context type fails
        // there with a ClassCastException.
        String url = context.getString(R.string.api_server_url) + context.getString(R.string.steps_track_string_path);
 
        // Build the POST and add it to the queue.
        AuthenticatedJsonObjectRequest jsObjRequest = new AuthenticatedJsonObjectRequest
                (Request.Method.POST, url, JacksonJsonResponse.getJson(TenKData.getSteps()), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // With finish false a successful save changes nothing on screen, and the
                        // progress indicator is left as it is.
                        if (finish) {
                            ((BaseActivity) context).hideProgress();
                            ((BaseActivity) context).finish();
                            TenKData.updateBar();
                            ((BaseActivity) context).mApp.getTracker().send(MapBuilder.createEvent("stepsTrackSuccess", "stepsTrackSuccess", "stepsTrackSuccess", null).build());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        BaseActivity activity = (BaseActivity) context;
                        if (finish) {
                            activity.hideProgress();
                            // With finish true, the activity stays open when the server answered
                            // or the network failed; any other error closes it and refreshes the
                            // bar as on success.
                            if (error.networkResponse != null || DefaultErrorHandler.isNetworkProblem(error)) {
                            // do nothing
                            } else {
                                activity.finish();
                                TenKData.updateBar();
                            }
                        }
                        // Separately from the finish handling, an error that checkResponseError
                        // does not handle brings up a dialog whose retry repeats the same save and
                        // whose cancel finishes the activity.
                        if (!DefaultErrorHandler.checkResponseError(error, context, url)) {
                            // Offer a retry; the typical network error ends up here too.
                            BaseActivity.DialogListener returnListener = new BaseActivity.DialogListener() {
                                @Override
                                public void onPositive() {
                                    saveTrack(context, reqQueue, finish);
                                }

                                @Override
                                public void onCancel() {
                                    activity.finish();
                                }
                            };
                            activity.showDialog("Error Saving",
                                    "Sorry! There was an error saving your changes. Would you like to try again?",
                                    "Try Again", returnListener);
                        }
                    }
                });
        reqQueue.add(jsObjRequest);
    }
}
