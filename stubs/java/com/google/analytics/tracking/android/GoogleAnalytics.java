package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;

/**
 * Stand-in for Google Analytics v3 (no registry serves it): hands out one Tracker per tracking id.
 * Hits are logged, not sent anywhere.
 */
public class GoogleAnalytics
{
	private static GoogleAnalytics instance;
	private final HashMap<String, Tracker> trackers = new HashMap<String, Tracker>();

	public static synchronized GoogleAnalytics getInstance(Context context)
	{
		if (instance == null)
			instance = new GoogleAnalytics();
		return instance;
	}

	public synchronized Tracker getTracker(String trackingId)
	{
		Tracker tracker = trackers.get(trackingId);
		if (tracker == null)
		{
			tracker = new Tracker(trackingId);
			trackers.put(trackingId, tracker);
		}
		return tracker;
	}
}
