package com.cyvovex.android.libgoalgraph;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cyvovex.android.wellbeing.R;

import java.text.DecimalFormat;
import java.util.Locale;

import org.joda.time.LocalDate;

@SuppressLint("DefaultLocale")
/**
 * BarTrackerView extends the RelativeLayout and will contain 2 sub-views: the HorizontalScrollableBarChart, and
 * the GoalLineView. The GoalLineView is on a higher level in the z-order so that it can be drawn on top of the 
 * chart.
 * 
 * This class proxies all of the library's public methods to the HorizontalScrollableBarChart instance.
 * 
 */
public class BarTrackerView extends RelativeLayout {

	private GoalLineView 				goalLineView 	= null;
	private HorizontalScrollableBarChart hsbc			= null;

	public BarTrackerView(Context context) {
		super(context);
		setup(context);
	}

	public BarTrackerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}

	public BarTrackerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setup(context);
	}

	private void setup(Context context) {

		// Common settings for child views
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// Setup the scrollable bar chart view and add it
		hsbc = new HorizontalScrollableBarChart(context);
		hsbc.setLayoutParams(layoutParams);
		hsbc.setPadding(0, 0, 0, 0);
		hsbc.setBackgroundResource(R.drawable.background_pattern);
		// Added before goalLineView, so the goal line is drawn on top of the chart.
		this.addView(hsbc);

		goalLineView = new GoalLineView(context);
		goalLineView.setLayoutParams(layoutParams);
		this.addView(goalLineView);
	}

	public void setGoalTrackerChartListener(BarTrackerChartListener goalTrackerChartListener) {
		if (hsbc != null) {
	    	hsbc.setGoalTrackerChartListener(goalTrackerChartListener);
		}
    }

	public void setGoal(float goal) {
		setGoal(goal, false);
	}

	@SuppressLint("DefaultLocale")
	public void setGoal(float goal, boolean showTime) {
		if (hsbc != null && goalLineView != null) {
			// The goal is converted to pixels with the chart's scale factor. For example, scale 20
			// and goal 8 give a height of 160.
			int goalHeight = (int) (hsbc.getScaleFactor() * goal);
			goalLineView.setGoalHeight(goalHeight);
			String goalStr;
			if (showTime) {
				// Construct hr:min from the float goal (assuming goal hours)
				int hrs = (int) Math.floor(goal);
				// The fractional hours become minutes. For example, 7.75 gives 7 hrs and 45 mins,
				// shown as "7:45".
				int mins = Math.round((goal - hrs) * 60);
				if (mins == 60) {
					hrs++;
					mins = 0;
				}
				// Locale.US keeps the digits ASCII whatever the device locale.
				goalStr = String.format(Locale.US, "%d:%02d", hrs , mins);
			} else { // default
				// The default pattern follows the device locale and drops trailing zeros. For
				// example, 8.0 shows as "8" and 8.25 as "8.25".
				DecimalFormat df = new DecimalFormat(); //Only format if it is a float
				goalStr = df.format(goal);
			}
			this.goalLineView.setGoal(goalStr);
		}
	}

	public void setAdapter(BarTrackerAdapter adapter) {
		if (hsbc != null) {
			hsbc.setAdapter(adapter);
		}
	}

	/**
	 * Each call rebuilds the chart's bars after adding the data.
	 */
	public void addBar(BarData barData) {
		if (hsbc != null) {
			hsbc.addDisplayData(barData);
			hsbc.addBars();
		}
	}

	public void addBar(BarData barData, int index) {
		if (hsbc != null) {
			hsbc.addDisplayData(barData, index);
			hsbc.addBars();
		}
	}

	public void animateToToday() {
		if (hsbc != null) {
			hsbc.animateToToday();
		}
	}

	public void animateToDate(LocalDate date) {
		if (hsbc != null) {
			hsbc.animateToDate(date);
		}
	}

	public void snapToDate(LocalDate date) {
		if (hsbc != null) {
			hsbc.snapToDate(date);
		}
	}

	/**
	 * Hides the whole view, so the goal text disappears along with the line.
	 */
	public void hideGoalLine() { goalLineView.setVisibility(INVISIBLE); }

	public void hideGoalText() { goalLineView.hideGoalText(); }
}
