/*
 * Carries what one tracker shows in a day row: a type fixed at construction, the day's total text,
 * icon and chevron drawables, and a weeks-tracked label. Callers fill these in through setters
 * before the adapter binds the row.
 */
package com.cyvovex.android.wellbeing.home;

import android.graphics.drawable.Drawable;

import com.cyvovex.android.wellbeing.Activities;

public class TrackerData {
	private String url;
	private Activities trackerType;
	/**
	 * The adapter treats "--" as no entry and calls equals on this value, so it must be set before
	 * the row is bound.
	 */
	private String dailyTotal;
	private Drawable chevronDrawable;
	private Drawable iconDrawable;
	private String weeksTracked;
	private String titleText;
	
	public TrackerData(Activities trackerType) {
		this.trackerType = trackerType;
	}
	
	/**
	 * weeksTracked is the label the adapter adds under the title on today's row.
	 */
	public TrackerData(Activities trackerType, String weeksTracked) {
		this.trackerType = trackerType;
		this.weeksTracked = weeksTracked;
	}

	public Activities getTrackerType() {
		return trackerType;
	}

	public String getDailyTotal() {
		return dailyTotal;
	}

	public void setDailyTotal(String dailyTotal) {
		this.dailyTotal = dailyTotal;
	}

	public Drawable getChevronDrawable() {
		return chevronDrawable;
	}

	public void setChevronDrawable(Drawable chevronDrawable) {
		this.chevronDrawable = chevronDrawable;
	}

	public String getWeeksTracked() {
		return weeksTracked;
	}

	public void setWeeksTracked(String weeksTracked) {
		this.weeksTracked = weeksTracked;
	}

	public String getUrl() {
		return url;
	}

	public Drawable getIconDrawable() {
		return iconDrawable;
	}

	public void setIconDrawable(Drawable iconDrawable) {
		this.iconDrawable = iconDrawable;
	}

	public String getTitleText() {
		return titleText;
	}

	public void setTitleText(String titleText) {
		this.titleText = titleText;
	}
}
