package com.cyvovex.android.wellbeing.requests;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.Map;

import org.json.JSONArray;

/**
 * A GET for a JSON array that passes the login session as HTTP headers, like
 * AuthenticatedJsonRequest, and is sent once.
 */
public class AuthenticatedJsonArrayRequest extends JsonArrayRequest
{
	public AuthenticatedJsonArrayRequest(String url, Response.Listener<JSONArray> listener,
		Response.ErrorListener errorListener)
	{
		super(url, listener, errorListener);
		setRetryPolicy(new DefaultRetryPolicy(AuthenticatedJsonRequest.DEFAULT_TIMEOUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError
	{
		return AuthenticatedJsonObjectRequest.sessionHeaders();
	}
}
