package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Google Analytics v3 hit builder: event and exception hits as field maps.
 */
public class MapBuilder
{
	private final Map<String, String> map = new HashMap<String, String>();

	private MapBuilder set(String key, Object value)
	{
		if (value != null)
			map.put(key, value.toString());
		return this;
	}

	public static MapBuilder createEvent(String category, String action, String label, Long value)
	{
		return new MapBuilder().set(Fields.HIT_TYPE, "event").set("eventCategory", category)
				.set("eventAction", action).set("eventLabel", label).set("eventValue", value);
	}

	public static MapBuilder createException(String description, Boolean fatal)
	{
		return new MapBuilder().set(Fields.HIT_TYPE, "exception").set("exDescription", description)
				.set("exFatal", fatal);
	}

	public Map<String, String> build()
	{
		return new HashMap<String, String>(map);
	}
}
