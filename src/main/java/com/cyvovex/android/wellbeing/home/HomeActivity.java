package com.cyvovex.android.wellbeing.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvovex.android.wellbeing.Activities;
import com.cyvovex.android.wellbeing.ActivitiesData;
import com.cyvovex.android.wellbeing.ActivitiesDataListener;
import com.cyvovex.android.wellbeing.ApplicationSettings;
import com.cyvovex.android.wellbeing.BaseActivity;
import com.cyvovex.android.wellbeing.R;
import com.cyvovex.android.wellbeing.requests.AuthenticatedJsonObjectRequest;
import com.cyvovex.android.wellbeing.requests.DefaultErrorHandler;
import com.cyvovex.android.wellbeing.requests.JacksonJsonResponse;
import com.cyvovex.android.wellbeing.rewards.RewardsActivity;
import com.cyvovex.android.wellbeing.settings.SettingsActivity;
import com.cyvovex.android.wellbeing.sleep.SleepData;
import com.cyvovex.android.wellbeing.stress.StressData;
import com.cyvovex.android.wellbeing.tenksteps.TenKData;
import com.cyvovex.android.wellbeing.tobacco.TobaccoData;
import com.cyvovex.mobile.wellbeing.ActivityDayResponse;
import com.cyvovex.mobile.wellbeing.DailyProgress;
import com.cyvovex.mobile.wellbeing.Promotion;
import com.cyvovex.mobile.wellbeing.Timeline;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;
import org.json.JSONObject;

/**
 * The timeline: one row per day from today back to the user's start date, each with the day's
 * total per tracker, and the promotions as ribbons above them. The activities are loaded first,
 * since every day row is built from them.
 */
public class HomeActivity extends BaseActivity implements DayRefreshListener, ActivitiesDataListener
{
	/** The result SettingsActivity returns after logging out */
	public static final int RESULT_LOGGED_OUT = 123;

	ApplicationSettings settings;

	private ListView mList;
	private TimelineListAdapter mAdapter;
	private Drawable mChevron;
	private Drawable mTrackedDayIcon;
	/** A day's total: 8000 steps shows as "8,000", 7.5 hours as "7.5" */
	private final DecimalFormat mTotalFormat = new DecimalFormat("#,###.##");

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		settings = mApp.getAppSettings();

		mList = (ListView) findViewById(R.id.timelineList);
		mChevron = getResources().getDrawable(R.drawable.chevron_blue);
		mTrackedDayIcon = getResources().getDrawable(R.drawable.timeline_day_icon_tracked);

		ActivitiesData.loadActivities(this, reqQueue, false, this);
	}

	/**
	 * Back from another screen (a tracker may have saved, settings may hide a tracker): load the
	 * activities and the timeline again.
	 */
	@Override
	protected void onRestart()
	{
		super.onRestart();
		if (mAdapter != null && isLoggedIn())
			ActivitiesData.loadActivities(this, reqQueue, false, this);
	}

	/** Makes day the current date of every tracker screen. */
	public static void setCurDate(LocalDate day)
	{
		SleepData.setCurDate(day);
		StressData.setCurDate(day);
		TenKData.setCurDate(day);
		TobaccoData.setCurDate(day);
	}

	@Override
	public void onActivitiesDataUpdated()
	{
		if (mAdapter == null)
		{
			mAdapter = new TimelineListAdapter(this, R.layout.row_timeline_day, this);
			mList.setAdapter(mAdapter);
		}
		// The timeline follows the content map: its promotion ribbons take their texts from it
		loadContent();
	}

	@Override
	public void onActivitiesDataError()
	{
		showSimpleAlertDialog(getString(R.string.network_error_dialog_title), getString(R.string.error_network_error));
	}

	/** The content map the promotion ribbons (and other screens) take their texts from. */
	private void loadContent()
	{
		final String url = getString(R.string.api_server_url) + getString(R.string.content_path);
		reqQueue.add(new AuthenticatedJsonObjectRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						ContentData.setContent(response);
						loadTimeline();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (!DefaultErrorHandler.checkResponseError(error, HomeActivity.this, url))
							loadTimeline();
					}
				}));
	}

	private void loadTimeline()
	{
		final String url = getString(R.string.api_server_url) + getString(R.string.timeline_path);
		reqQueue.add(new AuthenticatedJsonObjectRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						showTimeline((Timeline) JacksonJsonResponse.convertJson(response, Timeline.class));
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// The days are still listed, each with its refresh icon.
						if (!DefaultErrorHandler.checkResponseError(error, HomeActivity.this, url))
							showTimeline(null);
					}
				}));
	}

	/**
	 * Rebuilds the list: the promotions, then one row per day from today back to the start date. A
	 * day the timeline does not hold is left unloaded, so its row offers a reload. With no
	 * timeline the start date is the earliest tracker start.
	 */
	private void showTimeline(Timeline timeline)
	{
		Map<LocalDate, ActivityDayResponse> days = new HashMap<LocalDate, ActivityDayResponse>();
		LocalDate today = new LocalDate();
		LocalDate start = null;

		mAdapter.clearData();
		if (timeline != null)
		{
			start = timeline.getUserStartedDate();
			if (timeline.getPromotions() != null)
				for (Promotion promotion : timeline.getPromotions())
					mAdapter.add(new TimeLineListItem(promotion));
			if (timeline.getActivityDays() != null)
				for (ActivityDayResponse day : timeline.getActivityDays())
					days.put(day.getDate(), day);
		}
		if (start == null)
			for (Activities activity : Activities.values())
			{
				LocalDate started = ActivitiesData.getUserStartDate(activity);
				if (started != null && (start == null || started.isBefore(start)))
					start = started;
			}
		if (start == null || start.isAfter(today))
			start = today;

		for (LocalDate day = today; !day.isBefore(start); day = day.minusDays(1))
		{
			DayData dayData = new DayData(day, this);
			setDayData(dayData, days.get(day));
			mAdapter.add(dayData);
		}
		mAdapter.refresh();
	}

	/** Fills a day row from its response; a null response leaves the row unloaded. */
	private void setDayData(DayData dayData, ActivityDayResponse day)
	{
		boolean tracked = false;
		for (TrackerData tracker : dayData.getTrackers())
		{
			String id = tracker.getTrackerType().getActivityId();
			DailyProgress progress = null;
			if (day != null && day.getDailyProgressDictionary() != null
					&& day.getActivityIdsWithEvents() != null && day.getActivityIdsWithEvents().contains(id))
				progress = day.getDailyProgressDictionary().get(id);

			if (progress != null && progress.getTotal() != null)
			{
				tracker.setDailyTotal(mTotalFormat.format(progress.getTotal()));
				tracked = true;
			}
			else
				tracker.setDailyTotal("--");
			tracker.setIconDrawable(getTrackerIcon(tracker.getTrackerType()));
			tracker.setChevronDrawable(mChevron);
		}
		if (tracked)
			dayData.setDayIcon(mTrackedDayIcon);
		dayData.setLoadedData(day != null);
		dayData.setLoading(false);
	}

	private Drawable getTrackerIcon(Activities activity)
	{
		int id;
		switch (activity)
		{
			case STEPS: id = R.drawable.timeline_icon_steps; break;
			case SLEEP: id = R.drawable.timeline_icon_sleep; break;
			case STRESS: id = R.drawable.timeline_icon_stress; break;
			default: id = R.drawable.timeline_icon_tobacco; break;
		}
		return getResources().getDrawable(id);
	}

	/** Reloads one day's row. */
	@Override
	public void refresh(final DayData dayData)
	{
		dayData.setLoading(true);
		mAdapter.refresh();

		final String url = getString(R.string.api_server_url) + getString(R.string.timeline_day_path)
				+ dayData.getDay().toString("yyyy-MM-dd");
		reqQueue.add(new AuthenticatedJsonObjectRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						setDayData(dayData, (ActivityDayResponse) JacksonJsonResponse.convertJson(response, ActivityDayResponse.class));
						mAdapter.refresh();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (!DefaultErrorHandler.checkResponseError(error, HomeActivity.this, url))
						{
							setDayData(dayData, null);
							mAdapter.refresh();
						}
					}
				}));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.activity_home_actions, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.action_rewards:
				startActivity(new Intent(this, RewardsActivity.class));
				return true;
			case R.id.action_settings:
				startActivityForResult(new Intent(this, SettingsActivity.class), SETTINGS_REQUEST_CODE);
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Settings has already opened login
		if (requestCode == SETTINGS_REQUEST_CODE && resultCode == RESULT_LOGGED_OUT)
			finish();
	}
}
