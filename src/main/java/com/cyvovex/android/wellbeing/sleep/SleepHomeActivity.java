/*
 * Shows a horizontally scrolling bar chart of nightly sleep, one bar per day, and the hours,
 * quality rating and add or edit button for the selected day. On create, and on refresh,
 * loadChartData fetches the sleep detail from the server and stores the summary, tracking events
 * and goals in SleepData. It then builds the bar list and hands it to the adapter that SleepData
 * also holds. Selecting a bar calls onBarSelected, which updates the current date in SleepData,
 * then displayDayValues and setAddEditButton. SleepData is the shared static state for the current
 * date, adapter, detail, goals and current tracking, so the add and edit screen reads what this
 * screen leaves there.
 */
package com.cyvovex.android.wellbeing.sleep;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NavUtils;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvovex.android.libgoalgraph.BarBackground;
import com.cyvovex.android.libgoalgraph.BarColor;
import com.cyvovex.android.libgoalgraph.BarData;
import com.cyvovex.android.libgoalgraph.BarTrackerAdapter;
import com.cyvovex.android.libgoalgraph.BarTrackerChartListener;
import com.cyvovex.android.libgoalgraph.BarTrackerView;
import com.cyvovex.android.libgoalgraph.HorizontalScrollableBarChart;
import com.cyvovex.android.wellbeing.BaseActivity;
import com.cyvovex.android.wellbeing.R;
import com.cyvovex.android.wellbeing.Utils;
import com.cyvovex.android.wellbeing.requests.AuthenticatedJsonObjectRequest;
import com.cyvovex.android.wellbeing.requests.DefaultErrorHandler;
import com.cyvovex.android.wellbeing.requests.JacksonJsonResponse;
import com.cyvovex.android.wellbeing.settings.SettingsActivity;
import com.cyvovex.android.wellbeing.views.HPButton;
import com.cyvovex.android.wellbeing.views.HPTextView;
import com.cyvovex.service.iface.wellbeing.ActivitySummary;
import com.cyvovex.service.iface.wellbeing.SleepTracking;
import com.cyvovex.service.iface.wellbeing.SleepTrackingEvent;
import com.cyvovex.service.iface.wellbeing.SleepTrackingEventSummary;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.LocalDate;
import org.json.JSONException;
import org.json.JSONObject;

public class SleepHomeActivity extends BaseActivity
        implements BarTrackerChartListener {

    protected static final String TAG = SleepHomeActivity.class.getSimpleName();

    private HPTextView mDateView;
    private HPTextView mHoursView;
    private HPTextView mRatingView;
    private HPButton mBtnAdd;
    private HPButton mBtnEdit;
    private RelativeLayout mRLInput;

    /**
     * First day the user tracked; days before it are drawn as non-trackable. It falls back to
     * today when the server gives no date.
     */
    private LocalDate mStartDate;
    /**
     * True when the selected day has no tracking. It controls which of the two buttons is shown
     * and whether touching the input area highlights the add button.
     */
    private boolean mAddMode = true;
    /**
     * Goal carried from bar to bar while the chart is built; it is reset to 0 on each load.
     */
    private float mGoal = 0;
    private BarTrackerView mGraphView;
    /**
     * Bars in date order, as last given to the adapter.
     */
    private ArrayList<BarData> mDispData;

    /**********************
     * Activity Overrides
     **********************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When sleep is turned off in settings, no views are set up. The check has already
        // scheduled navigation up, and onResume skips the check while the chart is unset.
        if (checkIfDisabled() == false) {
            setContentView(R.layout.activity_sleep_home);
            setupActionBar();

            mDateView = (HPTextView) findViewById(R.id.textSleepDate);
            mHoursView = (HPTextView) findViewById(R.id.textSleepTodayHours);
            mRatingView = (HPTextView) findViewById(R.id.textSleepRating);
            mBtnAdd = (HPButton) findViewById(R.id.buttonSleepAdd);
            mBtnEdit = (HPButton) findViewById(R.id.buttonSleepEdit);
            mRLInput = (RelativeLayout) findViewById(R.id.rlSleepTop);
            mGraphView = (BarTrackerView) findViewById(R.id.chart);

            // Keeps a date already chosen earlier in SleepData, so returning to this screen stays
            // on that day instead of jumping to today.
            if (SleepData.getCurDate() == null) {
                SleepData.setCurDate(new LocalDate());
            }

            mRLInput.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Mirrors touches on the whole input area onto the add button, so it looks
                    // pressed. Any action other than ACTION_DOWN, including a move, clears the
                    // highlight.
                    if (mAddMode) {
                        int action = motionEvent.getAction();
                        if (action == MotionEvent.ACTION_DOWN) {
                            mBtnAdd.setPressed(true);
                        } else {
                            mBtnAdd.setPressed(false);
                        }
                    }
                    // Returning false leaves the touch unconsumed, so normal click handling of the
                    // area still runs.
                    return false;
                }
            });

            // The adapter starts empty and is stored in SleepData, so loadChartData can fill it
            // later through SleepData.getBarAdapter().
            BarTrackerAdapter mAdapter = new BarTrackerAdapter(new ArrayList<BarData>());
            SleepData.setBarAdapter(mAdapter);
            mGraphView.setAdapter(mAdapter);
            mGraphView.setGoalTrackerChartListener(this);

            Handler handler = new Handler();
            // Loading is posted 200 ms later instead of running inline in onCreate.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadChartData();
                }
            }, 200);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // mGraphView stays null when onCreate found sleep disabled, so no second check is made. If
        // the setting was turned off after the chart was built, for example in Settings, this
        // check schedules navigation up on return.
        if (mGraphView != null && checkIfDisabled() == false) {
            mGraphView.animateToDate(SleepData.getCurDate());
        }
    }

    /**
     * Returns true when sleep is hidden in settings and posts navigation up 500 ms later.
     */
    private boolean checkIfDisabled() {
        boolean ret = false;

        // When hidden, the caller still gets true at once, and the screen leaves only when the
        // posted runnable fires.
        if (mApp.getAppSettings().getSleepShow() == false) {
            ret = true;

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NavUtils.navigateUpFromSameTask(SleepHomeActivity.this);
                }
            }, 500);
        }

        return ret;
    }

    /**********************
     * Menu Handling
     **********************/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_tracker_home_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {

            case R.id.action_settings:
                intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
                return  true;

            case android.R.id.home :
                onBackPressed();
                return  true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**********************
     * UI Events
     **********************/
    public void onRefreshClick(View v) {
        loadChartData();
    }

    /**********************
     * Server/JSON Get Calls
     **********************/
    private void loadChartData() {

        showProgress("Loading");

        CharSequence ch = getText(R.string.api_server_url);
        String host = ch.toString();
        ch = getText(R.string.sleep_detail_path);
        String path = ch.toString();

        // The URL is kept as a variable because the error listener passes it to the default error
        // handler.
        String url = host + path;

        AuthenticatedJsonObjectRequest jsObjRequest = new AuthenticatedJsonObjectRequest(
                Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                hideProgress();
                // The input area is shown again here, after the error path may have hidden it,
                // before any parsing is tried.
                mRLInput.setVisibility(View.VISIBLE);

                try {
                    ActivitySummary detail = (ActivitySummary) JacksonJsonResponse.convertJson(
                            response.getJSONObject("detail").getJSONObject("summary"),
                            ActivitySummary.class);

                    List<SleepTrackingEvent> trackingEvents =
                            JacksonJsonResponse.convertJson(
                                    response.getJSONArray("trackingEvents"),
                                    SleepTrackingEvent.class);

                    List<SleepTrackingEventSummary> goals = null;
                    // Goals are parsed in their own try, so missing or bad goals leave goals null
                    // while the summary and events are still stored.
                    try {
                        goals = JacksonJsonResponse.convertJson(
                                response.getJSONArray("goals"),
                                SleepTrackingEventSummary.class);
                    }    catch (JSONException e) {
                        sendGAExceptionEvent(e);
                        e.printStackTrace();
                    }
                    SleepData.setSleepDetail(detail, trackingEvents, goals);

                } catch (JSONException e) {
                    sendGAExceptionEvent(e);
                    e.printStackTrace();
                    // A parse failure in the summary or events returns before the bars are built,
                    // so the chart keeps its earlier data.
                    return;
                }

                mStartDate = SleepData.getSleepDetail().getUserStartedDate();
                if (mStartDate == null) {
                    mStartDate = new LocalDate();
                }

                // The chart shows three days of padding before the start date and runs to three
                // days after today. If the user started today, the bars cover today−3 through
                // today+3: seven bars in all, with the first three and last three drawn
                // non-trackable.
                LocalDate fillStartDate = mStartDate.minusDays(3);
                LocalDate todayDate = new LocalDate();
                LocalDate regEndDate = SleepData.getSleepDetail().getRegistrationEndDate();
                // Past the registration end date, "today" is pinned to that end date and becomes
                // the selected day. The chart then stops three days after it.
                if (todayDate.isAfter(regEndDate)) {
                    todayDate = regEndDate;
                    SleepData.setCurDate(regEndDate);
                }
                LocalDate endDate = todayDate.plusDays(4);             // Skip/pad on or after end
                int currentGoalIndex = 0;
                SleepTrackingEventSummary currentGoal = null;
                ArrayList<SleepTrackingEventSummary> goals = SleepData.getGoals();
                if (goals != null && goals.size() > 0) {
                    currentGoal = goals.get(currentGoalIndex);
                }

                mDispData = new ArrayList<>();
                mGoal = 0;
                while (fillStartDate.isBefore(endDate)) {
                    BarBackground trackableInd = BarBackground.NORMAL;
                    SleepTrackingEvent event = SleepData.getEvent(fillStartDate);
                    // Days before the start date drop any event, so they always draw as empty
                    // bars. Future days keep theirs and are only marked non-trackable.
                    if (fillStartDate.isBefore(mStartDate)) {
                        trackableInd = BarBackground.NON_TRACKABLE;
                        event = null;
                    } else if (fillStartDate.isAfter(todayDate)) {
                        trackableInd = BarBackground.NON_TRACKABLE;
                    }

                    if (goals != null && goals.size() > 0) {
                        // Goals are consumed in list order and never revisited, so the list is
                        // walked once across the whole date range. mGoal carries forward to later
                        // days until another goal dated on or before the day is reached. Before
                        // any goal applies, mGoal is 0.
                        while (currentGoal.getDateTracked().isBefore(fillStartDate.plusDays(1)) &&
                                (currentGoalIndex < SleepData.getGoals().size())) {
                            try {
                                // With goals of 7 on day 0 and 8 on day 2, day −1 gets 0, days 0
                                // and 1 get 7, and day 2 onward gets 8. A goal without a total
                                // time is reported and skipped, and the previous goal stays in
                                // force.
                                mGoal = (float) currentGoal.getTotalTime();
                            }   catch (NullPointerException e) {
                                sendGAExceptionEvent(e);
                            }
                            currentGoalIndex++;
                            // After the last goal, currentGoal stays on it and the index check
                            // ends the loop. Later days keep the last goal.
                            if (currentGoalIndex < SleepData.getGoals().size()) {
                                currentGoal = SleepData.getGoals().get(currentGoalIndex);
                            }
                        }
                    }

                    // A day with no event, or one without tracking detail, gets a zero-height bar
                    // with no colour. The goal is still carried, so the goal line continues across
                    // gaps.
                    if (event == null || event.getTracking() == null) {
                        mDispData.add(new BarData(mGoal, 0f,
                                BarColor.NONE, fillStartDate, trackableInd));
                    } else {
                        mDispData.add(new BarData(mGoal, (float) event.getTotalTime(),
                                SleepData.getBarColor(event.getTracking().getQuality()),
                                fillStartDate, trackableInd));
                    }

                    fillStartDate = fillStartDate.plusDays(1);
                }

                SleepData.getBarAdapter().setData(mDispData);
                // Scrolls to the selected day, which may be the registration end date set above.
                mGraphView.animateToDate(SleepData.getCurDate());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgress();
                if (!DefaultErrorHandler.checkResponseError(error, SleepHomeActivity.this, url)) {
                    // query error - hide the input area
                    mRLInput.setVisibility(View.INVISIBLE);
                }
            }
        });

        // reqQueue comes from BaseActivity; the request runs asynchronously, and both listeners
        // run later on the main thread.
        reqQueue.add(jsObjRequest);
    }

    /**********************
     * Add/Edit Mode
     **********************/
    public void onAddEditClick(View view) {
        // Clears the editing flag before the add and edit screen starts, so it opens in add mode
        // whichever button was pressed.
        SleepData.setEditing(false);
        Intent intent = new Intent(this, AddEditSleep.class);
        startActivity(intent);
    }

    public void setAddEditButton() {
        if (mAddMode) {
            mBtnAdd.setVisibility(View.VISIBLE);
            mBtnEdit.setVisibility(View.INVISIBLE);
            // Add mode clears the current tracking in SleepData, so the add and edit screen sees
            // no existing entry.
            SleepData.setCurTracking(null);
        }
        else {
            mBtnAdd.setVisibility((View.INVISIBLE));
            mBtnEdit.setVisibility(View.VISIBLE);
        }
    }

    /**********************
     * Bar Select UI Handling
     **********************/
    @Override
    public void onScrollChanged(HorizontalScrollableBarChart scrollView, int x, int y, int oldx, int oldy) {

    }

    @Override
    public void onOverScrolled(HorizontalScrollableBarChart scrollView, int scrollX, int scrollY, boolean clampedX, boolean clampedY) {

    }

    @Override
    public void onOverScrollLeft() {

    }

    @Override
    public void onOverScrollRight() {

    }

    @Override
    public void onBarSelected(int selectedIndex, BarData barData) {
        // The current date is updated before displayDayValues, which reads the current tracking
        // from SleepData.
        SleepData.setCurDate(barData.getDate());
        mDateView.setText(Utils.getDateString(SleepData.getCurDate()));
        displayDayValues();
        // The goal line shown is the goal carried onto this bar when the chart was built.
        mGraphView.setGoal(barData.getGoal(), true);
    }

    private void displayDayValues() {
        // With no tracking, the text shows 0HRS0MIN and the rating is empty.
        String rating = "";
        int hours = 0;
        int minutes = 0;

        SleepTracking tracking = SleepData.getCurTracking();
        if (tracking == null) {
            mAddMode = true;
        } else {
            // A quality of 0 shows no rating text. Otherwise the quality is shifted down by one
            // before lookup, so quality 1 maps to entry 0.
            if (tracking.getQuality().doubleValue() != 0) {
                rating = String.format(Locale.US, "of %s sleep",
                        SleepData.getQualityString(tracking.getQuality().doubleValue() - 1));
            }
            hours = tracking.getHours();
            minutes = tracking.getMinutes();
            mAddMode = false;
        }

        String hourandminute = String.format(Locale.US, "%dHRS%dMIN", hours, minutes);
        Spannable spanString = new SpannableString(hourandminute);
        // For "7HRS30MIN", 'H' is at index 1 and 'M' at 5, so the spans cover "HRS" and "MIN" and
        // halve their size. Digits contain no H or M, so the first match is always the unit.
        int indexHrs = hourandminute.indexOf('H');
        int indexMin = hourandminute.indexOf('M');

        spanString.setSpan(new RelativeSizeSpan(0.5f), indexHrs, indexHrs +3, Spannable.SPAN_COMPOSING);
        spanString.setSpan(new RelativeSizeSpan(0.5f), indexMin, indexMin +3, Spannable.SPAN_COMPOSING);

        mHoursView.setText(spanString);
        mRatingView.setText(rating);

        // Runs last, after mAddMode has been set from the tracking above.
        setAddEditButton();
    }
}
