/*
 * Shows a disclaimer and posts its acceptance. It is started with the login post body as a JSON
 * string that also holds the disclaimer id. The id is taken out of the body and used to fetch the
 * disclaimer HTML into a WebView. Accepting adds the id as a one-item list and reposts the body
 * through the base class's login call, so the success and error handling is the same as for login.
 */
package com.cyvovex.android.wellbeing.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.android.volley.Response;
import com.cyvovex.android.wellbeing.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DisclaimerActivity extends BaseLoginDisclaimerActivity
{
	/**
	 * Shared with BaseLoginDisclaimerActivity, which writes both keys when it starts this
	 * activity.
	 */
	public static String disclaimerUCMIdsKey = "disclaimerUCMIds";
	public static String disclaimerBundleKey = "disclaimerBundle";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_disclaimer);
		setupActionBar();
		
		// The URLs are static, so they are built once per process and reused by later instances.
		if (disclaimerStringUrl == null)
		{
			disclaimerStringUrl = getString(R.string.api_server_url) + getString(R.string.disclaimer_string_path);
		}
		if (disclaimerAcceptUrl == null)
		{
			disclaimerAcceptUrl = getString(R.string.api_server_url) + getString(R.string.disclaimer_accept_path);
		}
		
		// Get the Intent that started this activity and extract the string
		Intent intent = getIntent();
		
		try
		{
			// Recreate Post Json data
			mPostJson = new JSONObject(intent.getStringExtra(disclaimerBundleKey));
			mUcmId = mPostJson.getString(disclaimerUCMIdsKey);
			// The id is removed so the reposted body carries it only inside acceptsDisclaimerList.
			mPostJson.remove(disclaimerUCMIdsKey);
		}
		catch (JSONException e)
		{
			sendGAExceptionEvent(e);
			e.printStackTrace();
		}
		
		// Request the disclaimer
		requestDisclaimer();
	}
	
	private void requestDisclaimer()
	{
		showProgress("Loading Terms and Conditions");
		// The disclaimer is fetched by id, for example base path + "/X1".
		simpleGetRequest(disclaimerStringUrl + "/" + mUcmId,
            new Response.Listener<JSONObject>()
            {
                @Override
                public void onResponse(JSONObject response)
                {
                	hideProgress();
                	
                	try
                	{         
	                    WebView disclaimerView = (WebView) findViewById(R.id.disclaimer_text);
	                    String disclaimerHtmlString = response.getString("htmlString");
	                    // The HTML is loaded from a string with no base URL, as UTF-8.
	                    disclaimerView.loadDataWithBaseURL(null, disclaimerHtmlString, "text/html", "UTF-8", null);
                	}
                	catch (JSONException e)
                	{
                		sendGAExceptionEvent(e);
                		e.printStackTrace();
                	}
                }
        	});
	}
	
	public void onAcceptClick(View view)
	{
		JSONArray ucmIds = new JSONArray();
		ucmIds.put(mUcmId);
		
		// Add to post json
		try
		{
			// The server receives a list even though only one id is accepted here.
			mPostJson.put("acceptsDisclaimerList", ucmIds);
		}
		catch (JSONException e)
		{
			sendGAExceptionEvent(e);
			e.printStackTrace();
		}
		
		// The post data holds login details, so it is not logged
		Log.v("Disclaimer", "Sending disclaimer acceptance");
		showProgress("Accepting Terms and Conditions");
		// If the server asks for yet another disclaimer, the base class opens a new
		// DisclaimerActivity with this body.
		makeLoginAcceptApiCall(disclaimerAcceptUrl, mPostJson);
	}
	
	private static String disclaimerStringUrl = null;
	private static String disclaimerAcceptUrl = null;
	
	private JSONObject mPostJson;
	private String mUcmId = null;
}
