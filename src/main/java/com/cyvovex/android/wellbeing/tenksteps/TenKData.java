/*
 * Process-wide static store for the steps screens. It holds the exercise catalogue with an
 * id-to-name map, per-date summaries and goals from the last detail load, the selected date, the
 * tracking event being edited, and the chart's bar adapter. Screens read and write these fields
 * directly: StepInput edits getSteps(), and updateBar copies its total into the chart bar for
 * mCurDate. Nothing is synchronized.
 */
package com.cyvovex.android.wellbeing.tenksteps;

import com.cyvovex.android.libgoalgraph.BarColor;
import com.cyvovex.android.libgoalgraph.BarData;
import com.cyvovex.android.libgoalgraph.BarTrackerAdapter;
import com.cyvovex.service.iface.wellbeing.ActivitySummary;
import com.cyvovex.service.iface.wellbeing.Exercise;
import com.cyvovex.service.iface.wellbeing.TenKStepsTrackingEvent;
import com.cyvovex.service.iface.wellbeing.TenKStepsTrackingEventSummary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class TenKData {
    private static ArrayList<Exercise> mExercises = null;
	/**
	 * Filled by setExercises and never cleared, so names from an earlier catalogue stay until
	 * overwritten by the same id.
	 */
	private static Map<String, String> mExerciseName = new HashMap<>();
    private static Map<LocalDate, TenKStepsTrackingEventSummary> mSummary =
            new HashMap <>();
    private static ActivitySummary mStepDetail = null;
    private static LocalDate mCurDate;
    private static TenKStepsTrackingEvent mSteps = null;
	private static BarTrackerAdapter mBarAdapter;
	private static boolean loadingSteps = false;
	private static boolean mAddMode = true;
    private static ArrayList<TenKStepsTrackingEventSummary> mGoals = new ArrayList <>();

	public static boolean isAddMode() {
		return mAddMode;
	}

	public static void setAddMode(boolean addMode) {
		mAddMode = addMode;
	}

	public static ArrayList<Exercise> getExercises() {
		return mExercises;
	}

	public static void setExercises(ArrayList<Exercise> exercises) {
		TenKData.mExercises = exercises;
		
		// Requires a non-null list; each id maps to its description, and a repeated id keeps the
		// last one.
		for (Exercise e : exercises) {
			mExerciseName.put(e.getId(), e.getDescription());
		}
	}

	public static Exercise getExercise(String id) {
		Exercise ret = null;
		// Linear search that skips null-id exercises; setExercises must have run first.
		for (Exercise e : mExercises) {
			String eid = e.getId();
			if (eid != null && eid.contentEquals(id)) {
				ret = e;
				break;
			}
		}
		return ret;
	}

	public static String getExerciseDescription(String id) {
		return mExerciseName.get(id);
	}

	public static ActivitySummary getmStepDetail() {
		return mStepDetail;
	}

    public static TenKStepsTrackingEventSummary getSummary(LocalDate curDate) {
        return mSummary.get(curDate);
    }

	public static void setmStepDetail(ActivitySummary stepData,
			List<Object> eventList, List<Object> goalList) {
		mStepDetail = stepData;
        // Summaries are replaced wholesale and keyed by tracked date, so a later summary for the
        // same date overwrites an earlier one.
        mSummary.clear();
        if (eventList != null) {
            for (Object o : eventList) {
                TenKStepsTrackingEventSummary s = (TenKStepsTrackingEventSummary) o;
                mSummary.put(s.getDateTracked(), s);
            }
        }
        // Goals are likewise rebuilt from scratch on each call.
        mGoals.clear();
        if (goalList != null) {
            for (Object o : goalList) {
                TenKStepsTrackingEventSummary s = (TenKStepsTrackingEventSummary) o;
                mGoals.add(s);
            }
        }
	}

    public static ArrayList<TenKStepsTrackingEventSummary> getGoals() {
        return mGoals;
    }

    public static LocalDate getCurDate() {
		return mCurDate;
	}

	public static void setCurDate(LocalDate date) {
		mCurDate = date;
	}
	
	public static boolean isLoadingSteps() {
		return loadingSteps;
	}

	public static void setLoadingSteps(boolean mLoadingSteps) {
		TenKData.loadingSteps = mLoadingSteps;
	}
	
	public static  TenKStepsTrackingEvent getSteps() {
		return mSteps;
	}

	public static void setSteps(TenKStepsTrackingEvent mSteps) {
		TenKData.mSteps = mSteps;
	}

	public static BarTrackerAdapter getBarAdapter() {
		return mBarAdapter;
	}

	public static void setBarAdapter(BarTrackerAdapter barAdapter) {
		mBarAdapter = barAdapter;
	}
	
	public static void updateBar() {
		// No bar adapter when no chart was opened, e.g. saved from quick track
		if (mSteps != null && mBarAdapter != null) {
			// Needs the current date present in the bar adapter.
			int i = mBarAdapter.getIndex(mCurDate);
			// Fetches the bar for mCurDate, recolours it from its value-to-goal ratio and pushes
			// it back into the adapter.
			BarData bd = mBarAdapter.getItem(i);
			bd.setValue(mSteps.getTotalSteps());
			bd.setBackgroundColor(getBarColor( bd.getValue()/bd.getGoal() ));
			mBarAdapter.update(i, bd);
		}
	}
	/**
	 * A ratio of 1 or more is green, 0.5 up to 1 is yellow, and anything below is red; e.g. 7,500
	 * of 10,000 is 0.75, which is yellow.
	 */
	public static BarColor getBarColor(float percent) {
		return percent >= 1? BarColor.GREEN:
			percent >= .5? BarColor.YELLOW: BarColor.RED;
	}
}
