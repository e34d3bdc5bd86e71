package com.cyvovex.android.libgoalgraph;

/**
 * A more specific listener for BarTracker events such as when a bar is selected.
 */
public interface BarTrackerChartListener {
	
	/**
	 * Implementations are registered through BarTrackerView.setGoalTrackerChartListener, which
	 * hands them to the chart.
	 */
	public void onBarSelected(int selectedBarIndex, BarData clickedBarData);
	public void onOverScrolled(HorizontalScrollableBarChart barChart, int scrollX, int scrollY, boolean clampedX, boolean clampedY);
	public void onOverScrollLeft();
	public void onOverScrollRight();
	public void onScrollChanged(HorizontalScrollableBarChart barChart, int l, int t, int oldl, int oldt);
}
