/*
 * Fill colour of a bar; BarData maps each constant except NONE to a selector drawable.
 */
package com.cyvovex.android.libgoalgraph;

public enum BarColor {
	NONE, GREEN, ORANGE, YELLOW, RED, YELLOW_GREEN
}
