package com.cyvovex.android.wellbeing.requests;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A request for a JSON object that passes the login session as HTTP headers, like
 * AuthenticatedJsonRequest, and is sent once.
 */
public class AuthenticatedJsonObjectRequest extends JsonObjectRequest
{
	public AuthenticatedJsonObjectRequest(int method, String url, JSONObject jsonRequest,
		Response.Listener<JSONObject> listener, Response.ErrorListener errorListener)
	{
		super(method, url, jsonRequest, listener, errorListener);
		setRetryPolicy(new DefaultRetryPolicy(AuthenticatedJsonRequest.DEFAULT_TIMEOUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError
	{
		return sessionHeaders();
	}

	/** The two session headers that AuthenticatedJsonRequest sends. */
	static Map<String, String> sessionHeaders()
	{
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("Authorization", "CyvoVex " + AuthenticatedJsonRequest.sessionId);
		headers.put("CyvoVex-KeepMe", AuthenticatedJsonRequest.keepSignedInString());
		return headers;
	}
}
