/*
 * Sends tobacco-tracking setup data to the server through Volley and updates local settings once
 * each request succeeds. saveGoals posts the goal stamped with today's date, records the tobacco
 * type and goal in ApplicationSettings, and, when a quit date was chosen, chains into the private
 * saveQuitDate so the two posts run one after the other. The public saveQuitDate posts only the
 * date and leaves the screen open, while the private form can also start an intent and finish the
 * activity. loadTriggersData fetches the trigger list into TobaccoData. Both save paths cast the
 * Context to BaseActivity for progress display and finishing.
 */
package com.cyvovex.android.wellbeing.tobacco;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvovex.android.wellbeing.ActivitiesData;
import com.cyvovex.android.wellbeing.ApplicationSettings;
import com.cyvovex.android.wellbeing.BaseActivity;
import com.cyvovex.android.wellbeing.R;
import com.cyvovex.android.wellbeing.WellbeingApplication;
import com.cyvovex.android.wellbeing.requests.AuthenticatedJsonArrayRequest;
import com.cyvovex.android.wellbeing.requests.AuthenticatedJsonObjectRequest;
import com.cyvovex.android.wellbeing.requests.DefaultErrorHandler;
import com.cyvovex.android.wellbeing.requests.JacksonJsonResponse;
import com.cyvovex.mobile.wellbeing.TobaccoGoalRequest;
import com.cyvovex.service.iface.wellbeing.ActivitySummary;
import com.cyvovex.service.iface.wellbeing.TobaccoTrigger;
import com.cyvovex.service.iface.wellbeing.TobaccoType;

import java.util.ArrayList;

import org.joda.time.LocalDate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TobaccoRequests {

	/**
	 * The context must be a BaseActivity. intent may be null, and a null quitDate means only the
	 * goal is posted. postData is changed in place before sending.
	 */
	public static void saveGoals(final Context context, final RequestQueue reqQueue,
			final TobaccoGoalRequest postData, final Intent intent, final LocalDate quitDate) {

		final BaseActivity activity = (BaseActivity)context;

		// The posted date is always the device's current day and replaces any date the caller set.
		postData.setDate(new LocalDate());

		Log.v("TOBACCO", JacksonJsonResponse.getJson(postData).toString());

		activity.showProgress("Saving");

		// The endpoint is the server base URL resource with the goal path resource appended.
		final String url = context.getString(R.string.api_server_url) + context.getString(R.string.tobacco_save_goal_path);

		AuthenticatedJsonObjectRequest jsObjRequest = new AuthenticatedJsonObjectRequest(Request.Method.POST, url,
				JacksonJsonResponse.getJson(postData), 
				new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				activity.hideProgress();
				WellbeingApplication app = (WellbeingApplication)activity.getApplication(); 
				app.getAppSettings().setTobaccoShow(true);

				// The type is compared case-insensitively with the CHEWS name, so any other value,
				// such as "CIGARETTES", is treated as cigarette tracking.
				boolean isSmokeless = postData.getTobaccoType().equalsIgnoreCase(TobaccoType.CHEWS.getName());
				ApplicationSettings.setIsSmokeless(isSmokeless);

				if(isSmokeless) {
					// Only the goal setting for the chosen type is written, in its string form.
					// The other type's goal keeps its old value.
					ApplicationSettings.setSmokelessGoal( postData.getGoal().toString() );
				}else {
					ApplicationSettings.setCigaretteGoal( postData.getGoal().toString() );
				}
				// The summary under key "2113" gets today as its start date only while
				// ActivitiesData reports tobacco as not set up. A later re-save keeps the first
				// start date.
				if (! ActivitiesData.isTobaccoSetup()) {
		    		ActivitySummary summary = ActivitiesData.getSummary("2113");
		    		summary.setUserStartedDate(new LocalDate());
		    		ActivitiesData.setSummary("2113", summary);
				}

				if (quitDate != null) {
					// The quit date is posted only after the goal save succeeds. That request
					// shows and hides its own progress indicator, and starts intent and finishes
					// the activity once it succeeds.
					saveQuitDate(context, reqQueue, quitDate, intent, true);
					return;
				}
				// With no quit date, the optional intent is started here and the activity is
				// closed.
				if (intent != null) {
					context.startActivity(intent);
				}
				activity.finish();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Progress is hidden before the error is handled. The activity stays open and
				// nothing is stored locally.
				activity.hideProgress();
				if (DefaultErrorHandler.checkResponseError(error, context, url)) {
				}
			}
		});

		reqQueue.add(jsObjRequest);

	}

	/**
	 * Posts only the quit date. On success it stores the date locally but neither starts a screen
	 * nor finishes the activity.
	 */
	public static void saveQuitDate(final Context context, RequestQueue reqQueue,
			final LocalDate quitDate) {
		saveQuitDate(context, reqQueue, quitDate, null, false);
	}

	/**
	 * finish controls whether a successful post starts intent (if non-null) and closes the
	 * activity.
	 */
	private static void saveQuitDate(final Context context, RequestQueue reqQueue,
			final LocalDate quitDate, final Intent intent, final boolean finish) {

		final BaseActivity activity = (BaseActivity)context;

		Log.v("TOBACCO", quitDate.toString());

		activity.showProgress("Saving");

		// The body has one field, the date in LocalDate's yyyy-MM-dd string form.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("quitDate", quitDate.toString());
		} catch (JSONException e) {
			((BaseActivity)context).sendGAExceptionEvent(e);
			// If the body can't be built, the exception is sent as an analytics event and no
			// request is queued.
			return;
		}


		final String url = context.getString(R.string.api_server_url) + context.getString(R.string.tobacco_save_quit_date);

		AuthenticatedJsonObjectRequest jsObjRequest = new AuthenticatedJsonObjectRequest(Request.Method.POST, url,
				jsonObject,
				new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				activity.hideProgress();

				// The local copy of the quit date is written only after the server accepts it.
				ApplicationSettings.setTobaccoQuitDate(quitDate.toString());
				if (finish) {
					if (intent != null) {
						context.startActivity(intent);
					}
					activity.finish();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				activity.hideProgress();
				if (DefaultErrorHandler.checkResponseError(error, context, url)) {
				}
			}
		});

		reqQueue.add(jsObjRequest);

	}

	/**
	 * Shows no progress indicator and does not cast the context. Triggers reach TobaccoData later,
	 * when the response arrives, not when this method returns.
	 */
	public static void loadTriggersData(final Context context, RequestQueue reqQueue) {
		/*
		 * Load the list of Triggers from the server
		 */
		final String url = context.getString(R.string.api_server_url) + context.getString(R.string.tobacco_triggers_path);

		AuthenticatedJsonArrayRequest jsObjRequest = new AuthenticatedJsonArrayRequest(
				url, new Response.Listener<JSONArray>() {

					@Override
					public void onResponse(JSONArray response) {

						// Each array element is converted to a TobaccoTrigger through Jackson.
						ArrayList<Object> objects = JacksonJsonResponse.convertJson(response, TobaccoTrigger.class);
						// TriggersList checks isTriggersLoaded to decide whether to fetch again.
						TobaccoData.setTriggers(objects);

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure TobaccoData is left unchanged, so the next check sees
						// triggers as still not loaded.
						if (DefaultErrorHandler.checkResponseError(error, context, url)) {
						}
					}
				});

		reqQueue.add(jsObjRequest); 
	}

}
