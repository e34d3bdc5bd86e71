/*
 * Shows a horizontally scrollable bar chart of daily step counts against a step goal, loaded from
 * the server, and lets the user pick a day to see its steps and activity count and then add or
 * edit that day's entry. onCreate wires the views and a shared chart adapter, then loadChartData
 * fetches the summary, tracking events and goals, stores them in TenKData and builds one bar per
 * day. The chart reports taps through onBarSelected, which moves the current date, switches
 * add/edit mode and, for a day with steps, starts loadSteps. TenKData holds the state shared with
 * the other step screens: current date, add mode, loaded steps, the loading flag, goals and the
 * adapter. When the steps-show setting is off, the screen navigates up after a delay instead of
 * building its views.
 */
package com.cyvovex.android.wellbeing.tenksteps;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NavUtils;
import android.util.Log;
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
import com.cyvovex.service.iface.wellbeing.TenKStepsTrackingEvent;
import com.cyvovex.service.iface.wellbeing.TenKStepsTrackingEventSummary;
import com.cyvovex.service.iface.wellbeing.TenKStepsWalkingEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.LocalDate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TenKHomeActivity extends BaseActivity implements BarTrackerChartListener {
    protected final static String TAG = TenKHomeActivity.class.getSimpleName();
    /**
     * Goal used for the bar being built; loadChartData resets it to 10000 and then replaces it
     * with the latest goal dated on or before each day.
     */
    private float mGoal = 10000F;
    /**
     * Tag on per-day step requests so onBarSelected can cancel a pending load for the previous day
     * before starting one for the newly selected day.
     */
    private String LOAD_STEPS_REQUEST_TAG = "LOAD_STEPS_REQUEST_TAG";

    // Chart-related variables
    private BarTrackerView mGraphView;
    private HPButton mBtnAdd;
    private HPButton mBtnEdit;
    /**
     * Rebuilt from scratch on every chart load, one entry per day in date order, then handed to
     * the shared adapter.
     */
    private ArrayList<BarData> mDispData;
    /**
     * User's start date from the summary, or today when the summary has none; days before it are
     * drawn with no value and a non-trackable background.
     */
    private LocalDate mStartDate;
    private HPTextView mDateView;
    private HPTextView mStepsView;
    private HPTextView mActivitiesView;
    private String mDateFormatString;
    private RelativeLayout mRLInput;

    // ================================= ACTIVITY LIFECYCLE ============================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When disabled, checkIfDisabled has already scheduled navigation up, so the layout is
        // never set and every view field stays null; onResume checks mGraphView for null for this
        // reason.
        if(!checkIfDisabled()) {
            setContentView(R.layout.activity_tenk_home);

            setupActionBar();

            // Load the exercises so they will be available in the other activities.

            if (TenKData.getExercises() == null) {
                // Exercises are fetched once, only while TenKData has none; the null listener
                // means nothing is notified when they arrive.
                TenKSharedRequests.loadExercises(this, this.reqQueue, null);
            }

            // Set some fixed values
            this.mDateFormatString = "yyyy-MM-dd";

            // Set some references to GUI elements
            this.mDateView = (HPTextView) findViewById(R.id.textTenKDate);
            this.mStepsView = (HPTextView) findViewById(R.id.textTenKTodaySteps);
            this.mActivitiesView = (HPTextView) findViewById(R.id.textTenKActivities);
            this.mBtnAdd = (HPButton) findViewById(R.id.buttonTenKAdd);
            this.mBtnEdit = (HPButton) findViewById(R.id.buttonTenKEdit);
            this.mRLInput = (RelativeLayout) findViewById(R.id.rlTenKTop);
            this.mGraphView = (BarTrackerView) findViewById(R.id.chart);

            // An existing current date is kept, so coming back to this screen keeps the chosen
            // day; only the first time does it default to today.
            if (TenKData.getCurDate() == null) {
                TenKData.setCurDate(new LocalDate());
            }

            // Set up listener to handle changing of the "add" button.


            this.mRLInput.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // In add mode a touch on the input area mirrors its pressed state onto the add
                    // button; returning false leaves the event unconsumed for the view's other
                    // handling.
                    if (TenKData.isAddMode()) {
                        int action = event.getAction();
                        if (action == MotionEvent.ACTION_DOWN) {
                            mBtnAdd.setPressed(true);
                        } else {
                            mBtnAdd.setPressed(false);
                        }
                    }
                    return false;
                }
            });


            // Set up the graph view.
            BarTrackerAdapter mAdapter = new BarTrackerAdapter(new ArrayList<BarData>());
            // Kept in TenKData so the load callback fills this same adapter through
            // TenKData.getBarAdapter().
            TenKData.setBarAdapter(mAdapter);
            this.mGraphView.setAdapter(mAdapter);
            this.mGraphView.setGoalTrackerChartListener(this);

            // The first chart load runs 200 ms after onCreate, posted to this thread's looper.
            Handler handler = new Handler();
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
        if (this.mGraphView != null && !checkIfDisabled()) {
            // Scrolls to the stored current date on every resume, so a date changed elsewhere or
            // clamped by a load is shown.
            this.mGraphView.animateToDate(TenKData.getCurDate());
        }
    }

    private boolean checkIfDisabled() {
        boolean disabled = false;
        // Returns true at once when the steps-show setting is off; the navigation up runs 500 ms
        // later on the handler.
        if(!mApp.getAppSettings().getStepsShow()) {
            disabled = true;
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NavUtils.navigateUpFromSameTask(TenKHomeActivity.this);
                }
            }, 500);
        }
        return disabled;
    }
    // ===================================== PUBLIC CLASS METHODS ============================================

    // === onRefreshClick: ====================================
    /**
     * Reload the chart data.
     *
     * @param view
     */
    public void onRefreshClick(View view) {
        loadChartData();
    }

    // === onAddEditClick: =============================================================
    /**
     * User has clicked on the "add" (+) or "edit" button.
     *
     * @param view
     */
    public void onAddEditClick(View view) {
        Intent intent;
        if (TenKData.isAddMode()) {
            intent = new Intent(this, StepInput.class);
            startActivity(intent);
        } else {
            // Edit opens only once the selected day's entry has loaded and no load is running;
            // otherwise the tap does nothing.
            if (TenKData.getSteps() != null && !TenKData.isLoadingSteps()) {
                intent = new Intent(this, ReceiptActivity.class);
                startActivity(intent);
            }
        }
    }

    // === setAddEditButton: ===============================================
    public void setAddEditButton() {
        if (TenKData.isAddMode()) {
            this.mBtnAdd.setVisibility(View.VISIBLE);
            this.mBtnEdit.setVisibility(View.INVISIBLE);
            // Entering add mode drops any steps entry loaded for a previously selected day.
            TenKData.setSteps(null);
        } else {
            this.mBtnAdd.setVisibility(View.INVISIBLE);
            this.mBtnEdit.setVisibility(View.VISIBLE);
        }
    }

    // ========================= PRIVATE CLASS METHODS ============================

    // === loadChartData: ======================================
    /**
     * Reload the entire chart worth of data from the server.
     */
    private void loadChartData() {
        // The progress indicator is hidden in both callbacks; a JSON error also hides it before
        // returning, leaving the old chart data in place.
        showProgress("Loading");

        String url = getString(R.string.api_server_url) + getString(R.string.steps_detail_string_path);

        AuthenticatedJsonObjectRequest jsObjRequest = new AuthenticatedJsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        hideProgress();
                        TenKHomeActivity.this.mRLInput.setVisibility(View.VISIBLE);

                        try {
                            // The response must hold detail.summary, trackingEvents and goals; a
                            // missing key throws JSONException, which is reported and ends the
                            // callback before TenKData or the chart change.
                            JSONObject summaryJson = response.getJSONObject("detail").getJSONObject("summary");
                            ActivitySummary summary = (ActivitySummary) JacksonJsonResponse.convertJson(
                                    summaryJson, ActivitySummary.class);

                            JSONArray trackingEvents = response.getJSONArray("trackingEvents");
                            List<Object> stepsTrackingEvents = JacksonJsonResponse.convertJson(trackingEvents, TenKStepsTrackingEventSummary.class);

                            JSONArray goals = response.getJSONArray("goals");
                            List<Object> stepsGoals = JacksonJsonResponse.convertJson(goals, TenKStepsTrackingEventSummary.class);

                            TenKData.setmStepDetail(summary, stepsTrackingEvents, stepsGoals);
                        } catch (JSONException e) {
                            sendGAExceptionEvent(e);
                            e.printStackTrace();
                            return;
                        }

                        TenKHomeActivity.this.mStartDate = TenKData.getmStepDetail().getUserStartedDate();
                        if (TenKHomeActivity.this.mStartDate == null) {
                            TenKHomeActivity.this.mStartDate = new LocalDate();
                        }

                        // The window runs from three days before the start date to four days after
                        // today, end exclusive; start on the 10th and today the 20th gives bars
                        // for the 7th to the 23rd, 17 in all.
                        LocalDate startDate = mStartDate.minusDays(3);
                        LocalDate todayDate = new LocalDate();
                        LocalDate registrationEndDate = TenKData.getmStepDetail().getRegistrationEndDate();
                        // Past the registration end, the window ends relative to that date and the
                        // current date is moved onto it, so the chart opens on the last day of
                        // registration.
                        if (todayDate.isAfter(registrationEndDate))
                        {
                            todayDate = registrationEndDate;
                            TenKData.setCurDate(registrationEndDate);
                        }
                        LocalDate endDate = todayDate.plusDays(4);
                        int goalCtr = 0;
                        TenKStepsTrackingEventSummary currentGoal = null;
                        // The goal scan below walks this list once by index, so it relies on the
                        // goals being in ascending date-tracked order.
                        ArrayList<TenKStepsTrackingEventSummary> stepsGoals = TenKData.getGoals();
                        if( stepsGoals != null && stepsGoals.size() > 0)
                        {
                            currentGoal = stepsGoals.get(goalCtr);
                        }
                        TenKHomeActivity.this.mDispData = new ArrayList<BarData>();
                        TenKHomeActivity.this.mGoal = 10000F;
                        while (startDate.isBefore(endDate)) {
                            BarBackground background;
                            TenKStepsTrackingEventSummary summary = TenKData.getSummary(startDate);
                            // Days before the start date drop any summary so they show as empty,
                            // non-trackable bars.
                            if(startDate.isBefore(mStartDate)) {
                                summary = null;
                                background = BarBackground.NON_TRACKABLE;
                            } else if(startDate.isAfter(todayDate)) {
                                background = BarBackground.NON_TRACKABLE;
                            } else {
                                background = BarBackground.NORMAL;
                            }
                            if( stepsGoals != null && stepsGoals.size() > 0)
                            {
                                // Advances past every goal dated on or before this day (isBefore
                                // the next day), so the last one wins and carries forward; with
                                // goals of 8000 on the 5th and 12000 on the 15th, bars up to the
                                // 14th use 8000 and bars from the 15th use 12000, while earlier
                                // bars keep 10000.
                                while(goalCtr < stepsGoals.size() && (currentGoal = stepsGoals.get(goalCtr)).getDateTracked().isBefore(startDate.plusDays(1)))
                                {
                                    TenKHomeActivity.this.mGoal = currentGoal.getTotalSteps();
                                    goalCtr++;
                                }
                            }
                            if (summary == null) {
                                // A day with no summary becomes a zero-value bar with no color.
                                TenKHomeActivity.this.mDispData.add(new BarData(mGoal, 0, BarColor.NONE,startDate,background));
                            } else {
                                int steps = summary.getTotalSteps();
                                // The fill ratio picks the bar color through TenKData.getBarColor;
                                // 7500 steps against a 10000 goal gives 0.75.
                                float ratio = (float)steps / mGoal;
                                TenKHomeActivity.this.mDispData.add(new BarData(mGoal, summary.getTotalSteps(), TenKData.getBarColor(ratio),startDate,background));
                            }
                            startDate = startDate.plusDays(1);
                        }
                        TenKData.getBarAdapter().setData(TenKHomeActivity.this.mDispData);

                        // Runs only after the adapter has the new bars, so the chart can scroll to
                        // the current date, which may have just been clamped above.
                        TenKHomeActivity.this.mGraphView.animateToDate(TenKData.getCurDate());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        TenKHomeActivity.this.hideProgress();
                        // The input area is hidden only when
                        // DefaultErrorHandler.checkResponseError returns false for this error.
                        if (!DefaultErrorHandler.checkResponseError(error, TenKHomeActivity.this, url)) {
                            TenKHomeActivity.this.mRLInput.setVisibility(View.INVISIBLE);
                        }
                    }
                });
        reqQueue.add(jsObjRequest);
    }

    @Override
    public void onScrollChanged(HorizontalScrollableBarChart scrollView, int x, int y, int oldx, int oldy) {
        // Do nothing here.
    }

    @Override
    public void onOverScrolled(HorizontalScrollableBarChart scrollView, int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // Do nothing here.
    }

    @Override
    public void onOverScrollLeft() {
        // Do nothing here.
    }

    @Override
    public void onOverScrollRight() {
        // Do nothing here.
    }

    @Override
    public void onBarSelected(int barIndex, BarData selectedBarValue) {
        // Cancels any step load still pending for an earlier selection before the fields are reset
        // for this day.
        reqQueue.cancelAll(LOAD_STEPS_REQUEST_TAG);
        this.mActivitiesView.setText("");
        TenKData.setCurDate(selectedBarValue.getDate());
        this.mDateView.setText(Utils.getDateString(TenKData.getCurDate()));
        // The bar value cut to int decides the mode: zero means no entry, so the screen switches
        // to add mode and sends no request; any other value loads that day's entry.
        int steps = (int) selectedBarValue.getValue();
        this.mStepsView.setText(this.mNumFormatter.format(steps));

        // Load the actual steps counted for this date.

        if (steps != 0) {
            loadSteps(TenKData.getCurDate());
        }

        // Set the add/edit button.
        TenKData.setAddMode(steps == 0);
        setAddEditButton();

        // Set updated goal (implicitly redraws all the lines in the graph).
        this.mGraphView.setGoal(selectedBarValue.getGoal());
    }

    // === loadSteps: =================================================
    /**
     * Load the number of steps performed for a given date.
     *
     * @param date - date to load steps for
     */
    private void loadSteps(LocalDate date) {
        // Clearing the steps and raising the loading flag makes onAddEditClick ignore edit taps
        // until the response or handled error clears it.
        TenKData.setSteps(null);
        TenKData.setLoadingSteps(true);
        // The date goes into the trackingDate query parameter as yyyy-MM-dd.
        String url = getString(R.string.api_server_url)
                + getString(R.string.steps_string_path)
                + "?trackingDate="
                + date.toString(mDateFormatString);

        AuthenticatedJsonObjectRequest jsObjRequest = new AuthenticatedJsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // Copy the JSON response to a Java object.
                        TenKData.setSteps((TenKStepsTrackingEvent)
                                JacksonJsonResponse.convertJson(
                                        response, TenKStepsTrackingEvent.class));
                        // The count and total are drawn from the new entry before the loading flag
                        // is cleared.
                        displayNumActivities();
                        TenKData.setLoadingSteps(false);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only when checkResponseError returns false are the activities text
                        // cleared and the loading flag reset; otherwise the flag stays set.
                        if (!DefaultErrorHandler.checkResponseError(error, TenKHomeActivity.this, url)) {
                            TenKHomeActivity.this.mActivitiesView.setText("");
                            TenKData.setLoadingSteps(false);
                            Log.v(TAG, error.toString());
                        }
                    }
                });

        jsObjRequest.setTag(LOAD_STEPS_REQUEST_TAG);
        reqQueue.add(jsObjRequest);
    }

    // === displayNumActivities: ===============================================
    /**
     * Display the number of activities performed for a given date.
     */
    private void displayNumActivities() {
        if (TenKData.getSteps() != null) {
            int numActivities = 0;

            // Counts every tracking item plus each walking entry with positive steps; 2 items and
            // walking entries of 3000 and 0 steps give 3.
            numActivities += TenKData.getSteps().getTrackingItems().size();
            for (TenKStepsWalkingEntry entry : TenKData.getSteps().getWalkingEntries()) {
                if (entry.getSteps() > 0) {
                    numActivities++;
                }
            }
            String msg = String.format(Locale.US,
                    "from %d activit", numActivities);
            // Only a count above one gets the plural ending; 0 and 1 both end in "activity".
            if (numActivities > 1) {
                msg += "ies";
            } else {
                msg += "y";
            }
            this.mActivitiesView.setText(msg);
            // The steps text is replaced with the loaded entry's total, overwriting the value
            // taken from the bar.
            this.mStepsView.setText(mNumFormatter.format(TenKData.getSteps().getTotalSteps()));
        }
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_tracker_home_actions, menu);
		
		return super.onCreateOptionsMenu(menu);
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button acts like back; the settings item opens SettingsActivity; any other item
        // goes to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_settings:
                Intent intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
