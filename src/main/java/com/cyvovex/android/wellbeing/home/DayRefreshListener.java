/*
 * Callback handed the DayData row that should be refreshed.
 */
package com.cyvovex.android.wellbeing.home;

public interface DayRefreshListener {
	public void refresh(DayData dayData);
}
