package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Google Analytics v3 tracker: each sent hit is written to the log under tag
 * "GAV3" as "<tracking id> {key=value, ...}", keys sorted.
 */
public class Tracker
{
	public static final String LOG_TAG = "GAV3";

	private final String trackingId;

	Tracker(String trackingId)
	{
		this.trackingId = trackingId;
	}

	public void send(Map<String, String> params)
	{
		Log.i(LOG_TAG, trackingId + " " + new TreeMap<String, String>(params));
	}
}
