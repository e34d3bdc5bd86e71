/*
 * Picks which empty-bar frame drawable a bar shows; BarData maps each constant to a resource.
 */
package com.cyvovex.android.libgoalgraph;

public enum BarBackground {
	NON_TRACKABLE,
	NORMAL,
	ZERO_TRACKED
}
