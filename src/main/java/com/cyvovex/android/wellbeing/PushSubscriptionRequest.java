/*
 * Subscribes the device for push notifications. It sends an authenticated GET to the notification
 * subscribe path, built from the configured API server URL with the push manager's APID as the
 * device token. The request is fire-and-forget, because both the response and error listeners
 * ignore the result.
 */
package com.cyvovex.android.wellbeing;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvovex.android.wellbeing.requests.AuthenticatedJsonRequest;
import com.urbanairship.push.PushManager;

public class PushSubscriptionRequest
{

	public static void sendPushSubscriptionRequest(Context cxt, RequestQueue reqQueue)
	{
		//TODO -- don't use string helpers to build URL
		String baseUrlShortened = cxt.getString(R.string.api_server_url).split("/3Rx3T24A3g/")[0];
		String pushSubscribePath = "/3Rx3T24A3g/1.0/notification/push/subscribe?channelName=MePlus&contactName=MePlus-Android-Push-Contact&deviceToken=";
		// Appended unencoded; a null APID would be concatenated as the text "null".
		String apid = PushManager.shared().getAPID();
		String pushSubscriptionUrl = baseUrlShortened + pushSubscribePath + apid;

		AuthenticatedJsonRequest jsObjRequest = new AuthenticatedJsonRequest(Request.Method.GET, pushSubscriptionUrl, null,

				new Response.Listener<String>()
				{
					@Override
					public void onResponse(String response)
					{
						// Do nothing
					}

				},

				new Response.ErrorListener()
				{
					@Override
					public void onErrorResponse(VolleyError error)
					{
						// Do nothing
					}
				}
				);

		reqQueue.add(jsObjRequest);
	}




}
