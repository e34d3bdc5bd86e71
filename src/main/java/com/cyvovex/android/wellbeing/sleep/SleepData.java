/*
 * Holds the sleep screens' shared state in static fields: the selected date, that day's tracking
 * event and its tracking item, every loaded event keyed by date, goal summaries and the chart's
 * bar adapter. setSleepDetail loads the events and goals, and setCurDate picks the day's event and
 * item. setCurTracking writes an edited item back into the current event. updateBar copies the
 * event's first item into its totals and the matching chart bar, then stores the event under the
 * current date. The other helpers turn a quality into a label, a colour resource or a bar colour,
 * and hours and minutes into a styled string.
 */
package com.cyvovex.android.wellbeing.sleep;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import com.cyvovex.android.libgoalgraph.BarColor;
import com.cyvovex.android.libgoalgraph.BarData;
import com.cyvovex.android.libgoalgraph.BarTrackerAdapter;
import com.cyvovex.android.wellbeing.R;
import com.cyvovex.service.iface.wellbeing.ActivitySummary;
import com.cyvovex.service.iface.wellbeing.SleepTracking;
import com.cyvovex.service.iface.wellbeing.SleepTrackingEvent;
import com.cyvovex.service.iface.wellbeing.SleepTrackingEventSummary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.joda.time.LocalDate;

public class SleepData {
    private static LocalDate mCurDate;
    private static SleepTracking mCurTracking;
    private static SleepTrackingEvent mCurTrackingEvent;
    private static String[] mRatingStrings = {"POOR", "FAIR", "GOOD", "VERY GOOD", "EXCELLENT"};
    private static boolean mEditing = false;
    /**
     * Loaded events by date; updateBar adds or replaces the current date's entry after a save.
     */
    private static Map<LocalDate, SleepTrackingEvent> mEvents = new HashMap<LocalDate, SleepTrackingEvent>();
    private static BarTrackerAdapter mBarAdapter;
    private static ActivitySummary mSleepDetail = null;
    private static int[] mRatingColors = {R.color.vhigh, R.color.high, R.color.moderate, R.color.low, R.color.none};
    private static ArrayList<SleepTrackingEventSummary> mGoals = new ArrayList<SleepTrackingEventSummary>();


    public static LocalDate getCurDate() {
        return mCurDate;
    }

    public static SleepTrackingEvent getCurTrackingEvent() {
        return mCurTrackingEvent;
    }

    public static void setCurTrackingEvent(SleepTrackingEvent e) {
        mCurTrackingEvent = e;
    }

    public static void setCurDate(LocalDate mCurDate) {
        SleepData.mCurDate = mCurDate;

        // A date with no loaded event leaves both the current event and the current item null.
        mCurTrackingEvent = getEvent(mCurDate);
        if (mCurTrackingEvent != null) {
            mCurTracking = mCurTrackingEvent.getTracking();

        } else {
            mCurTracking = null;
        }
    }


    public static ActivitySummary getSleepDetail() {
        return mSleepDetail;
    }

    public static void setSleepDetail(ActivitySummary summary, List<?> events,
                                      List<?> goals) {
        mSleepDetail = summary;
        // Replaces the old contents rather than merging; with duplicate dates the later event
        // wins, and an element of the wrong type throws ClassCastException.
        mEvents.clear();
        if (events != null) {
            for (Object o : events) {
                SleepTrackingEvent s = (SleepTrackingEvent) o;
                mEvents.put(s.getDate(), s);
            }
        }

        mGoals.clear();
        if (goals != null) {
            for (Object o : goals) {
                mGoals.add((SleepTrackingEventSummary)o);
            }
        }
    }

    public static SleepTrackingEvent getEvent(LocalDate curDate) {
        return mEvents.get(curDate);
    }

    public static boolean isEditing() {
        return mEditing;
    }

    public static void setEditing(boolean mEditing) {
        SleepData.mEditing = mEditing;
    }


    public static SleepTracking getCurTracking() {
        return mCurTracking;
    }

    public static void setCurTracking(SleepTracking curTracking) {
        SleepData.mCurTracking = curTracking;

        // Without a tracking item, create an empty SleepTrackingEvent for the current date,
        // otherwise set the tracking item on the current event.
        if (mCurTracking == null) {
            mCurTrackingEvent = new SleepTrackingEvent();
            mCurTrackingEvent.setDate(mCurDate);
        } else {
            // Requires a current event, or this throws NullPointerException; any earlier items are
            // replaced by this one-item list.
            List<SleepTracking> stl = new ArrayList<SleepTracking>();
            stl.add(mCurTracking);
            mCurTrackingEvent.setTrackingItems(stl);
        }
    }

    private static int getQualityIndex(double quality) {
        // Values outside 0 to just under 5 fall back to the middle index: 3.7 gives 3, while 5.0
        // or -1.0 give 2.
        int index = (int) Math.floor(quality);
        if (index < 0 || index >= 5)
            index = 2;
        return index;
    }


    public static String getQualityString(double rating) {
        return mRatingStrings[getQualityIndex(rating)];
    }


    public static int getQualityColor(double quality) {
        return mRatingColors[getQualityIndex(quality)];
    }

    public static Spannable getHoursMinsString(int shours, int smins) {
        // For 7 and 30 this gives "7HRS30MIN"; the first H and the first M mark the two
        // three-letter units that are drawn at half size.
        String str = String.format(Locale.US, "%dHRS%dMIN", shours, smins);

        Spannable spanString = new SpannableString(str);

        int s1 = str.indexOf('H');
        int s2 = str.indexOf('M');

        spanString.setSpan(new RelativeSizeSpan(0.5f), s1, s1+3, Spannable.SPAN_COMPOSING);
        spanString.setSpan(new RelativeSizeSpan(0.5f), s2, s2+3, Spannable.SPAN_COMPOSING);

        return spanString;
    }

    public static void deleteSleepTrackingItem() {
        // Sets the list to null rather than emptying it, and does nothing when there is no current
        // event.
        if (mCurTrackingEvent != null)
            mCurTrackingEvent.setTrackingItems(null);
    }

    public static BarTrackerAdapter getBarAdapter() {
        return mBarAdapter;
    }

    public static void setBarAdapter(BarTrackerAdapter mAdapter) {
        SleepData.mBarAdapter = mAdapter;
    }

    /**
     * Requires a current event; without a bar adapter it does nothing. The bar height is the event's total time and its
     * colour comes from the first item's quality. The event is then stored under the current date.
     */
    public static void updateBar() {
        // No bar adapter when no chart was opened, e.g. saved from quick track
        if (mBarAdapter == null)
            return;
        int index = mBarAdapter.getIndex(mCurDate);

        BarData bd = mBarAdapter.getItem(index);

        double quality;
        try {
            // Only the first item counts; an empty list falls into the catch below.
            SleepTracking st = mCurTrackingEvent.getTrackingItems().get(0);
            quality = st.getQuality();

            mCurTrackingEvent.setTotalHours(st.getHours());
            mCurTrackingEvent.setTotalMinutes(st.getMinutes());
        } catch (IndexOutOfBoundsException e) {
            // There are no tracking items so there is no rating.
            quality = -1.0;
            mCurTrackingEvent.setTotalHours(0);
            mCurTrackingEvent.setTotalMinutes(0);
        }

        // getTotalTime is read after the totals above are set, so the bar height matches the item
        // just saved.
        bd.setValue((float) mCurTrackingEvent.getTotalTime());
        bd.setBackgroundColor(getBarColor(quality));

        mBarAdapter.update(index, bd);

        // Keeps the map in step, so a later setCurDate for this date finds the saved event.
        mEvents.put(mCurDate, mCurTrackingEvent);
    }

    public static BarColor getBarColor(Double rating) {
        BarColor color;

        // Below 0 is yellow (the no-rating case) and 0 to under 1 is none, then red, orange,
        // yellow and yellow-green for each unit band, green from 5 to 6 inclusive, and yellow
        // above 6; a saved quality of 3.5 is yellow. A null rating throws on unboxing.
        if (rating < 0.0)
            color = BarColor.YELLOW;
        else if (rating < 1.0) {
            color = BarColor.NONE;
        } else if (rating < 2.0) {
            color = BarColor.RED;
        } else if (rating < 3.0) {
            color = BarColor.ORANGE;
        } else if (rating < 4.0) {
            color = BarColor.YELLOW;
        } else if (rating < 5.0) {
            color = BarColor.YELLOW_GREEN;
        } else if (rating <= 6.0) {
            color = BarColor.GREEN;
        } else
            color = BarColor.YELLOW;
        return color;
    }

    public static ArrayList<SleepTrackingEventSummary> getGoals() {
        return mGoals;
    }
}
