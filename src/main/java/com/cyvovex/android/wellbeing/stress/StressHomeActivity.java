/*
 * Shows a horizontally scrollable bar chart of daily stress levels loaded from the server, and
 * below it the stress-tracking items for the day picked on the chart. onCreate stops early when
 * stress display is turned off in the app settings. Otherwise it wires the views, requests
 * reference data if StressData has none, defaults the current date to today and starts
 * loadChartData 200 ms later. loadChartData stores the server detail in StressData, builds one bar
 * per day and hands the bars to the bar adapter that is shared through StressData. The chart then
 * calls onBarSelected, which writes the selected date and event back into StressData and refills
 * the list. Tapping a row or the add footer opens AddStressor, with the chosen item (or none)
 * recorded in StressData first.
 */
package com.cyvovex.android.wellbeing.stress;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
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
import com.cyvovex.android.wellbeing.views.HPTextView;
import com.cyvovex.service.iface.wellbeing.ActivitySummary;
import com.cyvovex.service.iface.wellbeing.StressTracking;
import com.cyvovex.service.iface.wellbeing.StressTrackingEvent;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the daily stress levels as a bar chart together with the stressors
 * tracked on the selected day.
 */
public class StressHomeActivity extends BaseActivity implements BarTrackerChartListener
{
    protected final static String    TAG             = StressHomeActivity.class.getSimpleName();

    /**
     * Bound to mListView for the whole life of the activity; onBarSelected swaps its rows in place
     * rather than creating a new adapter.
     */
    private StressListAdapter        mStressorAdapter;

    private BarTrackerView           mGraphView;
    private ListView                 mListView;
    /**
     * Footer row of the list; onBarSelected removes it once the selected day has three or more
     * items and adds it back otherwise.
     */
    private RelativeLayout           mAddStressLayout;
    /**
     * Made visible after any server response; the error path may hide it.
     */
    private RelativeLayout           mRLInput;
    /**
     * Header text holding the date of the selected bar.
     */
    private HPTextView               mDateView;

    // Data variables

    private ArrayList<BarData>       mDispData;

    /**
     * First tracked day from the server summary, or today when that is missing; bars before it are
     * drawn as non-trackable with no value.
     */
    private LocalDate                mStartDate;

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Set view ...
        super.onCreate(savedInstanceState);
        // checkIfDisabled has already scheduled the navigation up, so returning here leaves every
        // view field null; onResume relies on the null mGraphView to skip its work.
        if (checkIfDisabled()) return;

        setContentView(R.layout.activity_stress_home);
        setupActionBar();

        // Load reference data

        if (StressData.getStressors() == null) StressPreRequests.loadStressReferenceData(this, reqQueue);
        // The current date lives in StressData and outlives this activity, so it is only defaulted
        // to today when nothing has set it yet.
        if (StressData.getCurDate() == null) StressData.setCurDate(new LocalDate());

        // Get all display objects
        mDateView = (HPTextView) findViewById(R.id.textStressDate);
        mRLInput = (RelativeLayout) findViewById(R.id.rlStressTop);
        mGraphView = (BarTrackerView) findViewById(R.id.chart);
        mListView = (ListView) findViewById(R.id.listStressToday);
        // Inflated without a parent so it can be handed to the ListView as a footer.
        mAddStressLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.button_add_stressor, null);
        // Added before setAdapter, since older ListView versions accept footers only before an
        // adapter is set.
        mListView.addFooterView(mAddStressLayout);

        // Setup stress list items
        mStressorAdapter = new StressListAdapter(this, new ArrayList<StressTracking>());
        mListView.setAdapter(mStressorAdapter);
        mListView.setDivider(null);
        mListView.setDividerHeight(0);

        // Setup the Graph
        BarTrackerAdapter mBarAdapter = new BarTrackerAdapter(new ArrayList<BarData>());
        // Publishing the adapter through StressData lets the response handler in loadChartData
        // fill the same adapter the chart draws from.
        StressData.setBarAdapter(mBarAdapter);
        mGraphView.setAdapter(mBarAdapter);
        mGraphView.setGoalTrackerChartListener(this);
        mGraphView.hideGoalLine();

        Handler handler = new Handler();
        // The first data load runs 200 ms after onCreate instead of inside it.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                loadChartData();
            }
        }, 200);

        // setup listeners
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id)
            {

                final StressTracking item = (StressTracking) parent.getItemAtPosition(position);
                // Stores the real position and item so AddStressor edits that entry;
                // onAddStressorClick passes -1 and null to mean a new one.
                StressData.setCurStressTrackingItem(position, item);
                Intent intent = new Intent(StressHomeActivity.this, AddStressor.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Skips the work when onCreate stopped early, and re-checks the setting because it can be
        // changed in SettingsActivity, which is opened from this screen's menu.
        if (mGraphView == null || checkIfDisabled()) return;

        // Animate to the current date (reloading spinner doesn't need to be shown on back ....
        mGraphView.animateToDate(StressData.getCurDate());
    }

    private boolean checkIfDisabled()
    {
        // When stress display is off, this schedules a move up to the parent screen 500 ms later
        // and returns true so the caller stops setting up.
        if (!mApp.getAppSettings().getStressShow())
        {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    NavUtils.navigateUpFromSameTask(StressHomeActivity.this);
                }
            }, 500);

            return true;
        }
        return false;
    }

    public void onRefreshClick(View view)
    {
        // Reloads the full chart range and resets the bar data, not just the selected day.
        loadChartData();
    }

    public void onAddStressorClick(View view)
    {
        // -1 and null tell AddStressor that no existing item is being edited.
        StressData.setCurStressTrackingItem(-1, null);
        Intent intent = new Intent(StressHomeActivity.this, AddStressor.class);
        startActivity(intent);
    }

    // ===========================================================
    // Methods
    // ===========================================================

    /**
     * Load the stress detail and build the chart data
     */

    private void loadChartData()
    {
        // Get the data
        showProgress("Loading");

        // The stress detail endpoint is the configured server URL joined with the detail path.
        final String url = getString(R.string.api_server_url) + getString(R.string.stress_detail_string_path);
        AuthenticatedJsonObjectRequest jsObjRequest = new AuthenticatedJsonObjectRequest(Request.Method.GET, url,
                null, new Response.Listener<JSONObject>()
                {

                    @Override
                    public void onResponse(JSONObject response)
                    {
                        hideProgress();
                        // Shown again because a previous failed request may have made it
                        // invisible.
                        mRLInput.setVisibility(View.VISIBLE);
                        try
                        {
                            // The response must hold detail.summary and trackingEvents. A missing
                            // key throws JSONException, which is reported and leaves StressData
                            // and the chart as they were.
                            JSONObject jsonDetailSumm = response.getJSONObject("detail").getJSONObject("summary");
                            ActivitySummary detailSumm = (ActivitySummary) JacksonJsonResponse.convertJson(jsonDetailSumm,
                                    ActivitySummary.class);
                            JSONArray trackingArr = response.getJSONArray("trackingEvents");
                            List<StressTrackingEvent> trackings = JacksonJsonResponse.convertJson(trackingArr,
                                    StressTrackingEvent.class);

                            StressData.setmStressDetail(detailSumm, trackings);
                        }
                        catch (JSONException e)
                        {
                            sendGAExceptionEvent(e);
                            e.printStackTrace();
                            // Returning here skips the chart rebuild. The progress indicator was
                            // already hidden above, so nothing stays on screen.
                            return;
                        }

                        // build the data for the chart

                        mStartDate = StressData.getmStressDetail().getUserStartedDate();
                        if (mStartDate == null) mStartDate = new LocalDate();

                        // The chart starts three days before the start date so a few empty bars
                        // lead into the tracked range.
                        LocalDate loadedDate = mStartDate.minusDays(3);

                        mDispData = new ArrayList<BarData>();

                        LocalDate today = new LocalDate();
                        LocalDate endReg = StressData.getmStressDetail().getRegistrationEndDate();
                        // Caps the last tracked day at the registration end and moves the current
                        // date there too. For example, with today on the 20th and the end on the
                        // 15th, bars run to the 18th and the chart opens on the 15th.
                        if (today.isAfter(endReg))
                        {
                            today = endReg;
                            StressData.setCurDate(endReg);
                        }

                        // lastDate is exclusive, so days run from start minus 3 through today plus
                        // 3. With a start on the 10th and today on the 12th, that is nine bars:
                        // the 7th to 9th empty and non-trackable, the 10th to 12th normal, and the
                        // 13th to 15th non-trackable.
                        LocalDate lastDate = today.plusDays(4);

                        while (loadedDate.isBefore(lastDate))
                        {
                            StressTrackingEvent event = StressData.findTrackingEvent(loadedDate);
                            final BarBackground background;
                            // Events found before the start date are dropped so those bars always
                            // stay empty.
                            if (loadedDate.isBefore(mStartDate))
                            {
                                // HINTS: TRANSPARENT BARS
                                event = null;
                                background = BarBackground.NON_TRACKABLE;
                            }
                            else
                            {
                                // Future days keep any event found for them; only their background
                                // changes.
                                if (loadedDate.isAfter(today))
                                {
                                    // HINT: FUTURE DATES
                                    background = BarBackground.NON_TRACKABLE;
                                }
                                else
                                {
                                    background = BarBackground.NORMAL;
                                }
                            }

                            // Days with no event get a zero-height bar with no colour, so every
                            // day in the range still has a slot.
                            if (event == null)
                            {
                                // HINT: TRANSPARENT BARS FOR DAYS WITH NO EVENTS/VALS
                                mDispData.add(new BarData(0, BarColor.NONE, loadedDate, background));
                            }
                            else
                            {
                                // The bar height is the daily stress level, and its colour comes
                                // from that same value through StressData.getBarColor.
                                float val = event.getDailyStressLevel().floatValue();
                                mDispData.add(new BarData(val, StressData.getBarColor(val), loadedDate, background));
                            }
                            loadedDate = loadedDate.plusDays(1);
                        }

                        // Set the data

                        StressData.getBarAdapter().setData(mDispData);
                        // Scrolls to the current date, which may have just been moved to the
                        // registration end.
                        mGraphView.animateToDate(StressData.getCurDate());
                    }

                }, new Response.ErrorListener()
                {

                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        hideProgress();
                        // The top area is hidden only when checkResponseError returns false for
                        // this error.
                        if (!DefaultErrorHandler.checkResponseError(error, StressHomeActivity.this, url))
                            mRLInput.setVisibility(View.INVISIBLE);
                    }
                });

        // Queue the request

        reqQueue.add(jsObjRequest);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.activity_tracker_home_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Starts as handled so the two cases below need not set it; only the default case asks the
        // superclass.
        boolean handled = true;

        switch (item.getItemId())
        {
        // Respond to the action bar's Up/Home button
        case android.R.id.home:
            // Up behaves exactly like Back here rather than going through a parent-activity
            // lookup.
            onBackPressed();
            break;
        case R.id.action_settings:
        {
            Intent intent = new Intent(StressHomeActivity.this, SettingsActivity.class);
            startActivity(intent);
            break;
        }
        default:
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * The chart's scroll and overscroll callbacks are not used by this screen.
     */
    @Override
    public void onScrollChanged(HorizontalScrollableBarChart view, int scrollX, int scrollY, int oldScrollX,
            int oldScrollY)
    {
        // no op

    }

    @Override
    public void onOverScrolled(HorizontalScrollableBarChart view, int scrollX, int scrollY,
            boolean clampedX, boolean clampedY)
    {

        // no op
    }

    /**
     * Called by the chart when a bar is selected. It makes that bar's date the shared current date
     * and shows that day's items.
     */
    @Override
    public void onBarSelected(int position, BarData data)
    {
        // Set bar number on header
        StressData.setCurDate(data.getDate());

        mDateView.setText(Utils.getDateString(StressData.getCurDate()));

        // Set list for date selected
        StressTrackingEvent event = StressData.findTrackingEvent(new LocalDate(data.getDate()));

        // Reset visibility rules
        mAddStressLayout.setVisibility(View.VISIBLE);

        // Checking the footer count keeps the footer from being added twice when the previous day
        // did not remove it.
        if (mListView.getFooterViewsCount() == 0) mListView.addFooterView(mAddStressLayout);

        if (event != null)
        {
            // Copies the day's items into the adapter's own list.
            mStressorAdapter.setData(event.getTrackingItems());
            // No more stressors can be added once three are tracked for the day
            if (event.getTrackingItems().size() >= 3) mListView.removeFooterView(mAddStressLayout);
        }
        else
        {
            mStressorAdapter.clear();
        }
        // Saved even when null, so StressData always reflects the selected day, including days
        // with no event.
        StressData.setCurEvent(event);
    }

    @Override
    public void onOverScrollLeft()
    {
        // no op

    }

    @Override
    public void onOverScrollRight()
    {
        // no op
    }
}
