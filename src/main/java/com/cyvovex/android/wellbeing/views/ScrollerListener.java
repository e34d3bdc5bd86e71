/*
 * Callback that HPScroller invokes after a snap, with the zero-based value index and its string.
 */
package com.cyvovex.android.wellbeing.views;

public interface ScrollerListener {
	public void onScrollChanged(HPScroller sender, int index, String value);
}
