/*
 * Shared handling for Volley request errors. An auth failure clears stored session data and
 * summaries, opens the login screen with any server message, and finishes the calling activity. A
 * server error is only reported as an analytics event. isNetworkProblem groups the connection-type
 * errors for callers.
 */
package com.cyvovex.android.wellbeing.requests;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.google.analytics.tracking.android.MapBuilder;
import com.cyvovex.android.wellbeing.ActivitiesData;
import com.cyvovex.android.wellbeing.WellbeingApplication;
import com.cyvovex.android.wellbeing.login.LoginActivity;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultErrorHandler
{
	/**
	 * Returns true only for an auth failure, where the user has already been sent to login; the
	 * caller must handle every other case itself.
	 */
	public static boolean checkResponseError(Object httpError, Context context, String requestUrl)
	{
		boolean responseHandled = false;
		
		if (mApp == null)
		{
			// Cached in a static field on first use; the context must be an Activity, because it
			// is cast to get the application.
			mApp = ((WellbeingApplication) ((Activity) context).getApplication()).getInstance();
		}
		
		// http error means login token was not accepted by server, and app must switch to Login activity
		if (httpError instanceof AuthFailureError)
		{
			// remove any current session that may still be in local settings
			mApp.getAppSettings().clearLocalSettings();
			ActivitiesData.clearSummaries();
			
			Intent intent = new Intent(context, LoginActivity.class);
			try
			{
				// The error body is decoded as UTF-8; if it is not valid JSON, login still opens
				// but without an alert message.
				String responseBody = new String(((AuthFailureError) httpError).networkResponse.data, "UTF8");
				JSONObject jsError = new JSONObject(responseBody);
				if (jsError.has("message"))
				{
					intent.putExtra(LoginActivity.ALERT_MESSAGE_KEY, jsError.getString("message"));
				}
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			
			context.startActivity(intent);
			((Activity) context).finish();
			responseHandled = true;
		}
		else if (httpError instanceof ServerError)
		{
			// The analytics label is the part of the request URL after "service.example/"; the
			// method still returns false here.
			mApp.getTracker().send(MapBuilder.createEvent("api_error", "server_error", requestUrl.split("service.example/")[1], null).build());
		}
		
		return responseHandled;
		
	}
	
	public static boolean isNetworkProblem(Object error)
	{
        return (error instanceof NetworkError) || (error instanceof NoConnectionError) || (error instanceof TimeoutError);
    }
	
	static WellbeingApplication mApp = null;
}
