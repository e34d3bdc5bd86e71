/*
 * Posts login or disclaimer-acceptance JSON and routes the server's answer. A subclass shows
 * progress and calls makeLoginAcceptApiCall; both Volley callbacks hide that progress and clear
 * the in-flight flag. On success, the session from the response is stored, push subscription is
 * requested and the app switches to home. On a MUST_ACCEPT_DISCLAIMER error, the same post body
 * plus the disclaimer id goes to DisclaimerActivity, which posts it back through this same method.
 * Other errors open ErrorActivity or show an alert dialog.
 */
package com.cyvovex.android.wellbeing.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.analytics.tracking.android.MapBuilder;
import com.cyvovex.android.wellbeing.ApplicationSettings;
import com.cyvovex.android.wellbeing.BaseActivity;
import com.cyvovex.android.wellbeing.PushSubscriptionRequest;
import com.cyvovex.android.wellbeing.R;
import com.cyvovex.android.wellbeing.requests.AuthenticatedJsonRequest;
import com.cyvovex.android.wellbeing.requests.JacksonJsonResponse;
import com.cyvovex.service.iface.mobile.user.MobileSessionDetail;

import org.json.JSONException;
import org.json.JSONObject;

/* 
 * Base activity for activities that post login / disclaimer acceptance data
 * and handle the resulting session or login errors
 */
public class BaseLoginDisclaimerActivity extends BaseActivity
{
	/**
	 * Queues one POST of postJson to url. postJson is read again in both callbacks, so the caller
	 * must not reuse or change it while the call is pending.
	 */
	protected void makeLoginAcceptApiCall(String url, final JSONObject postJson)
	{
		// Ignore the call while another one is still in flight
		if (mMakingCall)
		{
			return;
		}
		// Set before queueing and cleared first thing in each callback, so a second tap while
		// waiting is dropped rather than sending a duplicate login.
		mMakingCall = true;
		
		JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, postJson,
            new Response.Listener<JSONObject>()
            {
                @Override
                public void onResponse(JSONObject response)
                {
                	hideProgress();
                	mMakingCall = false;

                	try
                	{
                		// Success
                		MobileSessionDetail mobileSession = (MobileSessionDetail) JacksonJsonResponse.convertJson(response.getJSONObject("session"), MobileSessionDetail.class);
                    	// The keep-logged-in choice is read back from the posted body, so postJson
                    	// must carry a boolean keepUserLoggedIn; if it is missing, the
                    	// JSONException is caught and the user stays on this screen.
                    	mApp.getAppSettings().setSession(mobileSession.getSessionId(), postJson.getBoolean("keepUserLoggedIn"));
                    	// Every occurrence of "_jw" is removed from the login id before it is
                    	// stored as the username.
                    	ApplicationSettings.setUsername(mobileSession.getLoginId().replace("_jw", ""));
                    	
                    	mApp.getTracker().send(MapBuilder.createEvent("loginSuccess", "loginSuccess", "loginSuccess", null).build());
                        // Queued on this activity's request queue before finish(), then home is
                        // shown and this screen closes.
                        PushSubscriptionRequest.sendPushSubscriptionRequest(BaseLoginDisclaimerActivity.this, reqQueue);
                    	switchToHome();
                    	finish();
                	} catch (JSONException e){
                		sendGAExceptionEvent(e);
						e.printStackTrace();
					}                    
                }
        	},
        	new Response.ErrorListener()
        	{
        		public void onErrorResponse(VolleyError error)
        		{
        			hideProgress();
 	            	mMakingCall = false;
 	            	
 	            	// Built before the error code is known so each branch can adjust it; it starts
 	            	// with a do-nothing OK button.
 	            	AlertDialog.Builder builder = new AlertDialog.Builder(BaseLoginDisclaimerActivity.this);
 	            	builder.setTitle(R.string.login_error_dialog_title);
 	            	
 	            	// 1st default Positive Button to OK
 	            	builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
 	        		{
 	        			public void onClick(DialogInterface dialog, int id)
 	        			{
 	                    }
 	        		});
 	            	
 	            	// Stays null when a branch opens another activity or a JSON read fails, and in
 	            	// that case no dialog is shown.
 	            	Spanned errorMessage = null;
 	        		// A null result is treated as a network failure, which shows the generic
 	        		// network error text.
 	        		JSONObject jsError = JacksonJsonResponse.getError(error);
 	        		if (jsError != null)
 	        		{
 	        			try
 						{
 	        				Log.v("Login", jsError.toString());
 	        				
 	        				String errorCode = jsError.getString("code");
	 	        			if (errorCode.equalsIgnoreCase("MUST_ACCEPT_DISCLAIMER"))
	 	        			{ 	      
	 	        				// Keeps the text between the first and second double quote, so a
	 	        				// value written as ["X1"] yields X1.
	 	        				String ucmId = jsError.getString(DisclaimerActivity.disclaimerUCMIdsKey).split(("\""))[1];
	        		            Intent intent = new Intent(BaseLoginDisclaimerActivity.this, DisclaimerActivity.class);
	        		            
	        		            // Pass disclaimer json details as 'disclaimerBundle'
	        		            Bundle disBundle = new Bundle();
	        		            // This changes the caller's postJson object; the whole body, id
	        		            // included, is handed to DisclaimerActivity as one JSON string.
	        		            postJson.put(DisclaimerActivity.disclaimerUCMIdsKey, ucmId);
	        		            disBundle.putString(DisclaimerActivity.disclaimerBundleKey, postJson.toString());
	        		            intent.putExtras(disBundle);
	        		            
	        		            startActivity(intent);
	        		            // Returning here skips the alert dialog, since another screen
	        		            // takes over.
	        		            return;
	        		        }
	        		        else if(errorCode.equalsIgnoreCase("HA_NOT_COMPLETE") ||
	        		        		errorCode.equalsIgnoreCase(("COMPANY_NOT_STARTED")))
	        		        {
	        		            Intent intent = new Intent(BaseLoginDisclaimerActivity.this, ErrorActivity.class);
	        		            // The server's message is passed as-is; ErrorActivity renders it
	        		            // as HTML.
	        		            intent.putExtra(ErrorActivity.errorMsgKey, jsError.getString("message"));
	        		            startActivity(intent);
	        		            return;
	        		        }
	        		        else if(errorCode.equalsIgnoreCase(("ACCOUNT_DISABLED")))
	        		        {
	 	            	        errorMessage = Html.fromHtml(jsError.getString("message"));
	 	            	        
	 	            	        // display dialog to call customer service, or cancel
	 	            	        final String custServiceNumber = getResources().getString(R.string.customer_care_phone_number);
	 	            	        // Replaces the default OK button, so this dialog has Call and OK;
	 	            	        // ACTION_DIAL opens the dialer with the number filled in rather
	 	            	        // than placing the call.
	 	            	        builder.setPositiveButton("Call", new DialogInterface.OnClickListener()
		 	            	        {
		        	        			public void onClick(DialogInterface dialog, int which)
		        	        			{
		        	        				Intent callIntent = new Intent(Intent.ACTION_DIAL);
		        	        				callIntent.setData(Uri.parse("tel:" + custServiceNumber));
		        	        				startActivity(callIntent);
		        	                    }
	        	        		     });
	 	            	        
	 	            	        builder.setNegativeButton("OK", null);
	        		        }
	        		        else 
							{
	        		        	errorMessage = Html.fromHtml(jsError.getString("message"));
							}
 						} catch (JSONException e) {
 							sendGAExceptionEvent(e);
							e.printStackTrace();
						}
 	            	}
 	        		else
 	        		{
 	        			errorMessage = new SpannedString(getString(R.string.error_network_error));
 	        		}
 	            	
 	            	if (errorMessage != null)
 	            	{
	 	            	builder.setMessage(errorMessage);
	 	            	AlertDialog dialog = builder.create();
	 	            	dialog.show();
 	            	}
        		}
        	});
        
        // A retry count of zero means the POST is sent only once, with a 30-second timeout.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(AuthenticatedJsonRequest.DEFAULT_TIMEOUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        reqQueue.add(jsObjRequest);
	}
	
	private boolean mMakingCall = false;
}
