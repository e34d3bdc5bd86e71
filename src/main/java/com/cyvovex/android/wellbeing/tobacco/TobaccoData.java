/*
 * Keeps tobacco-tracking state in static fields that every caller shares: events per date and goal
 * summaries from a service summary, the current event and date, the chosen tobacco type and the
 * known triggers. setTobaccoDetail replaces the date map and the goal list as a whole, while
 * setCurEvent and updateEvent write single dates back into the map. updateBar pushes one event
 * into the bar adapter, so setBarAdapter must have been called first, or the call to the null
 * adapter throws. The type set with setTobaccoType decides which tracking and which goal progress
 * level the getters and updateBar read.
 */
package com.cyvovex.android.wellbeing.tobacco;

import com.cyvovex.android.libgoalgraph.BarBackground;
import com.cyvovex.android.libgoalgraph.BarColor;
import com.cyvovex.android.libgoalgraph.BarData;
import com.cyvovex.android.libgoalgraph.BarTrackerAdapter;
import com.cyvovex.service.iface.wellbeing.ActivitySummary;
import com.cyvovex.service.iface.wellbeing.TobaccoTracking;
import com.cyvovex.service.iface.wellbeing.TobaccoTrackingEvent;
import com.cyvovex.service.iface.wellbeing.TobaccoTrackingEventSummary;
import com.cyvovex.service.iface.wellbeing.TobaccoTrigger;
import com.cyvovex.service.iface.wellbeing.TobaccoType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class TobaccoData {
	private static BarTrackerAdapter mBarAdapter;
	private static LocalDate mCurDate;
	private static TobaccoType mTobaccoType = TobaccoType.CIGARETTES;

	/**
	 * Keyed by event date, so a later event with the same date replaces the earlier one.
	 */
	private static Map<LocalDate, TobaccoTrackingEvent> mSummary = new HashMap<LocalDate, TobaccoTrackingEvent>();
	private static ActivitySummary mTobaccoDetail = null;
	private static ArrayList<TobaccoTrackingEventSummary> mGoals = new ArrayList<TobaccoTrackingEventSummary>();
	private static TobaccoTrackingEvent mCurEvent = null;
	private static ArrayList<TobaccoTrigger> mTriggers = new ArrayList<TobaccoTrigger>();

	public static ActivitySummary getTobaccoDetail() {
		return mTobaccoDetail;
	}
	
	public static TobaccoTrackingEvent getSummary(LocalDate date) {
		return mSummary.get(date);
	}

	/**
	 * Both collections are cleared before refilling, so a null list leaves that collection empty
	 * rather than keeping old entries; each element is cast, and an element of another type throws
	 * ClassCastException.
	 */
	public static void setTobaccoDetail(ActivitySummary summary, List<Object> events,
			List<Object> goals) {
		mTobaccoDetail = summary;
		mSummary.clear();
		if (events != null)
			for (Object o : events) {
				TobaccoTrackingEvent s = (TobaccoTrackingEvent) o;
				mSummary.put(s.getDate(), s);
			}
		
		mGoals.clear();
		if (goals != null)
			for (Object o : goals) {
				mGoals.add((TobaccoTrackingEventSummary) o);
			}
	}
	
	public static ArrayList<TobaccoTrackingEventSummary> getGoals() {
		return mGoals;
	}
	
	public static LocalDate getCurDate() {
		return mCurDate;
	}
	
	public static void setCurDate(LocalDate date) {
		mCurDate = date;
	}	
	
	public static BarTrackerAdapter getBarAdapter() {
		return mBarAdapter;
	}
	
	public static void setBarAdapter(BarTrackerAdapter adapter) {
		mBarAdapter = adapter;
	} 
	
	public static void updateBar(TobaccoTrackingEvent event) {
		int index = mBarAdapter.getIndex(event.getDate());
		BarData bd = mBarAdapter.getItem(index);
		// A null item for that date's index skips the whole update.
		if (bd != null) {
			// If any step of the tracking chain yields null, the caught exception sets the bar to
			// 0 with the NORMAL background, so an untracked day looks different from a day tracked
			// as zero, which gets ZERO_TRACKED.
			try {
				bd.setValue(event.getTracking(mTobaccoType).getNumber()
						.intValue());
				if (bd.getValue() == 0)
					bd.setBackground(BarBackground.ZERO_TRACKED);
				else
					bd.setBackground(BarBackground.NORMAL);
			} catch (NullPointerException ex) {
				bd.setValue(0);
				bd.setBackground(BarBackground.NORMAL);				
			}
            // The colour is set even after the fallback; it uses the cigarette or the smokeless
            // progress level depending on the current type.
            bd.setBackgroundColor(getBarColor(mTobaccoType == TobaccoType.CIGARETTES 
                    ? event.getDailyGoalProgressLevel() : event.getDailySmokelessGoalProgressLevel()));
			mBarAdapter.update(index, bd);
		}
	}
	
	/**
	 * With update false only the current event changes; with true it is also stored under its
	 * date, replacing any earlier entry.
	 */
	public static void setCurEvent(TobaccoTrackingEvent summary, boolean update) {
		mCurEvent = summary;
		if (update)
			mSummary.put(summary.getDate(), summary);
	}
	
	public static void updateEvent(TobaccoTrackingEvent summary) {
		mSummary.put(summary.getDate(), summary);
	}	
	
	public static TobaccoTrackingEvent getCurEvent() {
		return mCurEvent;
	}	
	
	/**
	 * Appends to the existing list without clearing it; an empty input leaves isTriggersLoaded
	 * false.
	 */
	public static void setTriggers(ArrayList<Object> objects) {
		for (Object o: objects) {
			TobaccoTrigger t = (TobaccoTrigger) o;
			mTriggers.add(t);
		}
	}	

	public static boolean isTriggersLoaded() {
		return mTriggers.size() > 0;
	}
	
	public static TobaccoType getTobaccoType() {
		return mTobaccoType;
	}
	
	public static void setTobaccoType(TobaccoType type) {
		mTobaccoType = type;
	}
	
	public static TobaccoTracking getCurTobaccoTracking() {
		return mCurEvent == null ? null : mCurEvent.getTracking(mTobaccoType);
	}
	
	public static ArrayList<TobaccoTrigger> getTriggers() {
		return mTriggers;
	}	
	
	/**
	 * Does nothing when there is no current event or no tracking for the current type.
	 */
	public static void setSelectedTriggers(ArrayList<String> selected) {
		TobaccoTracking tt = getCurTobaccoTracking();
		if (tt != null)
			tt.setTriggers(selected);
	}	
	
	/**
	 * Returns null under the same condition; otherwise copies the trigger list into a new array.
	 */
	public static String[] getSelectedTriggers() {
		TobaccoTracking tt = getCurTobaccoTracking();
		return (tt != null)
				? tt.getTriggers().toArray(
						new String[tt.getTriggers().size()])
				: null;
	}		
	
	/**
	 * Levels 1 to 4 run from RED to YELLOW_GREEN; any other value, including 0 or negatives, gives
	 * GREEN, so 3 gives YELLOW and 7 gives GREEN.
	 */
	public static BarColor getBarColor(int progressValue) {
		BarColor color;

		switch (progressValue) {
		case 1:
			color = BarColor.RED;
			break;
		case 2:
            color = BarColor.ORANGE;
            break;
		case 3:
		    color = BarColor.YELLOW;
		    break;
		case 4:
            color = BarColor.YELLOW_GREEN;
            break;
		default:
			color = BarColor.GREEN;
			break;
		}

		return color;
	}	

}
