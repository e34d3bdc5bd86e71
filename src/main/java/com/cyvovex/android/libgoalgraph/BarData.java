/*
 * Holds the mutable state of one chart bar: its goal, tracked value, date, fill colour, frame
 * style and an optional overlay drawable. Every constructor starts with no overlay. The
 * goal-and-value constructor without a background argument defaults the frame to NORMAL. Two
 * methods turn the enums into drawable resource ids for drawing: getBarColorResource for the fill
 * and getBackgroundFrameResource for the frame. Setters let a caller change a bar in place after
 * it has been handed to an adapter.
 */
package com.cyvovex.android.libgoalgraph;

import android.graphics.drawable.Drawable;

import com.cyvovex.android.wellbeing.R;

import org.joda.time.LocalDate;

/**
 * This class encapsulates all the necessary data for each horizontal bar of the BarTracker.
 */
public class BarData 
{
	private float 		goal;
	private float 		value;
	private BarColor 	backgroundColor;
	/**
	 * BarTrackerAdapter uses this as the key of its date-to-position map, so two bars with the
	 * same date share one entry and the later one wins.
	 */
	private LocalDate	date;
	private BarBackground background;
	private Drawable overlayImage;
	
	public void setGoal(float goal) {
		this.goal = goal;
	}

	public void setValue(float value) {
		this.value = value;
	}

	public void setDate(LocalDate date) {
		this.date = date;
	}

	/**
	 * Leaves goal at its default of zero; call setGoal afterwards if a goal is needed.
	 */
	public BarData(float value, BarColor backgroundColor, LocalDate date, BarBackground background) {
		this.backgroundColor 	= backgroundColor;
		this.value 				= value;
		this.date 	 			= date;
		this.background		 	= background;

		overlayImage = null;
	}
	
	public BarData(float goal, float value, BarColor backgroundColor, LocalDate date) {
		this.backgroundColor 	= backgroundColor;
		this.value 				= value;
		this.goal 	 			= goal;
		this.date 	 			= date;
		this.background		 	= BarBackground.NORMAL;

		overlayImage = null;
	}

	public BarData(float goal, float value, BarColor backgroundColor, LocalDate date, BarBackground background) {
		this.backgroundColor 	= backgroundColor;
		this.value 				= value;
		this.goal 	 			= goal;
		this.date 	 			= date;
		this.background		 	= background;

		overlayImage = null;
	}

	public float getValue() {
		return this.value;
	}

	public float getGoal() {
		return this.goal;
	}

	public LocalDate getDate() {
		return this.date;
	}

	public BarColor getBackgroundColor() {
		return this.backgroundColor;
	}

	public void setBackgroundColor(BarColor backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	/**
	 * Unlisted values, here only NONE, fall through to android.R.color.transparent; a null
	 * backgroundColor makes the switch throw NullPointerException.
	 */
	public int getBarColorResource() {
		int resid = android.R.color.transparent;
		switch (this.backgroundColor) {
		case GREEN:
			resid = R.drawable.selector_bar_green;
			break;
		case ORANGE:
			resid = R.drawable.selector_bar_orange;
			break;
		case YELLOW:
			resid = R.drawable.selector_bar_yellow;
			break;
		case RED:
			resid = R.drawable.selector_bar_red;
			break;
		case YELLOW_GREEN:
			resid = R.drawable.selector_bar_yellow_green;
			break;
		default:
			break;
		}
		return resid;
	}

	public BarBackground getBackground() {
		return this.background;		
	}

	public void setBackground(BarBackground background) {
		this.background = background;
	}

	/**
	 * NORMAL takes the default branch and gets empty_bar_day; background must not be null, or the
	 * switch throws NullPointerException.
	 */
	public int getBackgroundFrameResource() {
		int resource;
		
		switch (this.background) {
			case NON_TRACKABLE:
				resource = R.drawable.empty_bar_day_nontrackable;
				break;
			case ZERO_TRACKED:
				resource = R.drawable.confetti_bar;
				break;
			default:
				resource = R.drawable.empty_bar_day;
				break;
		}
		return resource;		
	}
	
	public void setBarOverlayImage(Drawable overlayimage) {
		overlayImage = overlayimage;
	}
	
	public Drawable getOverlayImage() {
		return overlayImage;
	}
}
