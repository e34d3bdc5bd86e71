package com.cyvovex.mobile.wellbeing;

/**
 * One tracker's progress on one day, as a timeline day row shows it.
 */
public class DailyProgress {

	/** The day's total: steps, hours slept, stress level or tobacco count; null when nothing was tracked */
	private Double total;

	public Double getTotal() {
		return total;
	}

	public void setTotal(Double total) {
		this.total = total;
	}
}
