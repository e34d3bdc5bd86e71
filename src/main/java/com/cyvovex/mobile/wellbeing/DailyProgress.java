package com.cyvovex.mobile.wellbeing;

/**
 * One tracker's progress on one day, as a timeline day row shows it.
 */
public class DailyProgress {

	/** The day's total as shown, e.g. "8,000" steps */
	private String dailyTotal;

	public String getDailyTotal() {
		return dailyTotal;
	}

	public void setDailyTotal(String dailyTotal) {
		this.dailyTotal = dailyTotal;
	}
}
