package com.cyvovex.android.wellbeing.requests;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * A request for retrieving a String response body at a given URL that also passes the login session as HTTP headers
 */
public class AuthenticatedJsonRequest extends JsonRequest<String>
{
	/**
	 * Creates a new request with the given method.
	 *
	 * @param method the HTTP method to use
	 * @param url URL to fetch the JSON at
	 * @param jsonRequest A {@link String} to post with the request. Null is allowed and
	 *   indicates no parameters will be posted along with request.
	 * @param listener Listener to receive the JSON response
	 * @param errorListener Error listener, or null to ignore errors
	 */
	public AuthenticatedJsonRequest(int method, String url, String jsonRequest, 
		Response.Listener<String> listener, Response.ErrorListener errorListener)
	{
		// Every request sends the static sessionId and keepSignedIn shared by the whole process,
		// so they must be set before requests are queued.
		super(method, url, jsonRequest, listener, errorListener);
		// No retries; each request waits up to DEFAULT_TIMEOUT (30 s) just once.
		setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	}
	
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError
	{
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("Authorization", "CyvoVex " + sessionId);
		headers.put("CyvoVex-KeepMe", keepSignedInString());
        return headers;
	}
	
	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response)
	{
		Response<String> result;
		
		try
		{
			// The body is returned as a raw string in the charset named by the response headers,
			// and callers parse it themselves.
			String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			result = Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
		}
		catch (UnsupportedEncodingException e)
		{
			result = Response.error(new ParseError(e));
		}
		return result;
	}
	
	public static String keepSignedInString()
	{
		// The header value is the literal text "true" or "false".
		return (keepSignedIn ? "true" : "false");
	}
	
	/**
	 * Default timeout for each  request in milliseconds.
	 */
	public static final int DEFAULT_TIMEOUT = 30 * 1000;	
	
	public static String sessionId = null;
	public static boolean keepSignedIn = false;
}
