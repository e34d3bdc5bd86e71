package com.cyvovex.android.wellbeing.requests;

import android.util.Log;

import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Converts between the org.json objects that Volley hands over and the service beans, with one
 * Jackson mapper. Dates are written as yyyy-MM-dd and unknown fields are skipped. Nothing throws:
 * a failed conversion gives null (an empty list for arrays).
 */
public class JacksonJsonResponse
{
	private static final ObjectMapper mapper = new ObjectMapper();

	static
	{
		mapper.configure(SerializationConfig.Feature.WRITE_DATES_AS_TIMESTAMPS, false);
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}

	public static Object convertJson(JSONObject json, Class<?> cls)
	{
		try
		{
			return mapper.readValue(json.toString(), cls);
		}
		catch (Exception e)
		{
			Log.e("JacksonJsonResponse", "cannot read " + cls.getSimpleName(), e);
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> ArrayList<T> convertJson(JSONArray json, Class<?> cls)
	{
		ArrayList<T> list = new ArrayList<T>();
		try
		{
			for (int i = 0; i < json.length(); i++)
				list.add((T) mapper.readValue(json.getJSONObject(i).toString(), cls));
		}
		catch (Exception e)
		{
			Log.e("JacksonJsonResponse", "cannot read a list of " + cls.getSimpleName(), e);
			list.clear();
		}
		return list;
	}

	public static JSONObject getJson(Object bean)
	{
		try
		{
			return new JSONObject(mapper.writeValueAsString(bean));
		}
		catch (Exception e)
		{
			Log.e("JacksonJsonResponse", "cannot write " + bean, e);
			return null;
		}
	}

	/** The JSON error body of a failed request, or null when there is none. */
	public static JSONObject getError(VolleyError error)
	{
		if (error.networkResponse == null || error.networkResponse.data == null)
			return null;
		try
		{
			return new JSONObject(new String(error.networkResponse.data, "UTF-8"));
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
