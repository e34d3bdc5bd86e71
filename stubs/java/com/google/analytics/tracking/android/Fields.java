package com.google.analytics.tracking.android;

/**
 * Stand-in for the Google Analytics v3 hit field names that the app sets.
 */
public class Fields
{
	public static final String HIT_TYPE = "hitType";
	public static final String SCREEN_NAME = "screenName";
}
